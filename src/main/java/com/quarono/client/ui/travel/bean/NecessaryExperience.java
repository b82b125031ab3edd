/*
 * Groups NecessaryExperienceNode lists under string keys, alongside a separate list of
 * NecessaryExperienceType entries. Both collections are returned by reference, so changes made
 * through a getter show up in this bean.
 */
package com.quarono.client.ui.travel.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class NecessaryExperience implements Serializable {
	/**
	 * Starts empty so the getter returns a non-null map until a setter passes null; a duplicate
	 * key replaces the earlier list under HashMap rules.
	 */
	private HashMap<String, ArrayList<NecessaryExperienceNode>> mustExperiences = new HashMap<String, ArrayList<NecessaryExperienceNode>>();
	private ArrayList<NecessaryExperienceType> types = new ArrayList<>();

	public ArrayList<NecessaryExperienceType> getTypes() {
		return types;
	}

	public void setTypes(ArrayList<NecessaryExperienceType> types) {
		this.types = types;
	}

	public HashMap<String, ArrayList<NecessaryExperienceNode>> getMustExperiences() {
		return mustExperiences;
	}

	public void setMustExperiences(HashMap<String, ArrayList<NecessaryExperienceNode>> mustExperiences) {
		this.mustExperiences = mustExperiences;
	}

}
