/*
 * Holds the data for one line as a Serializable bean: its id, name, description, favourite flag,
 * destinations, sections, packages, image URLs and a related BusRouteBean. The class has only
 * plain getters and setters, with no checks and no defaults. Every list starts as null until its
 * setter is called.
 */
package com.quarono.client.ui.busline;

import com.quarono.client.ui.route.bean.BusRouteBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LineInfoBean implements Serializable{

    /**
     * The field is named hotlines, but its accessors are getHotLines and setHotLines. Any tool
     * that maps fields by name will see hotlines.
     */
    private BusRouteBean hotlines;
    private long id;
    /**
     * Read through isCollection instead of a get-style accessor.
     */
    private boolean collection;
    private String name;
    private String descript;
    private List<DestinationsBean> destinations;
    private List<LineSectionsBean> lineSections;
    private List<LinePackagesBean> linePackages;

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    /**
     * Declared after its accessors, and it can be null until setImages is called.
     */
    private ArrayList<String> images;

    public BusRouteBean getHotLines() {
        return hotlines;
    }

    public void setHotLines(BusRouteBean hotLines) {
        this.hotlines = hotLines;
    }


    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setDestinations(List<DestinationsBean> destinations) {
        this.destinations = destinations;
    }

    public void setLineSections(List<LineSectionsBean> lineSections) {
        this.lineSections = lineSections;
    }

    public void setLinePackages(List<LinePackagesBean> linePackages) {
        this.linePackages = linePackages;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescript() {
        return descript;
    }

    public List<DestinationsBean> getDestinations() {
        return destinations;
    }

    public List<LineSectionsBean> getLineSections() {
        return lineSections;
    }

    public List<LinePackagesBean> getLinePackages() {
        return linePackages;
    }

}
