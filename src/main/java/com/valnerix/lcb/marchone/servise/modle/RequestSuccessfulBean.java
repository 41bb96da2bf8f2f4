package com.valnerix.lcb.marchone.servise.modle;

/**
 * Reply of an action; data is 1 for done, or 0/1 for a toggle now on/off.
 */
public class RequestSuccessfulBean {
    private int code;
    private String msg;
    private int data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public int getData() {
        return data;
    }
}
