/*
 * Serializable ID-card type made of a remark and a code, built from JSON by Gson or set field by
 * field.
 */
package com.quarono.client.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class IDCardType implements Serializable {

    private static final long serialVersionUID = 4857257753920476309L;
    private String remark;
    private String code;

    /**
     * Gson fills remark and code by field name; malformed JSON throws JsonSyntaxException.
     */
    public static IDCardType objectFromData(String str) {

        return new Gson().fromJson(str, IDCardType.class);
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRemark() {
        return remark;
    }

    public String getCode() {
        return code;
    }

}
