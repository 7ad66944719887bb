/*
 * Shows folders as list rows and reports a tap on a row by passing that folder's id to the
 * listener. Each row has a thumbnail loaded through Glide and the folder name. The list, context
 * and listener come in through the constructor and are only read after that. The list is held by
 * reference, so changes the caller makes to it show up on the next bind.
 */
package com.symedor.multivideoplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;

import app.code.utils.interfaces.OnFolderClickListener;

import java.util.ArrayList;

public class AllVideoAdapter
        extends RecyclerView.Adapter<AllVideoAdapter.ViewHolder> {

    private Context context;
    private ArrayList<AllVideoDataModel> videos;
    private OnFolderClickListener listener;

    public AllVideoAdapter(ArrayList<AllVideoDataModel> videos, Context context,
            OnFolderClickListener listener) {
        this.videos = videos;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull AllVideoAdapter.ViewHolder holder,
            int position) {
        AllVideoDataModel videoDataModel = videos.get(position);
        // A null entry returns early, which leaves the row's views and click handler as an earlier
        // bind set them.
        if (videoDataModel == null) {
            return;
        }
        Glide.with(context).load(videoDataModel.getFile().getAbsoluteFile()).into(holder.ivGalleryPlaceholder);
        holder.tvImageName.setText(videoDataModel.getFolderName());

        // The lambda captures this bind's model, so a tap reports the folder id of the entry that
        // was shown when the row was bound.
        holder.itemView.setOnClickListener(view -> listener.onFolderClick(videoDataModel.getFolderId()));
    }

    @NonNull
    @Override
    public AllVideoAdapter.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(context).inflate(R.layout.item_gallery_directory_view, null);
        return new AllVideoAdapter.ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llMain)
        LinearLayout llMain;
        @BindView(R.id.ivGalleryPlaceholder)
        ImageView ivGalleryPlaceholder;
        @BindView(R.id.tvImageName)
        TextView tvImageName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind fills the three annotated fields from itemView, and the Unbinder it
            // returns is not kept.
            ButterKnife.bind(this, itemView);
        }
    }
}
