/*
 * Holds the replies to one forum post: code, msg and a list whose entries carry only the replying
 * user's name and the reply text, with no id or time.
 */
package com.valnerix.lcb.marchone.servise.modle;

import java.util.List;

/**
 * Replies of a forum post (App.Comment_ReplyCURD.Get_list).
 */
public class ReplyBean {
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
        private String user;
        private String content;

        public String getUser() {
            return user;
        }

        public String getContent() {
            return content;
        }
    }
}
