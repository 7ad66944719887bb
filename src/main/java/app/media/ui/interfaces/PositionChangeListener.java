/*
 * Callback that reports a new position, as an int, to its listener.
 */
package app.media.ui.interfaces;

public interface PositionChangeListener {
    void onPositionChanged(int position);
}
