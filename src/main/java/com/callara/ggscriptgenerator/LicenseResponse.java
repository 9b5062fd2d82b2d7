package com.callara.ggscriptgenerator;

import com.google.gson.annotations.SerializedName;

/**
 * The licence server's answer: whether the key is valid, and a message for the user.
 */
public class LicenseResponse {

    @SerializedName("valid")
    public boolean valid;

    @SerializedName("message")
    public String message;
}
