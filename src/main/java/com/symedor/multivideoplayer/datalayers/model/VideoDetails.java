/*
 * Carries one video's path, thumbnail path, size, duration and selected flag, and can pass between
 * screens either as a Parcelable or as a Serializable. A Parcel stores no field names, so the
 * Parcel constructor and writeToParcel must read and write the same fields in the same order and
 * with the same types.
 */
package com.symedor.multivideoplayer.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A video of the media store, as the older selection screen lists it.
 */
public class VideoDetails implements Parcelable, Serializable {
    private String path;
    private String thumb;
    private long size;
    private long duration;
    private boolean selected;

    public VideoDetails() {
    }

    protected VideoDetails(Parcel in) {
        path = in.readString();
        thumb = in.readString();
        size = in.readLong();
        duration = in.readLong();
        // The boolean travels as one byte: 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<VideoDetails> CREATOR = new Creator<VideoDetails>() {
        @Override
        public VideoDetails createFromParcel(Parcel in) {
            return new VideoDetails(in);
        }

        @Override
        public VideoDetails[] newArray(int size) {
            return new VideoDetails[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumb);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
