/*
 * Read-only record of one advertised app, with getters only: its display name, logo address and
 * store link.
 */
package com.symedor.multivideoplayer.datalayers.model;

// One advertised app
public class AdsOfThisCategory {
    private String appName;
    private String appLogo;
    private String playStoreUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }
}
