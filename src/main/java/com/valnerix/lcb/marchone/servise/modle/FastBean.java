/*
 * Holds one page of fast-news items: a status code, a message and a list whose entries carry only
 * the text and its addTime, with no id, title or link.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Fast-news page (App.Mixed_Cnfol.Kx).
 */
public class FastBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String content;
        /**
         * Kept as the server's string; it is not parsed here, so any sorting or reformatting has
         * to parse it first.
         */
        private String addTime;

        public String getContent() {
            return content;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
