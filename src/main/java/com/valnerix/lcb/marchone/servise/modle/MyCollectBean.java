/*
 * Holds a user's collections kept on the server: code, msg and a list of entries with id, title,
 * url, image and time, all strings. Only getters exist, so the list is read as it arrived.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * A user's collections (App.Comment_CollectCURD.Get_list).
 */
public class MyCollectBean {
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
        /**
         * Numeric in meaning but held as a String, so compare ids with equals, not ==.
         */
        private String id;
        private String title;
        private String url;
        private String img;
        private String time;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getImg() {
            return img;
        }

        public String getTime() {
            return time;
        }
    }
}
