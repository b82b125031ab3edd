package com.quarono.client.bean;

import com.quarono.client.util.ErrorUtil;

import java.io.Serializable;

/**
 * Response envelope every endpoint answers with: an error code and a message for the user.
 * A request went through when the code is the no-error code ({@link ErrorUtil#ERROR_NO_ERROR})
 * or the success status ({@link ErrorUtil#ERROR_STATUS_SUCCESS}).
 */
public class BaseBean implements Serializable {

    private String errorCode;
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * True when the server reported no error. Only the code counts: a call without a payload is
     * available as soon as its code says so. A null or any other code is not available.
     */
    public boolean available() {
        return ErrorUtil.ERROR_NO_ERROR.equals(errorCode)
                || ErrorUtil.ERROR_STATUS_SUCCESS.equals(errorCode);
    }
}
