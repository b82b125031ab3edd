/*
 * Maps a JSON list of chosen seats onto plain objects with Gson, each seat carrying a string
 * identity and a numeric id; objectFromData on either class parses a JSON string into a fresh
 * instance.
 */
package com.quarono.client.bean.seat;

import com.google.gson.Gson;

import java.util.List;

public class ChoosedSeat {

    private List<SeatsEntity> seats;

    /**
     * A new Gson is made on each call, and JSON without a seats key leaves getSeats() returning
     * null.
     */
    public static ChoosedSeat objectFromData(String str) {

        return new Gson().fromJson(str, ChoosedSeat.class);
    }

    public static class SeatsEntity {
        /**
         * identity : C-66E4D215FFEEF9BB296DDF9
         * id : 33749
         */

        private String identity;
        private int id;

        public static SeatsEntity objectFromData(String str) {

            return new Gson().fromJson(str, SeatsEntity.class);
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdentity() {
            return identity;
        }

        public int getId() {
            return id;
        }
    }

    public void setSeats(List<SeatsEntity> seats) {
        this.seats = seats;
    }

    public List<SeatsEntity> getSeats() {
        return seats;
    }
}
