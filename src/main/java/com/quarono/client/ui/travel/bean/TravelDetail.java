/*
 * Carries one trip order with several long ids, name, start and end date text, status code and
 * description, picture URL, day count, survey flags, the ordered days and a string-keyed map of
 * TravelProductType entries. Each setter only assigns its field, and the collection getters hand
 * back the live objects.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class TravelDetail implements Serializable {

	private long orderId;
	private long appTourismId;
	private String name;
	private String travelDate;
	private String travelEndDate;
	private String statusDesc;
	private String picUrl;
	/**
	 * Set on its own; it is neither derived from nor checked against days.size(), so the two can
	 * differ.
	 */
	private int dayNum;
	/**
	 * isSurvey is an int and canSurvey a boolean; each has its own setter and neither is computed
	 * from the other.
	 */
	private int isSurvey;
	private boolean canSurvey;
	private int status;
	/**
	 * Starts empty; setDays replaces the list reference rather than copying entries into it.
	 */
	private ArrayList<TravelDay> days = new ArrayList<TravelDay>();
	/**
	 * A put with a key already present replaces the earlier TravelProductType under HashMap rules.
	 */
	private HashMap<String, TravelProductType> types = new HashMap<>();
	private long tourismId;
	private long orderItemId;
    private long sourceId;
    public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public HashMap<String, TravelProductType> getTypes() {
		return types;
	}

	public void setTypes(HashMap<String, TravelProductType> types) {
		this.types = types;
	}

	public ArrayList<TravelDay> getDays() {
		return days;
	}

	public void setDays(ArrayList<TravelDay> days) {
		this.days = days;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTravelDate(String travelDate) {
		this.travelDate = travelDate;
	}

	public void setTravelEndDate(String travelEndDate) {
		this.travelEndDate = travelEndDate;
	}

	public String getName() {
		return name;
	}

	public String getTravelDate() {
		return travelDate;
	}

	public String getTravelEndDate() {
		return travelEndDate;
	}

	public void setDayNum(int dayNum) {
		this.dayNum = dayNum;
	}

	public void setIsSurvey(int isSurvey) {
		this.isSurvey = isSurvey;
	}

	public void setCanSurvey(boolean canSurvey) {
		this.canSurvey = canSurvey;
	}

	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getDayNum() {
		return dayNum;
	}

	public int getIsSurvey() {
		return isSurvey;
	}

	/**
	 * Named getCanSurvey rather than isCanSurvey, following the field name.
	 */
	public boolean getCanSurvey() {
		return canSurvey;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public int getStatus() {
		return status;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public long getAppTourismId() {
		return appTourismId;
	}

	public void setAppTourismId(long appTourismId) {
		this.appTourismId = appTourismId;
	}

	public long getTourismId() {
		return tourismId;
	}

	public void setTourismId(long tourismId) {
		this.tourismId = tourismId;
	}
	public long getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(long orderItemId) {
		this.orderItemId = orderItemId;
	}

    public long getSourceId() {
        return sourceId;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

}
