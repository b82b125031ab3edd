/*
 * Models a seat map that Gson parses from JSON. It has top-level status and date fields, a list of
 * layout sections and a two-level list of per-person seats; each section holds a row and column
 * count, bus ids and its own seat list. objectFromData on the outer class or on any nested class
 * builds a new instance from a JSON string. Layout seats compare by content, so they can be found
 * in or removed from collections by value. Per-person seats carry a used flag that starts false.
 */
package com.quarono.client.bean.seat;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class SeatInfo implements Serializable {

    /**
     * Fixes the version of the serialized form, so stored instances stay readable as long as this
     * value is unchanged; the nested classes declare none and get a computed one.
     */
    private static final long serialVersionUID = -8897113309176005124L;

    private String statusDesc;
    private String chooseType;
    private int totalSection;
    private int status;
    private String date;
    private String fullDate;
    private List<LayoutTypeEntity> layoutType;
    /**
     * Two levels deep, so Gson expects a JSON array of arrays for this key.
     */
    private List<List<PersonalSeatsEntity>> personalSeats;

    public static SeatInfo objectFromData(String str) {

        return new Gson().fromJson(str, SeatInfo.class);
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setChooseType(String chooseType) {
        this.chooseType = chooseType;
    }

    public void setTotalSection(int totalSection) {
        this.totalSection = totalSection;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public void setLayoutType(List<LayoutTypeEntity> layoutType) {
        this.layoutType = layoutType;
    }

    public void setPersonalSeats(List<List<PersonalSeatsEntity>> personalSeats) {
        this.personalSeats = personalSeats;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getChooseType() {
        return chooseType;
    }

    public int getTotalSection() {
        return totalSection;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getFullDate() {
        return fullDate;
    }

    public List<LayoutTypeEntity> getLayoutType() {
        return layoutType;
    }

    public List<List<PersonalSeatsEntity>> getPersonalSeats() {
        return personalSeats;
    }

    public static class PersonalSeatsEntity implements Serializable {

        private String seat;
        /**
         * The field initializer runs because Gson builds the object through its no-argument
         * constructor, so JSON without an isUsed key leaves this false.
         */
        private boolean isUsed = false;

        private long certId;

        public static PersonalSeatsEntity objectFromData(String str) {

            return new Gson().fromJson(str, PersonalSeatsEntity.class);
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        public long getCertId() {
            return certId;
        }

        public void setCertId(long certId) {
            this.certId = certId;
        }

        public String getSeat() {
            return seat;
        }

        public boolean isUsed() {
            return isUsed;
        }

        public void setUsed(boolean used) {
            isUsed = used;
        }
    }

    public static class LayoutTypeEntity implements Serializable {

        private int row;
        private int col;
        private long busId;
        private long busNoId;

        private String sectionName;
        /**
         * The element type is the nested SeatsEntity below, not ChoosedSeat.SeatsEntity from the
         * same package.
         */
        private List<SeatsEntity> seats;

        public static LayoutTypeEntity objectFromData(String str) {

            return new Gson().fromJson(str, LayoutTypeEntity.class);
        }

        public long getBusNoId() {
            return busNoId;
        }

        public void setBusNoId(long busNoId) {
            this.busNoId = busNoId;
        }

        public void setRow(int row) {
            this.row = row;
        }

        public void setCol(int col) {
            this.col = col;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setSeats(List<SeatsEntity> seats) {
            this.seats = seats;
        }

        public int getRow() {
            return row;
        }

        public int getCol() {
            return col;
        }

        public long getBusId() {
            return busId;
        }

        public void setBusId(long busId) {
            this.busId = busId;
        }

        public String getSectionName() {
            return sectionName;
        }

        public List<SeatsEntity> getSeats() {
            return seats;
        }

        /**
         * Shares its simple name with ChoosedSeat.SeatsEntity, so code that uses both must qualify
         * this one as LayoutTypeEntity.SeatsEntity.
         */
        public static class SeatsEntity implements Serializable {

            private String seat;
            //座位类型
            private int type;


            private long certId;

            public static SeatsEntity objectFromData(String str) {

                return new Gson().fromJson(str, SeatsEntity.class);
            }

            public long getCertId() {
                return certId;
            }

            public void setCertId(long certId) {
                this.certId = certId;
            }

            public void setSeat(String seat) {
                this.seat = seat;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getSeat() {
                return seat;
            }

            public int getType() {
                return type;
            }

            /**
             * Two entries are equal only when type, seat text and certId all match. For example,
             * seat "A1", type 1, cert 5 equals another "A1", type 1, cert 5, but a certId of 6
             * makes them differ. Null or any other class gives false.
             */
            @Override
            public boolean equals(Object o) {

                if (o instanceof SeatsEntity) {
                    SeatsEntity seat = (SeatsEntity) o;
                    // The null-safe string test avoids a NullPointerException when the other seat
                    // text is null and counts two null seats as a match.
                    if (seat.getType() == this.getType() && (seat.getSeat () == null ? this.getSeat () == null : seat.getSeat ().equals (this.getSeat ())) && seat.getCertId () == this.getCertId ())
                        return true;
                }

                return false;
            }
        }
    }
}
