/*
 * Holds a page of forum posts: code, msg and a list of entries with id, author name and id, text,
 * like count, reply count, like flag, time and type. Most fields are read-only, but laud and
 * islaud have setters, so an entry can be changed in place after a like without reloading the
 * page.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Forum posts (App.Comment_CURD.Get_list and User_list).
 */
public class SquareBean {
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
        private String user;
        private String user_id;
        private String content;
        /**
         * A count stored as text. To change it, parse it, add or subtract one and store it with
         * setLaud; Integer.parseInt throws if the text is not a number.
         */
        private String laud;
        private String reply_num;
        /**
         * Unlike laud, this is an int, so test it as a number.
         */
        private int islaud;
        private String time;
        private String type;

        public String getId() {
            return id;
        }

        public String getUser() {
            return user;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getContent() {
            return content;
        }

        public String getLaud() {
            return laud;
        }

        public void setLaud(String laud) {
            this.laud = laud;
        }

        public String getReply_num() {
            return reply_num;
        }

        public int getIslaud() {
            return islaud;
        }

        public void setIslaud(int islaud) {
            this.islaud = islaud;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }
    }
}
