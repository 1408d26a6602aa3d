package com.example.newwebtool;

/** Build switches of the app (what the Android Gradle plugin would generate). */
public final class BuildConfig {
    /** Shows the line picker button, asks for notifications and fetches the VPN lines. */
    public static final boolean VPN_ENABLE = true;
}
