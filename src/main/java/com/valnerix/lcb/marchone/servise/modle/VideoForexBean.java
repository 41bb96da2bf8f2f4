/*
 * Holds one video grid page with two wrappers: the reply's data is an object whose own data field
 * is the list, so the entries are at getData().getData(). Each entry has title, times, thumb, href
 * and a collect_id flag. The flag is the only field with a setter, so it can be flipped in place.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Video grid page (App.Mixed_Cnfol.Sp with a channel); collect_id is 1 when collected.
 */
public class VideoForexBean {
    private int code;
    private String msg;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String title;
            private String times;
            private String thumb;
            private String href;
            /**
             * Opposite sense to VideoBean's is_collect: here 1 means collected.
             */
            private int collect_id;

            public String getTitle() {
                return title;
            }

            public String getTimes() {
                return times;
            }

            public String getThumb() {
                return thumb;
            }

            public String getHref() {
                return href;
            }

            public int getCollect_id() {
                return collect_id;
            }

            public void setCollect_id(int collect_id) {
                this.collect_id = collect_id;
            }
        }
    }
}
