/*
 * Shows videos as rows, each with a Glide thumbnail, a duration label and an optional selection
 * badge. A tap on a row goes to the listener with the row's position and the video id. A row is
 * drawn as selected when its model says so or when its id is in selectedIds, a caller-owned list
 * that is read on every bind. setVideos swaps the video list and redraws all rows, while selection
 * state changes only through the models and that list.
 */
package com.symedor.multivideoplayer.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;

import app.code.utils.interfaces.OnVideoItemClickListener;

import java.util.ArrayList;

public class AllVideoDataAdapter
        extends RecyclerView.Adapter<AllVideoDataAdapter.ViewHolder> {

    private ArrayList<AllVideoDataModel> videos = new ArrayList<>();
    private ArrayList<Integer> selectedIds = new ArrayList<>();
    private Context context;
    private OnVideoItemClickListener listener;

    public AllVideoDataAdapter(ArrayList<AllVideoDataModel> videos,
            Context context, ArrayList<Integer> selectedIds, OnVideoItemClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.selectedIds = selectedIds;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AllVideoDataAdapter.ViewHolder holder,
            int position) {
        AllVideoDataModel videoDataModel = videos.get(position);
        if (videoDataModel == null) {
            return;
        }

        // For example, a model with selectionCount 3 whose id is in selectedIds shows the badge
        // with the text 3, even if isSelected is false. The else branch hides both views again,
        // which matters when a row is recycled.
        if (videoDataModel.isSelected() || (selectedIds.contains(videoDataModel.getId()))) {
            holder.tvSelectionCount.setVisibility(View.VISIBLE);
            holder.flSelected.setVisibility(View.VISIBLE);
            holder.tvSelectionCount.setText(String.valueOf(videoDataModel.getSelectionCount()));
        } else {
            holder.tvSelectionCount.setVisibility(View.GONE);
            holder.flSelected.setVisibility(View.GONE);
        }
        // Duration is in milliseconds, and integer division truncates it to whole seconds. For
        // example, 125900 ms gives 125 s, shown as 02:05, and 3725000 ms gives 1:02:05.
        holder.tvSize.setText(
                DateUtils.formatElapsedTime(videoDataModel.getDuration() / 1000L));

        RequestManager requestManager = Glide.with(context);
        // This sets the default options on the manager returned for this context, not just on this
        // one request, so the placeholder shows while the video path loads.
        requestManager.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_video_placeholder));
        requestManager.load(videoDataModel.getVideoPath()).into(holder.ivGalleryPlaceholder);
        // The click reports the position and model captured at bind time, not the holder's current
        // adapter position.
        holder.llMain.setOnClickListener(
                view -> listener.onVideoItemClick(position, videoDataModel.getId()));
    }

    @NonNull
    @Override
    public AllVideoDataAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.item_gallery_view, null);
        return new AllVideoDataAdapter.ViewHolder(itemView);
    }

    public void setVideos(ArrayList<AllVideoDataModel> videos) {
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
        @BindView(R.id.flSelected)
        FrameLayout flSelected;
        @BindView(R.id.tvSelectionCount)
        TextView tvSelectionCount;
        @BindView(R.id.tvSize)
        TextView tvSize;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
