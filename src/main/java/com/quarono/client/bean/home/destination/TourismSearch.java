/*
 * Pairs a single BusLine held in weightLine with a list of BusTicketGroup sections. It has only
 * accessors, with no defaults or logic, so either field stays null until its setter runs.
 */
package com.quarono.client.bean.home.destination;

import com.quarono.client.bean.home.BusLine;
import com.quarono.client.bean.home.BusTicketGroup;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 需要进行串联的产品信息，应该串联的线路，同时包含特价门票和应该串联的线路
 */
public class TourismSearch implements Serializable {

    /**
     * 推荐的串联线路信息，返回一个特价产品
     */
    private BusLine weightLine;

    /**
     * 需要串联的线路信息
     */
    private ArrayList<BusTicketGroup> lineSections;

    public BusLine getWeightLine() {
        return weightLine;
    }

    public void setWeightLine(BusLine weightLine) {
        this.weightLine = weightLine;
    }

    /**
     * Returns the list itself, so a caller's changes show up in this object.
     */
    public ArrayList<BusTicketGroup> getLineSections() {
        return lineSections;
    }

    public void setLineSections(ArrayList<BusTicketGroup> lineSections) {
        this.lineSections = lineSections;
    }
}
