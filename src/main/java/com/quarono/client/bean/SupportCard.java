/*
 * Serializable wrapper for a list of card entries, where each entry pairs a code with a remark
 * string.
 */
package com.quarono.client.bean;

import java.io.Serializable;
import java.util.List;

public class SupportCard implements Serializable {
    /**
     * Null until setData is called; the setter stores the caller's list reference.
     */
    private List<CardContent> data;

    public void setData(List<CardContent> data) {
        this.data = data;
    }

    public List<CardContent> getData() {
        return data;
    }
    /**
     * Static and Serializable, so entries can be serialized together with the outer list.
     */
    public static class CardContent implements Serializable {
        private String remark;
        private String code;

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
}
