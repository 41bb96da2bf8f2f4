/*
 * Carries the login or register reply: code and msg, then a data block with the account name, user
 * id, token, channel type and phone, all as strings. The Java field names keep the reply's
 * snake_case spelling, and each value can be read only through its getter.
 */
package com.valnerix.lcb.marchone.servise.modle;

/**
 * Login and register reply; data is the user.
 */
public class LoginBean {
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
        private String user_user;
        private String user_id;
        private String token;
        private String type;
        private String user_phone;

        public String getUser_user() {
            return user_user;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}
