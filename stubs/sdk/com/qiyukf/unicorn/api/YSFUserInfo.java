// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by any registry); not the real SDK.
package com.qiyukf.unicorn.api;

/** The user the customer-service chat is for. */
public class YSFUserInfo {

    public String userId;
    public String authToken;
    /** Extra user fields, as a JSON array of {key, value} objects. */
    public String data;
}
