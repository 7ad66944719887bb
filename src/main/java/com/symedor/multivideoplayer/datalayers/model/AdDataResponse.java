/*
 * Read-only holder for the ad server's answer, with no setters: an error flag, the ad categories,
 * a change status and a privacy link.
 */
package com.symedor.multivideoplayer.datalayers.model;

import java.util.List;

// The ad server's answer to getAds
public class AdDataResponse {
    private boolean isError;
    private List<AdData> data;
    private ChangeStatus changeStatus;
    private String privacyUrl;

    public boolean getIsError() {
        return isError;
    }

    public List<AdData> getData() {
        return data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
