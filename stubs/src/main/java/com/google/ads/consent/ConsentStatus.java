/*
 * Stand-in for the Google consent SDK (com.google.ads.consent), which no registry serves:
 * only the members this app calls.
 */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
