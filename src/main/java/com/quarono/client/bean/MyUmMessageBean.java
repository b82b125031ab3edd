/*
 * Push message built from a JSONObject by the UMessage superclass and marked Serializable; JSON
 * errors pass on as JSONException.
 */
package com.quarono.client.bean;

import com.umeng.message.entity.UMessage;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUmMessageBean extends UMessage implements Serializable {

    private static final long serialVersionUID = 6485883984359160789L;
    public MyUmMessageBean(JSONObject msg) throws JSONException {
        super(msg);
    }

}
