/*
 * Hands ExoPlayer a file data source: each createDataSource call passes the single FileDataSource
 * given at construction to SinglePlayerFragment.access$3200, then returns that same instance.
 */
package com.symedor.multivideoplayer.fragments;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;

public final class SinglePlayerFileSourceFactory implements DataSource.Factory {
  public final FileDataSource source;
  public SinglePlayerFileSourceFactory
  (FileDataSource source) {
    this.source=source;
  }

  @Override
  public final DataSource createDataSource() {
    // No new source is built per call, so every reader shares one FileDataSource object.
    SinglePlayerFragment.access$3200(this.source);
    return this.source;
  }
}
