/*
 * Holds a ticket's name and its qrcode string as a serializable pair with plain getters and
 * setters.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;

public class BusTickets implements Serializable{
	private String name;
	private String qrcode;
	public void setName(String name) {
		this.name = name;
	}
	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}
	public String getName() {
		return name;
	}
	public String getQrcode() {
		return qrcode;
	}
	
}
