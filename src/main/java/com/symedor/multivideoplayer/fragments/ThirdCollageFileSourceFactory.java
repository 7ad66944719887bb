/*
 * Hands ExoPlayer a file data source: each createDataSource call passes the single FileDataSource
 * given at construction to ThirdCollageFragment.access$3100, then returns that same instance.
 */
package com.symedor.multivideoplayer.fragments;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

public final class ThirdCollageFileSourceFactory implements DataSource.Factory {
    public final FileDataSource source;

    public ThirdCollageFileSourceFactory(FileDataSource source) {
        this.source = source;
    }

    @Override
    public final DataSource createDataSource() {
        // No new source is built per call, so every reader that asks this factory shares one
        // FileDataSource object.
        ThirdCollageFragment.access$3100(this.source);
        return this.source;
    }
}
