/*
 * Pairs a list of AdsBanner activities with a list of RecommendTravelPackage entries. Each list
 * starts empty and is replaced wholesale by its setter.
 */
package com.quarono.client.ui.travel.bean;

import com.quarono.client.bean.home.AdsBanner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecommendTravel implements Serializable {
	private List<AdsBanner> activities = new ArrayList<>();
	private ArrayList<RecommendTravelPackage> packages = new ArrayList<>();

	public List<AdsBanner> getActivities() {
		return activities;
	}

	/**
	 * Stores the caller's list itself rather than a copy, so later edits to that list change this
	 * bean.
	 */
	public void setActivities(List<AdsBanner> activities) {
		this.activities = activities;
	}

	public ArrayList<RecommendTravelPackage> getPackages() {
		return packages;
	}

	public void setPackages(ArrayList<RecommendTravelPackage> packages) {
		this.packages = packages;
	}
}
