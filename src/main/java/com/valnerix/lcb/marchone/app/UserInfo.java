/*
 * Keeps the device's user as one greenDAO row, keyed by the server's user id. Session data (token,
 * login state) and profile data with counters sit in the same row. ABActivity shows the usual
 * cycle: it reads the record, changes a counter and writes the whole row back with update. The key
 * is a String the caller supplies, not one the database generates.
 */
package com.valnerix.lcb.marchone.app;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in user kept on the device; loginState "1" means logged in, "0" logged out.
 */
@Entity
public class UserInfo {
    private String nick;//昵称
    private String sex;//性别
    private String introduce;//简介
    private String headPath;//头像本地路径
    /**
     * No autoincrement: the key comes from the server, so one account maps to one key.
     */
    @Id
    private String userId;//用户id, key: a new login of the same user replaces its row
    private String token;//登录令牌
    private String type;//应用渠道
    private String address;//地址
    /**
     * Kept as text, so checks must compare with equals against the strings, not against ints.
     */
    private String loginState;//1 已登录, 0 已退出
    private String phone;//手机号
    private String birthday;//生日
    /**
     * The counters are plain ints that start at 0 and are only as current as the last local write;
     * ABActivity raises postCount itself after a successful post and does not refetch it.
     */
    private int postCount;//发表数
    private int attentionCount;//关注数
    private int fansCount;//粉丝数
    private int laudCount;//获赞数

    /**
     * The only constructor takes every column in declaration order. Many parameters are adjacent
     * Strings or ints, so passing two of them in the wrong order compiles without error.
     */
    public UserInfo(String nick, String sex, String introduce, String headPath, String userId, String token, String type, String address, String loginState, String phone, String birthday, int postCount, int attentionCount, int fansCount, int laudCount) {
        this.nick = nick;
        this.sex = sex;
        this.introduce = introduce;
        this.headPath = headPath;
        this.userId = userId;
        this.token = token;
        this.type = type;
        this.address = address;
        this.loginState = loginState;
        this.phone = phone;
        this.birthday = birthday;
        this.postCount = postCount;
        this.attentionCount = attentionCount;
        this.fansCount = fansCount;
        this.laudCount = laudCount;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getHeadPath() {
        return headPath;
    }

    public void setHeadPath(String headPath) {
        this.headPath = headPath;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLoginState() {
        return loginState;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getPostCount() {
        return postCount;
    }

    public void setPostCount(int postCount) {
        this.postCount = postCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public int getLaudCount() {
        return laudCount;
    }

    public void setLaudCount(int laudCount) {
        this.laudCount = laudCount;
    }
}
