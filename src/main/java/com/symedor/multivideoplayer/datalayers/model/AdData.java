/*
 * Holds one ad category as read from the server, with its list of advertised apps.
 */
package com.symedor.multivideoplayer.datalayers.model;

import java.util.List;

// One category of server ads
public class AdData {
    private List<AdsOfThisCategory> adsOfThisCategory;

    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }
}
