/*
 * Retrofit service declarations: ad data is fetched by app key, consent text is fetched with
 * arbitrary query parameters from a map, and the user's choice is posted as a request body built
 * from a map.
 */
package com.symedor.multivideoplayer.datalayers.retrofit;

import com.symedor.multivideoplayer.datalayers.model.AdDataResponse;
import com.symedor.multivideoplayer.datalayers.model.Consent;
import com.symedor.multivideoplayer.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

//Interface used for get and post like request, response sync
public interface ApiInterface {
    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    /**
     * Each map entry becomes one query parameter.
     */
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String, Object> condition);

    /**
     * Without a leading slash this path resolves against the base URL's path, while the two GET
     * paths start with a slash and resolve from the host root.
     */
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> condition);
}
