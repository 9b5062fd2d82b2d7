package com.callara.ggscriptgenerator;

import com.google.gson.annotations.SerializedName;

public class LicenseRequest {

    /**
     * Gson writes these fields under the snake_case names given here, not under the Java field
     * names.
     */
    @SerializedName("device_id")
    public String deviceId;

    @SerializedName("license_key")
    public String licenseKey;
    
    /**
     * The argument order is key first, then device id. Both are Strings, so swapping them still
     * compiles.
     */
    public LicenseRequest(String licenseKey, String deviceId) {
        this.licenseKey = licenseKey;
        this.deviceId = deviceId;
    }
}
