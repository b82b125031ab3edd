package com.quarono.client.bean.bus;

import java.io.Serializable;
import java.util.List;

/**
 * The bus tickets block of a line detail: its title, how many tickets the line sells, and the
 * first tickets.
 */
public class LineBusBean extends LineListBean implements Serializable {

    private String name;
    private int totalCount;
    private List<BusBean> busList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The count the server gives, or the size of busList when it gives none (0 for no list).
     */
    public int getTotalCount() {
        if (totalCount == 0) {
            return busList == null ? 0 : busList.size();
        }
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<BusBean> getBusList() {
        return busList;
    }

    public void setBusList(List<BusBean> busList) {
        this.busList = busList;
    }

    /**
     * A bus ticket of the line.
     */
    public static class BusBean implements Serializable {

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
