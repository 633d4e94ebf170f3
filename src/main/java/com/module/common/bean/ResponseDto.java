package com.module.common.bean;

import java.io.Serializable;

/** Envelope of every reply: code "200" is success, msg the server's message. Each subclass adds its own payload field. */
public class ResponseDto implements Serializable {
    private String code;
    private String msg;
    /**
     * returnCode is separate from code; CommonObserver decides success by code alone.
     */
    private String returnCode;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }
}
