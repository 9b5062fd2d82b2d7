package com.callara.ggscriptgenerator;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Retrofit sends the request object as the POST body through the configured converter.
     */
    @POST("/verify_license")
    Call<LicenseResponse> verifyLicense(@Body LicenseRequest request);
}
