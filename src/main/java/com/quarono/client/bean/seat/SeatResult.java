/*
 * Represents the JSON reply to a seat selection, parsed by Gson. It holds an order id and a data
 * block that lists picked entries, each naming a bus, a section and a day, with its own list of
 * selected schedule items. Each level offers objectFromData, so a caller can parse the whole reply
 * or just one fragment. Ids and days below the top level are kept as strings, while orderId is a
 * long.
 */
package com.quarono.client.bean.seat;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SeatResult implements Serializable {

    private long orderId;
    /**
     * Stays null when the JSON has no data key, so check getData() before walking into picked.
     */
    private DataEntity data;

    public static SeatResult objectFromData(String str) {

        return new Gson().fromJson(str, SeatResult.class);
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * Neither this class nor its nested classes implement Serializable, so Java serialization of a
     * SeatResult succeeds only while data is null.
     */
    public static class DataEntity {
        private List<PickedEntity> picked;

        public static DataEntity objectFromData(String str) {

            return new Gson().fromJson(str, DataEntity.class);
        }

        public void setPicked(List<PickedEntity> picked) {
            this.picked = picked;
        }

        public List<PickedEntity> getPicked() {
            return picked;
        }

        public static class PickedEntity {

            private String busId;
            private String sectionId;
            private String day;

            /**
             * Keeps the selected items in JSON order as a plain list; nothing here removes
             * duplicates.
             */
            private List<SelectedEntity> selected;

            public static PickedEntity objectFromData(String str) {

                return new Gson().fromJson(str, PickedEntity.class);
            }

            public void setBusId(String busId) {
                this.busId = busId;
            }

            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public void setSelected(List<SelectedEntity> selected) {
                this.selected = selected;
            }

            public String getBusId() {
                return busId;
            }

            public String getSectionId() {
                return sectionId;
            }

            public String getDay() {
                return day;
            }

            public List<SelectedEntity> getSelected() {
                return selected;
            }

            public static class SelectedEntity {
                private String scheduleId;
                /**
                 * Kept as the raw string sent in the JSON; this class does not interpret it.
                 */
                private String selected;

                public static SelectedEntity objectFromData(String str) {

                    return new Gson().fromJson(str, SelectedEntity.class);
                }

                public void setScheduleId(String scheduleId) {
                    this.scheduleId = scheduleId;
                }

                public void setSelected(String selected) {
                    this.selected = selected;
                }

                public String getScheduleId() {
                    return scheduleId;
                }

                public String getSelected() {
                    return selected;
                }
            }
        }
    }
}
