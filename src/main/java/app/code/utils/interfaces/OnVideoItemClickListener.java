/*
 * Callback that reports a tapped video by its list position and id.
 */
package app.code.utils.interfaces;

public interface OnVideoItemClickListener {
    void onVideoItemClick(int position, int videoId);
}
