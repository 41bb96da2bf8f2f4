/*
 * Holds one silver-news page: code, msg and a list of articles with id, title, create_time, thumb
 * and url. The same kinds of data use different key names here than on the course and collection
 * pages (create_time, thumb), which is why each page type has its own bean.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Silver news page (App.Mixed_Silver.Byzx).
 */
public class SilverBean {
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
        private String create_time;
        private String thumb;
        private String url;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUrl() {
            return url;
        }
    }
}
