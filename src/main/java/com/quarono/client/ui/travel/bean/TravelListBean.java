/*
 * Wraps a list of Travel entries with an int hasHistory flag; the list starts empty and is
 * returned and replaced by reference.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TravelListBean implements Serializable {
	private ArrayList<Travel> tourismList = new ArrayList();
	private int hasHistory;

	public ArrayList<Travel> getTourismList() {
		return tourismList;
	}

	public void setTourismList(ArrayList<Travel> tourismList) {
		this.tourismList = tourismList;
	}

	public int getHasHistory() {
		return hasHistory;
	}

	public void setHasHistory(int hasHistory) {
		this.hasHistory = hasHistory;
	}

}
