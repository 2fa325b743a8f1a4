/*
 * A single shared set of streaming connection settings, created eagerly when the class loads. The
 * private constructor leaves getInstance as the only way to reach it.
 */
package com.welmenix.wertc.model;

public class VeldaNoConfiguration {
    private static VeldaNoConfiguration instance = new VeldaNoConfiguration();
    static String username = "username";
    static String password = "password";
    static String token = "token";
    /**
     * These fields are public and mutable, so a change made through getInstance is seen by every
     * later caller.
     */
    public String version = "v1.0.5";
    public boolean isSecure = true;
    public boolean useStreamManager = false;
    public String streamManagerVersion = "4.0";
    public String endpoint = "media.example";
    public String context = "live";
    public String dataChannelName = "veldano";

    public String iceServer = "stun:stun2.l.google.com:19302";


    public String publishName = "stream2";
    public String subscribeName = "stream1";

    private VeldaNoConfiguration() {

    }

    public static VeldaNoConfiguration getInstance() {
        return instance;
    }
}
