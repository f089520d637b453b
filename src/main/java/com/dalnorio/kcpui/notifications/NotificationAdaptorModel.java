/*
 * Data for one notification row: an id, a title, a subtitle and an image. The fields are set all
 * at once through the constructor or one at a time through setters, and the adapter reads the
 * title, subtitle and image when it binds a row.
 */
package com.dalnorio.kcpui.notifications;

import android.graphics.Bitmap;

public class NotificationAdaptorModel {

    private int mNotificationID;
    private String mTitle;
    private String mSubtitle;
    private Bitmap mImage;

    /**
     * Leaves the id at 0 and the other fields null until the setters run.
     */
    public NotificationAdaptorModel() {}

    public NotificationAdaptorModel(int mID, String mTitle, String mSubtitle, Bitmap mImage) {
        this.mNotificationID = mID;
        this.mTitle = mTitle;
        this.mSubtitle = mSubtitle;
        this.mImage = mImage;
    }

    public int getmNotificationID() { return mNotificationID; }

    public void setmNotificationID(int val) {
        mNotificationID = val;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getmSubtitle() {
        return mSubtitle;
    }

    public void setmSubtitle(String mSubtitle) {
        this.mSubtitle = mSubtitle;
    }

    public Bitmap getmImage() {
        return mImage;
    }

    public void setmImage(Bitmap mImage) { this.mImage = mImage; }

}
