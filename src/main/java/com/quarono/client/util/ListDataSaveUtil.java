/*
 * Stores lists as JSON strings in a named private SharedPreferences file using Gson. Lists are
 * read back either through a generic type token or element by element with a given class. The
 * preferences handle and one editor are created in the constructor and reused for every write.
 */
package com.quarono.client.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存List<T>数据到SP里面
 */
public class ListDataSaveUtil {
	
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public ListDataSaveUtil(Context mContext,String preferenceName){
		preferences = mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
		editor=preferences.edit();
	}

	/**
	 * 保存list数据
	 * @param tag   数据关键字
	 * @param datalist  保存进去的数据
	 * @param <T>
	 */
	public <T> void setDataList(String tag, List<T> datalist) {
		// A null or empty list is ignored, so any value stored earlier under tag stays in place.
		if (null == datalist || datalist.size() <= 0)
			return;
		Gson gson = new Gson();
		//转换成json数据，再保存
		String strJson = gson.toJson(datalist);
		// Only the value under tag is replaced; other keys in this preference file stay.
		editor.remove(tag);
		editor.putString(tag, strJson);
		// commit() writes synchronously on the calling thread.
		editor.commit();
	}

	/**
	 * 从SP中获得list数据
	 * @param tag   保存数据的关键字
	 * @param <T>
	 * @return  获得的数据集合
	 */
	public <T> List<T> getDataList(String tag) {
		// When nothing is stored under tag, an empty list is returned.
		List<T> datalist = new ArrayList<T>();
		String strJson = preferences.getString(tag, null);
		if (null == strJson) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, 
		        new TypeToken<List<T>>() {}.getType());
		return datalist;
	}

	public <T> ArrayList<T> fromJsonList(String tag, Class<T> cls) {
		ArrayList<T> mList = new ArrayList<T>();

		String strJson = preferences.getString(tag, null);
		if (strJson != null) {
			// The stored value must parse as a JSON array, otherwise getAsJsonArray throws. Each
			// element is converted with cls, so the list holds objects of that class.
			final JsonArray array = new JsonParser().parse(strJson).getAsJsonArray();
			final Gson gson = new Gson();
			for (final JsonElement elem : array) {
				mList.add(gson.fromJson(elem, cls));
			}
		}
		return mList;
	}
}
