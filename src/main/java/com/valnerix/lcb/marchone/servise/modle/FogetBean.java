/*
 * Reads the password-reset reply. Only code and msg are typed; data stays an untyped Object
 * because nothing here reads its shape.
 */
package com.valnerix.lcb.marchone.servise.modle;

/**
 * Password reset reply.
 */
public class FogetBean {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
