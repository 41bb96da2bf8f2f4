/*
 * Holds one video channel page: code, msg, then data.list, where each clip has an id, title,
 * image, mp4 address, collect and like counts, and collect and like flags. The counts are strings
 * and the flags are ints. Only the two counts and the two flags have setters, so an entry can be
 * updated in place after a toggle.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Video channel page (App.Mixed_Fx678.Get_list); is_collect and is_laud are 0 when on.
 */
public class VideoBean {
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
         * data is an object that wraps the list, so the clips are at getData().getList().
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String id;
            private String title;
            private String img;
            private String mp4;
            /**
             * A count stored as text. Change it together with is_collect so the two stay
             * consistent.
             */
            private String collect_num;
            private String laud_num;
            /**
             * 0 means collected here, while VideoForexBean's collect_id uses 1 for collected, so
             * code shared between the two must not reuse one test.
             */
            private int is_collect;
            private int is_laud;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getMp4() {
                return mp4;
            }

            public String getCollect_num() {
                return collect_num;
            }

            public void setCollect_num(String collect_num) {
                this.collect_num = collect_num;
            }

            public String getLaud_num() {
                return laud_num;
            }

            public void setLaud_num(String laud_num) {
                this.laud_num = laud_num;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }

            public int getIs_laud() {
                return is_laud;
            }

            public void setIs_laud(int is_laud) {
                this.is_laud = is_laud;
            }
        }
    }
}
