/*
 * Splits route data into two AreaLines objects, one under china and one under foreign. Both start
 * null, and the class has nothing beyond getters and setters.
 */
package com.quarono.client.bean.home.funway;

import java.io.Serializable;

public class RoadLines implements Serializable {
    private AreaLines china;
    private AreaLines foreign;

    public AreaLines getChina() {
        return china;
    }

    public void setChina(AreaLines china) {
        this.china = china;
    }

    public AreaLines getForeign() {
        return foreign;
    }

    public void setForeign(AreaLines foreign) {
        this.foreign = foreign;
    }
}
