/*
 * Callback that reports a video to delete by its list position and id.
 */
package app.code.utils.interfaces;

public interface OnVideoDeleteListener {
    void onVideoDelete(int position, int videoId);
}
