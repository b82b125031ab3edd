// Stand-in for the Baidu location SDK (not served by any registry); not the real SDK.
package com.baidu.location;

/** Settings of a {@link LocationClient}. The stand-in keeps them; they do not change what it reports. */
public class LocationClientOption {

    boolean needAddress;
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes of the real device. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
