/*
 * Keeps an optional empty view in step with the list. An observer on the current adapter and each
 * setter call updateEmptyView. It shows the empty view only when not loading and the adapter is
 * missing or has no items, and writes the message into the empty view's first direct TextView
 * child.
 */
package com.symedor.multivideoplayer.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view, with a message, while its adapter has no items.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;
    private String emptyMessage;
    private boolean isLoading;

    /**
     * Only full changes, inserts and removals are watched, as those are the events that can change
     * the item count the empty check reads.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Detaching from the old adapter first keeps a replaced adapter from still toggling this
        // view's empty state.
        if (getAdapter() != null)
            getAdapter().unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null)
            adapter.registerAdapterDataObserver(observer);
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    // The message the empty view shows; while loading the empty view stays hidden.
    public void setEmptyData(String message, boolean isLoading) {
        this.emptyMessage = message;
        this.isLoading = isLoading;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView == null)
            return;
        // For example, loading with 0 items gives GONE; not loading with 0 items or no adapter
        // gives VISIBLE; 3 items gives GONE.
        boolean empty = !isLoading && (getAdapter() == null || getAdapter().getItemCount() == 0);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Only direct children are searched, and the loop stops at the first TextView; with no
        // TextView child or a null message the text is left as it was.
        if (emptyMessage != null && emptyView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) emptyView;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof TextView) {
                    ((TextView) group.getChildAt(i)).setText(emptyMessage);
                    return;
                }
            }
        }
    }
}
