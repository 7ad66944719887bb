/*
 * Binds VideoDetails rows to a thumbnail, an mm:ss duration and a selection overlay, and tracks
 * which adapter positions are selected. A tap flips the tapped row's membership. When the list is
 * full, a new pick adds nothing, except that with a limit of 1 it replaces the old pick. Every tap
 * redraws all rows and passes the view, the position and whether the tap was a selection to the
 * SelectionListener.
 */
package com.symedor.multivideoplayer.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.symedor.multivideoplayer.R;
import com.symedor.multivideoplayer.datalayers.model.VideoDetails;
import com.symedor.multivideoplayer.utils.SelectionListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Lists the videos of the older selection screen; a tap marks or unmarks one, up to the limit
 * (with a limit of 1 a new pick replaces the old one), and reports it to the listener.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<VideoDetails> videos;
    private final SelectionListener listener;
    private final int selectionLimit;
    /**
     * Selected adapter positions in tap order; the videos list itself is never changed here.
     */
    private final ArrayList<Integer> selected = new ArrayList<>();

    public VideoAdapter(Context context, ArrayList<VideoDetails> videos, SelectionListener listener, int selectionLimit) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
        this.selectionLimit = selectionLimit;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoDetails video = videos.get(position);
        // The thumbnail is a file path, which Glide loads from disk.
        Glide.with(context).load(new File(video.getThumb())).into(holder.ivThumb);
        // Duration is in milliseconds, so 125400 ms becomes 125 s and shows as "02:05". Minutes
        // are not wrapped into hours, so 3725 s shows as "62:05".
        long seconds = video.getDuration() / 1000;
        holder.tvSize.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
        // The overlay is set from the selected list on every bind, so recycled views never keep an
        // old mark.
        holder.flSelected.setVisibility(selected.contains(position) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(view -> {
            // The position is read at tap time rather than captured at bind time, so it stays
            // current after rows move.
            int index = holder.getAdapterPosition();
            boolean select = !selected.contains(index);
            // With a limit of 1 the old pick is cleared first, so the add below always fits.
            if (select && selectionLimit == 1) {
                selected.clear();
            }
            if (!select) {
                // Removal is by value; the Integer box avoids the remove(int index) overload.
                selected.remove(Integer.valueOf(index));
            } else if (selected.size() < selectionLimit) {
                selected.add(index);
            }
            // Every row is redrawn because a limit-1 pick can also unmark a different row.
            notifyDataSetChanged();
            // select reports what the tap asked for, which is true even when a full list blocked
            // the add.
            listener.onVideoSelectionChanged(view, index, select);
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivThumb;
        final TextView tvSize;
        final View flSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivThumb = itemView.findViewById(R.id.ivGalleryPlaceholder);
            tvSize = itemView.findViewById(R.id.tvSize);
            flSelected = itemView.findViewById(R.id.flSelected);
        }
    }
}
