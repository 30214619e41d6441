/*
 * A plain mutable holder for one category, with every field null until its setter runs.
 * CategoryListListAdapter shows whatever imageBitmap holds at bind time. Until the bitmap is set
 * and the row is bound again, the row has no picture.
 */
package com.evvitix.bean;

import android.graphics.Bitmap;

/**
 * One category: title holds its playlist id (or "Latest videos"), mobile_title the name shown.
 */
public class CategoryListModel {
    private String title;
    private String mobile_title;
    private String image;
    private String url;
    /**
     * Kept in memory with the model, so it lives as long as the list that holds this model.
     */
    private Bitmap imageBitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMobile_title() {
        return mobile_title;
    }

    public void setMobile_title(String mobile_title) {
        this.mobile_title = mobile_title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }
}
