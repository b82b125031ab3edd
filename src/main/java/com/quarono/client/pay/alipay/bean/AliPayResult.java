package com.quarono.client.pay.alipay.bean;

/**
 * The result string the Alipay SDK returns, split into its parts. The string is a list of
 * key={value} pairs separated by ';', such as resultStatus={9000};memo={};result={...}.
 * resultStatus 9000 means paid; 8000 processing, 6001 cancelled, 6002 network error.
 */
public class AliPayResult {

    /** resultStatus of a successful payment */
    public static final String STATUS_SUCCESS = "9000";

    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        // Split only where a new key={ starts, so a ';' inside a value stays in it.
        for (String part : rawResult.split(";(?=\\w+=\\{)")) {
            int eq = part.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1);
            if (value.startsWith("{") && value.endsWith("}")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            } else if ("memo".equals(key)) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(resultStatus);
    }
}
