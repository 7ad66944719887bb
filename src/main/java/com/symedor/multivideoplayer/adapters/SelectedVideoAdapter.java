/*
 * Shows the chosen videos as rows, each a Glide thumbnail with a delete icon. A tap on that icon
 * goes to the listener with the row's position and the video id. Tapping delete does not change
 * the list here; removing a row takes an update to the list followed by setVideos or another
 * notify call.
 */
package com.symedor.multivideoplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;

import app.code.utils.interfaces.OnVideoDeleteListener;

import java.util.ArrayList;

public class SelectedVideoAdapter
        extends RecyclerView.Adapter<SelectedVideoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AllVideoDataModel> videos;
    private OnVideoDeleteListener listener;

    public SelectedVideoAdapter(ArrayList<AllVideoDataModel> videos,
            Context context, OnVideoDeleteListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedVideoAdapter.ViewHolder holder,
            int position) {
        AllVideoDataModel videoDataModel = videos.get(position);
        // A null entry skips binding, so the row keeps whatever image and delete handler an
        // earlier bind left on it.
        if (videoDataModel == null) {
            return;
        }
        RequestManager requestManager = Glide.with(context);
        // The placeholder shows while the thumbnail from the video path loads. It is set as the
        // manager's default rather than only for this request.
        requestManager.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholde));
        requestManager.load(videoDataModel.getVideoPath()).into(holder.ivGalleryPlaceholder);
        // Only the delete icon gets a click handler here, and it passes the position and id
        // captured at this bind.
        holder.ivDelete.setOnClickListener(view -> listener.onVideoDelete(position, videoDataModel.getId()));
    }

    @NonNull
    @Override
    public SelectedVideoAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.item_selected_view, null);
        return new SelectedVideoAdapter.ViewHolder(itemView);
    }

    public void setVideos(ArrayList<AllVideoDataModel> videos) {
        // The list is taken by reference and every row is rebound, with no per-item change events.
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llMain)
        FrameLayout llMain;
        @BindView(R.id.ivGalleryPlaceholder)
        ImageView ivGalleryPlaceholder;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
