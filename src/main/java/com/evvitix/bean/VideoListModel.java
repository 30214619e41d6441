/*
 * A plain mutable holder for one video row. VideoListAdapter shows title, posted_date and
 * thumbnails. In the tests, a tap starts YouTubePlayer with videoId as its "videoId" extra.
 */
package com.evvitix.bean;

/**
 * One video of a channel search or a playlist.
 */
public class VideoListModel {
    private String videoId;
    private String title;
    private String channelId;
    private String description;
    /**
     * Shown exactly as stored, so it must be formatted before it is set.
     */
    private String posted_date;
    /**
     * A single image URL that VideoListAdapter both downloads and uses as the row's tag; null
     * means no download.
     */
    private String thumbnails;
    private String channelTitle;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPosted_date() {
        return posted_date;
    }

    public void setPosted_date(String posted_date) {
        this.posted_date = posted_date;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }
}
