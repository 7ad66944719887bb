package app.media.ui.listeners;

/**
 * Called once the consent texts have been fetched into AppState.consent.
 */
public interface ConsentCallback {
    void onConsentFetched();
}
