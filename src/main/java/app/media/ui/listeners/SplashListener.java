package app.media.ui.listeners;

/**
 * Called when the start-up consent and purchase checks have finished.
 */
public interface SplashListener {
    void onComplete();
}
