package com.valnerix.lcb.marchone.app;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One followed forum post, keyed by the post id: title holds the nick, content the time, date the text, location the like count, author the reply count and steps the like state (non-zero = liked).
 */
@Entity
public class SportRecord {
    @Id
    private Long id;//帖子id
    private String title;//昵称
    private String content;//发表时间
    private String date;//内容
    private String location;//点赞数
    private String author;//回复数
    private String type;//应用渠道
    private String userId;//作者id
    private int steps;//是否已点赞

    public SportRecord(Long id, String title, String content, String date, String location, String author, String type, String userId, int steps) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.location = location;
        this.author = author;
        this.type = type;
        this.userId = userId;
        this.steps = steps;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }
}
