/*
 * Maps one locally kept collection row to a greenDAO table with an autoincremented Long key. Field
 * names do not match their contents (date holds a thumbnail, location a URL, author a type), so
 * code that stores rows and code that reads them must agree on the mapping in the class comment.
 * Use the constructor without id for new rows; the full one matches every column.
 */
package com.valnerix.lcb.marchone.app;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One locally kept collection: content holds the time, date the thumbnail, location the URL, author the type and imageUrl the service name.
 */
@Entity
public class ShareRecord {
    /**
     * Null until the row is inserted; greenDAO writes the assigned key back, and update or delete
     * match on it.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;//标题
    private String content;//收藏时间
    private String date;//缩略图
    private String location;//文章地址
    private String author;//类型
    private String imageUrl;//服务名

    public ShareRecord(Long id, String title, String content, String date, String location, String author, String imageUrl) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.date = date;
        this.location = location;
        this.author = author;
        this.imageUrl = imageUrl;
    }

    /**
     * Same column order as the full constructor minus id; every argument is a String, so swapped
     * arguments still compile.
     */
    public ShareRecord(String title, String content, String date, String location, String author, String imageUrl) {
        this.title = title;
        this.content = content;
        this.date = date;
        this.location = location;
        this.author = author;
        this.imageUrl = imageUrl;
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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
