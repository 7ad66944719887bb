/*
 * Data model for one gallery entry, built either as a media item (id, path, dates, name, title,
 * photo/video flags, duration) or as a folder entry (folder name and id, album name, flags, file),
 * with unset fields left at Java defaults. Alongside the data it carries screen state: selection
 * flags and counts, positions, global image and video counts, and the ExoPlayer, container and
 * buttons bound to the entry. It travels between components as a Parcelable, where the Parcel
 * constructor must read fields in exactly the order writeToParcel writes them. swapPlaceWith lets
 * two entries exchange their container and add button once their views have moved.
 */
package com.symedor.multivideoplayer.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.File;

/**
 * AllVideoDataModel class holds the video and image data of a media item.
 */
public class AllVideoDataModel implements Parcelable {

    private int id;
    private int viewPosition;
    private String videoPath;

    private long duration;
    private long addedDate;
    private long dateTaken;
    private long modifiedDate;
    private String name;
    private String title;
    private String folderName;
    private String albumName;
    private int folderId;

    /**
     * Player and the four view fields below are never parcelled, so an instance rebuilt from a
     * Parcel has them all null until set again.
     */
    private SimpleExoPlayer player;

    private ImageView addNewVideo;
    private ImageView ibMute;
    private ConstraintLayout view;
    private View childView;

    /**
     * Set only by the folder constructor or setFile, and also left out of the parcel.
     */
    private File file;

    //type categories
    private boolean isVideo, isPhoto, isSelected, isSameSelection;

    private int selectionCount;

    private int position;
    private int globalImageCount;
    private int globalVideoCount;

    //multimedia data model
    public AllVideoDataModel(int id, String videoPath, long addedDate, long modifiedDate, long dateTaken, String name, String title, boolean isPhoto, boolean isVideo, long duration) {
        // Media-item constructor: folder name, folder id, album name and file stay null or 0, and
        // selection and position state starts false or 0.
        this.id = id;
        this.videoPath = videoPath;
        this.addedDate = addedDate;
        this.modifiedDate = modifiedDate;
        this.dateTaken = dateTaken;
        this.name = name;
        this.title = title;
        this.isPhoto = isPhoto;
        this.isVideo = isVideo;
        this.duration = duration;
    }

    /**
     * Folder constructor: id, videoPath, dates, name, title and duration stay at 0 or null, so
     * code reading those from a folder entry sees defaults.
     */
    public AllVideoDataModel(String folderName, int folderId, String albumName, boolean isVideo, boolean isPhoto, File file) {
        this.folderId = folderId;
        this.folderName = folderName;
        this.albumName = albumName;
        this.isVideo = isVideo;
        this.isPhoto = isPhoto;
        this.file = file;
    }

    /**
     * Every field keeps its default, so callers must fill what they need through the setters.
     */
    public AllVideoDataModel() {
    }

    /**
     * Trades containers and add buttons with another model once their views have traded places.
     */
    public void swapPlaceWith(AllVideoDataModel other) {
        // Only view and addNewVideo trade places; ibMute, childView, player and all data stay with
        // their own model. Example: if A holds container X and B holds Y, after A.swapPlaceWith(B)
        // A holds Y and B holds X. Calling it with the entry itself leaves both unchanged.
        ConstraintLayout otherView = other.view;
        ImageView otherAddNewVideo = other.addNewVideo;
        other.view = view;
        other.addNewVideo = addNewVideo;
        view = otherView;
        addNewVideo = otherAddNewVideo;
    }

    public ImageView getAddNewVideo() {
        return addNewVideo;
    }

    public long getAddedDate() {
        return addedDate;
    }

    public String getAlbumName() {
        return albumName;
    }

    public View getChildView() {
        return childView;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public long getDuration() {
        return duration;
    }

    public File getFile() {
        return file;
    }

    public int getFolderId() {
        return folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public int getGlobalImageCount() {
        return globalImageCount;
    }

    public int getGlobalVideoCount() {
        return globalVideoCount;
    }

    public ImageView getIbMute() {
        return ibMute;
    }

    public int getId() {
        return id;
    }

    public boolean isPhoto() {
        return isPhoto;
    }

    public boolean isSameSelection() {
        return isSameSelection;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public String getName() {
        return name;
    }

    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public int getPosition() {
        return position;
    }

    public int getSelectionCount() {
        return selectionCount;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public ConstraintLayout getView() {
        return view;
    }

    public int getViewPosition() {
        return viewPosition;
    }

    public void setAddNewVideo(ImageView addNewVideo) {
        this.addNewVideo = addNewVideo;
    }

    public void setAddedDate(long addedDate) {
        this.addedDate = addedDate;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setChildView(View childView) {
        this.childView = childView;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public void setGlobalImageCount(int globalImageCount) {
        this.globalImageCount = globalImageCount;
    }

    public void setGlobalVideoCount(int globalVideoCount) {
        this.globalVideoCount = globalVideoCount;
    }

    public void setIbMute(ImageView ibMute) {
        this.ibMute = ibMute;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoto(boolean photo) {
        isPhoto = photo;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSameSelection(boolean sameSelection) {
        isSameSelection = sameSelection;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSelectionCount(int selectionCount) {
        this.selectionCount = selectionCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setView(ConstraintLayout view) {
        this.view = view;
    }

    public void setViewPosition(int viewPosition) {
        this.viewPosition = viewPosition;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read and scrambles the rebuilt
     * object.
     */
    protected AllVideoDataModel(Parcel in) {
        videoPath = in.readString();
        id = in.readInt();
        addedDate = in.readLong();
        modifiedDate = in.readLong();
        dateTaken = in.readLong();
        name = in.readString();
        title = in.readString();
        folderName = in.readString();
        folderId = in.readInt();
        albumName = in.readString();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        isVideo = in.readByte() != 0;
        isPhoto = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        selectionCount = in.readInt();
        position = in.readInt();
        globalImageCount = in.readInt();
        globalVideoCount = in.readInt();
        viewPosition = in.readInt();
        isSameSelection = in.readByte() != 0;
        // Duration is read last because it is written last, after isSameSelection.
        duration = in.readLong();
    }

    /**
     * Android calls this to rebuild entries from a Parcel, for single objects through
     * createFromParcel and for arrays through newArray.
     */
    public static final Creator<AllVideoDataModel> CREATOR = new Creator<AllVideoDataModel>() {
        @Override
        public AllVideoDataModel createFromParcel(Parcel in) {
            return new AllVideoDataModel(in);
        }

        @Override
        public AllVideoDataModel[] newArray(int size) {
            return new AllVideoDataModel[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    //views, player and file are not written to the parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format; strings go through writeString, which also carries
        // null, so null paths and names come back as null.
        dest.writeString(videoPath);
        dest.writeInt(id);
        dest.writeLong(addedDate);
        dest.writeLong(modifiedDate);
        dest.writeLong(dateTaken);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(folderName);
        dest.writeInt(folderId);
        dest.writeString(albumName);
        // Booleans are packed as 1 or 0 in a byte, matching the non-zero test on read.
        dest.writeByte((byte) (isVideo ? 1 : 0));
        dest.writeByte((byte) (isPhoto ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeInt(selectionCount);
        dest.writeInt(position);
        dest.writeInt(globalImageCount);
        dest.writeInt(globalVideoCount);
        dest.writeInt(viewPosition);
        dest.writeByte((byte) (isSameSelection ? 1 : 0));
        dest.writeLong(duration);
    }
}
