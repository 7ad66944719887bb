/*
 * Carries a status notice: a description, button label, store link, logo and one status flag,
 * moved between components as a Parcelable. The flag is stored in isStatusChanged but exposed
 * through getIsSuspended and setIsSuspended. writeToParcel and the Parcel constructor handle the
 * five fields in the same order, so both must change together.
 */
package com.symedor.multivideoplayer.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

//status change details of the app
public class ChangeStatus implements Parcelable {
    private String description;
    private String buttonText;
    private String playStoreUrl;
    private String appLogo;
    private boolean isStatusChanged;


    public String getAppLogo() {
        return appLogo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the isStatusChanged field; there is no separate suspended field.
     */
    public boolean getIsSuspended() {
        return isStatusChanged;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Writes the same isStatusChanged field that getIsSuspended reads.
     */
    public void setIsSuspended(boolean status) {
        this.isStatusChanged = status;
    }

    public void setPlayStoreUrl(String playStoreUrl) {
        this.playStoreUrl = playStoreUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(description);
        dest.writeString(buttonText);
        dest.writeString(playStoreUrl);
        dest.writeString(appLogo);
        // Flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(isStatusChanged?(byte)1:(byte)0);
    }

    public static final Creator<ChangeStatus> CREATOR = new Creator<ChangeStatus>() {
        @Override
        public ChangeStatus createFromParcel(Parcel in) {
            return new ChangeStatus(in);
        }

        @Override
        public ChangeStatus[] newArray(int size) {
            return new ChangeStatus[size];
        }
    };

    /**
     * Every field starts null or false until the setters run.
     */
    public ChangeStatus() {

    }

    /**
     * Reads description, button text, link, logo, then the flag, mirroring writeToParcel; any
     * field added to one method must be added at the same position in the other.
     */
    protected ChangeStatus(Parcel in) {
        description =in.readString();
        buttonText=in.readString();
       playStoreUrl=in.readString();
       appLogo=in.readString();
       isStatusChanged=in.readByte()!=0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
