package com.quarono.client.bean.bus;

import com.quarono.client.bean.home.funway.FunWayAreaResources;

import java.io.Serializable;
import java.util.List;

/**
 * The fun-way block of a line detail: its title, how many products the line has, the first
 * products, and the resource types of the line (for the "view all" filter).
 */
public class LineFunBean extends LineListBean implements Serializable {

    private String name;
    private int totalCount;
    private List<FunProductBean> lineListViews;
    private FunWayAreaResources appLineResourceListType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The count the server gives, or the size of lineListViews when it gives none (0 for no list).
     */
    public int getTotalCount() {
        if (totalCount == 0) {
            return lineListViews == null ? 0 : lineListViews.size();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<FunProductBean> getLineListViews() {
        return lineListViews;
    }

    public void setLineListViews(List<FunProductBean> lineListViews) {
        this.lineListViews = lineListViews;
    }

    public FunWayAreaResources getAppLineResourceListType() {
        return appLineResourceListType;
    }

    public void setAppLineResourceListType(FunWayAreaResources appLineResourceListType) {
        this.appLineResourceListType = appLineResourceListType;
    }

    /**
     * A fun-way resource of the line.
     */
    public static class FunProductBean implements Serializable {

        private long id;
        private String name;
        private String image;
        private String price;
        private String typeName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
