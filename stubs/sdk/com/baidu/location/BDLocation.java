// Stand-in for the Baidu location SDK (not served by any registry); not the real SDK.
package com.baidu.location;

/** A location fix, as {@link LocationClient} reports it. */
public class BDLocation {

    private final String province;

    public BDLocation(String province) {
        this.province = province;
    }

    /** The province of the fix, e.g. "四川省". */
    public String getProvince() {
        return province;
    }
}
