package com.quarono.client.bean.seat;

import java.io.Serializable;
import java.util.List;

/**
 * The seats chosen on a trip, by section. chooseType is "first" or "second".
 */
public class LookSeatInfo implements Serializable {

    private String chooseType;
    private List<SeatEntity> seatList;

    public String getChooseType() {
        return chooseType;
    }

    public void setChooseType(String chooseType) {
        this.chooseType = chooseType;
    }

    public List<SeatEntity> getSeatList() {
        return seatList;
    }

    public void setSeatList(List<SeatEntity> seatList) {
        this.seatList = seatList;
    }
}
