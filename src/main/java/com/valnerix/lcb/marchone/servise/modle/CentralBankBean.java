/*
 * Holds one page of central-bank news: code, msg and a list of articles, each with title, url, the
 * thumb2 image and createdTime as text. Only getters exist, so deserialisation fills the instance
 * and it is read-only afterwards.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Central-bank news page (App.Mixed_Cnfol.Yh).
 */
public class CentralBankBean {
    private int code;
    private String msg;
    /**
     * Null if the reply has no data field; check it before use.
     */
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
        private String title;
        private String url;
        private String thumb2;
        private String createdTime;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getThumb2() {
            return thumb2;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
