/*
 * Maps one browse-history row to a greenDAO table, with a Long key that the database assigns. The
 * string fields hold data unrelated to their names, so code that reads or writes them must follow
 * the mapping in the class comment, not the names. The full constructor covers every column; the
 * other leaves id null for rows not yet stored.
 */
package com.valnerix.lcb.marchone.app;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One browse-history row: author holds the thumbnail URL, content the article URL, imageUrl the article id, location the type and remark the service name.
 */
@Entity
public class NoteRecord {
    /**
     * Boxed Long so it can be null before insert; SQLite then picks the next key, and greenDAO
     * writes it back into this object after the insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String title;//标题
    private String date;//浏览时间
    /**
     * Renaming a field here renames the column greenDAO generates for it, so name fixes are schema
     * changes.
     */
    private String author;//缩略图
    private String content;//文章地址
    private String imageUrl;//文章id
    private String location;//类型
    private String remark;//服务名

    public NoteRecord(Long id, String title, String date, String author, String content, String imageUrl, String location, String remark) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.author = author;
        this.content = content;
        this.imageUrl = imageUrl;
        this.location = location;
        this.remark = remark;
    }

    /**
     * For new rows: id stays null until the insert fills it, and update or delete need that key
     * set.
     */
    public NoteRecord(String title, String date, String author, String content, String imageUrl, String location, String remark) {
        this.title = title;
        this.date = date;
        this.author = author;
        this.content = content;
        this.imageUrl = imageUrl;
        this.location = location;
        this.remark = remark;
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
