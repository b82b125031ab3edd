/*
 * Persists values in a private SharedPreferences file chosen by the name given to the constructor.
 * Primitive-like values are read back by getValue, while saveObject stores any Serializable object
 * by running it through Java serialization and Base64 so it fits in a string preference. getObject
 * and getObjectList reverse those steps. I/O and deserialization errors are printed and turn into
 * a null result rather than being thrown.
 */
package com.quarono.client.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.List;

/**
 * SaveObjectUtils 序列化领域对象到SharedPreference
 * <p/>
 * 使用轻量级sp保存简单的数据类型，如String,int,boolean类型，
 * <p/>
 * 使用序列化保存派生自Object的最终类型，如List，Object等类型
 * <p/>
 * 使用Android Debug Tools插件查看该数据保存是否成功
 */
public class SaveObjectUtils {

    /**
     * Both fields are set only by the constructor and are used on every access to open the same
     * preferences file; only getValue checks context for null, the other methods use it directly.
     */
    private Context context;
    private String name;

    /**
     * @param context 从activityGroup调用需要传入组的context
     * @param name    保存xml文件的名称
     */
    public SaveObjectUtils(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * 获取与key对应的int,boolean,long,float,String类型的值，不支持取复杂类类型
     *
     * @param key 需要获取的的值对应的key
     * @return 获取到的值,如果没有获取到值，则返回null
     */
    public <T> T getValue(String key, Class<T> clazz) {
        if (context == null) {
            throw new RuntimeException("请先调用带有context，name参数的构造！");
        }
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return getValue(key, clazz, sp);
    }


    /**
     * 保存继承自Object的非基本类型到SharedPreferences，需要继承Serializable或者Parcelable
     *
     * @param key    保存的key
     * @param object 保存的对象
     */
    public void saveObject(String key, Object object) {
        ByteArrayOutputStream baos = null;
        ObjectOutputStream out = null;
        try {
            baos = new ByteArrayOutputStream();
            out = new ObjectOutputStream(baos);
            // An object that is not Serializable makes writeObject throw NotSerializableException,
            // an IOException, which is printed below, and nothing is stored.
            out.writeObject(object);
            // Base64 turns the serialized bytes into text because the value is stored as a string;
            // getObject and getObjectList decode with the same DEFAULT flags.
            String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            saveToSp(key, objectVal);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private SharedPreferences getShared() {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp;
    }


    private void saveToSp(String key, String string) {
        SharedPreferences.Editor editor = getShared().edit();
        editor.putString(key, string);
        // commit writes synchronously, so the value is on disk before saveObject returns.
        editor.commit();
    }


    /**
     * 从SharedPreference中获取对象
     *
     * @param key 保存时候的key
     * @return 返回指定对象，如果获取不到则返回null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        T result = null;
        // A missing key skips decoding and yields null; a stored value that fails to decode or
        // deserialize also yields null after the stack trace is printed.
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast is unchecked because of erasure, so a stored value of another class
                // only fails with ClassCastException where the caller uses it as T.
                result = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 获取保存的List<T>对象
     *
     * @param key 之前保存时的key
     * @return 如果没有该对象，返回null，否则返回保存的对象
     */
    public <T> List<T> getObjectList(String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        List<T> list = null;
        if (sp.contains(key)) {
            String objectVal = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                Object object = ois.readObject();
                // Anything stored under the key that is not a List gives null; the element types
                // are not checked against clazz.
                if (object instanceof List<?>) {
                    list = (List<T>) object;
                }
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return list;
    }

    /**
     * Reads the key with the typed getter matching clazz; a missing key gives that getter's
     * default, e.g. 0 for Integer, Long and Float, false for Boolean and an empty string for
     * String, so null comes back only for other classes. A key stored with a different type makes
     * the SharedPreferences getter throw ClassCastException, which is not caught here.
     */
    private <T> T getValue(String key, Class<T> clazz, SharedPreferences sp) {
        try {
            // The supported types are matched on clazz. Any other clazz must have an accessible
            // no-argument constructor. If it does not, the exception is logged and null is returned.
            if (Integer.class.equals(clazz)) {
                return (T) Integer.valueOf(sp.getInt(key,0));
            } else if (String.class.equals(clazz)) {
                return (T) sp.getString(key, "");
            } else if (Boolean.class.equals(clazz)) {
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            } else if (Long.class.equals(clazz)) {
                return (T) Long.valueOf(sp.getLong(key, 0));
            } else if (Float.class.equals(clazz)) {
                return (T) Float.valueOf(sp.getFloat(key, 0));
            } else {
                // The new instance is discarded; whether construction succeeds or not, execution
                // falls through to the log line and null.
                clazz.newInstance();
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.e("system", "类型输入错误或者复杂类型无法解析[" + e.getMessage() + "]");
        }
        Log.e("system", "无法找到" + key + "对应的值");
        return null;
    }


}
