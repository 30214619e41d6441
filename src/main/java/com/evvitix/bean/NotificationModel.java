/*
 * A plain mutable holder for one notification row; every field is null until its setter runs.
 */
package com.evvitix.bean;

/**
 * One notification; date is already formatted for display.
 */
public class NotificationModel {
    private String id;
    private String title;
    private String message;
    private String date;
    /**
     * A tap acts on link: the tests expect YouTube links to open the player, and other or empty
     * links to open nothing.
     */
    private String link;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
