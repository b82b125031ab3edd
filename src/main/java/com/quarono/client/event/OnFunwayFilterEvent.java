package com.quarono.client.event;

/**
 * Posted with the area and line chosen on the fun-way filter (-1 for none).
 */
public class OnFunwayFilterEvent {

    private final long areaId;
    private final long lineId;

    public OnFunwayFilterEvent(long areaId, long lineId) {
        this.areaId = areaId;
        this.lineId = lineId;
    }

    public long getAreaId() {
        return areaId;
    }

    public long getLineId() {
        return lineId;
    }
}
