/*
 * Describes one product type: an int type code, an icon URL, a description text and a colour
 * string, each with a plain getter and setter.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

public class TravelProductType  implements Serializable {
	private int type;
	private String iconUrl;
	private String typeDescription;
	/**
	 * Kept as a string; no parsing or format check happens here.
	 */
	private String color;
	public void setType(int type) {
		this.type = type;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setTypeDescription(String typeDescription) {
		this.typeDescription = typeDescription;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public int getType() {
		return type;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public String getTypeDescription() {
		return typeDescription;
	}
	public String getColor() {
		return color;
	}
	
}
