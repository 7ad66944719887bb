package app.media.ui.tasks;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.symedor.multivideoplayer.datalayers.model.AllVideoDataModel;

import java.util.ArrayList;

import app.media.ui.VideoLoader;

/**
 * Loads videos off the main thread: mode "folder" reads one entry per folder, mode "data" the
 * videos of one folder (bucketId). The progress bar shows while it runs.
 */
public class LoadMediaTask extends AsyncTask<VideoLoader, Integer, ArrayList<AllVideoDataModel>> {
    private final ProgressBar progressBar;
    private final String mode;
    private final int bucketId;

    public LoadMediaTask(ProgressBar progressBar, String mode, int bucketId) {
        this.progressBar = progressBar;
        this.mode = mode;
        this.bucketId = bucketId;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<AllVideoDataModel> doInBackground(VideoLoader... loaders) {
        if ("folder".equals(mode))
            return loaders[0].getVideoFolders(this);
        return loaders[0].getVideosInBucket(this, bucketId);
    }

    @Override
    protected void onPostExecute(ArrayList<AllVideoDataModel> result) {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
}
