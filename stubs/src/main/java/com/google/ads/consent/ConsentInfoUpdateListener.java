/*
 * Stand-in for the Google consent SDK (com.google.ads.consent), which no registry serves:
 * only the members this app calls.
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
