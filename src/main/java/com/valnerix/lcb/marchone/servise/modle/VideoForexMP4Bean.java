package com.valnerix.lcb.marchone.servise.modle;

/**
 * A video page resolved to its mp4 (App.Mixed_Cnfol.Sp with a url).
 */
public class VideoForexMP4Bean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mp4;

        public String getMp4() {
            return mp4;
        }
    }
}
