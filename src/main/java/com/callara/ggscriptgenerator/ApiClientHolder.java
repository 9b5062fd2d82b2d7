package com.callara.ggscriptgenerator;

/**
 * The Retrofit client that LicenseClickListener builds on first use.
 */
public final class ApiClientHolder {
    public static retrofit2.Retrofit retrofit;
}
