/*
 * Holds market quotes: code, msg and a list of rows with a name and three quote values. All of
 * them are strings, so arithmetic or colouring by sign must parse them first and handle text that
 * is not a number.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Market quotes (App.Mixed_Hq.Sina_qh): last price, change and percent.
 */
public class MarketBean {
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
        private String name;
        private String zxj;
        private String zde;
        private String zdf;

        public String getName() {
            return name;
        }

        public String getZxj() {
            return zxj;
        }

        public String getZde() {
            return zde;
        }

        public String getZdf() {
            return zdf;
        }
    }
}
