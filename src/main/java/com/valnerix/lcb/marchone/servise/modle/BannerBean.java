/*
 * Mirrors the banner reply as nested objects: code and msg give the status, and data.img lists the
 * slides, each with a title, a url and an image address. The fields are private and have only
 * getters, so values come only from deserialisation and are read-only afterwards.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Banner reply: data.img holds the rotating titles, article keys and images.
 */
public class BannerBean {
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
        /**
         * Null when the reply leaves out img, so check it before iterating.
         */
        private List<ImgBean> img;

        public List<ImgBean> getImg() {
            return img;
        }

        public static class ImgBean {
            private String title;
            private String url;
            private String img;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }

            public String getImg() {
                return img;
            }
        }
    }
}
