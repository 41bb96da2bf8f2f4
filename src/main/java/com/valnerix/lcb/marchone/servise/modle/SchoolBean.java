/*
 * Holds one course page: code, msg and a list of entries with id, title, time, image and url
 * strings. The entries have the same five keys as MyCollectBean entries, in a different order.
 * Only getters exist.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Course page (App.Reptilian_Cnoil.Get_list).
 */
public class SchoolBean {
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
        private String id;
        private String title;
        private String time;
        private String img;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
