package com.symedor.multivideoplayer.datalayers.retrofit;

import com.symedor.multivideoplayer.datalayers.model.AdDataResponse;
import com.symedor.multivideoplayer.datalayers.model.Consent;
import com.symedor.multivideoplayer.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.b;
import retrofit2.p.a;
import retrofit2.p.e_2;
import retrofit2.p.l;
import retrofit2.p.q;
import retrofit2.p.r;

//Interface used for get and post like request, response sync
public interface ApiInterface {
    @e_2("/app/getAds")
    b<AdDataResponse> getServerAdsUsingAppKey(@q("appKey") String appKey);

    @e_2("/consent/privacy-policy")
    b<Consent> getConsent(@r HashMap<String, Object> condition);

    @l("consent/policy-button")
    b<ConsentResponse> postSelection(@a HashMap<String, Object> condition);
}
