package com.veldano.streaming.config;

import com.veldano.streaming.R5StreamProtocol;

/**
 * Plain stand-in for the streaming SDK (media server, camera, renderer), written for this app, not
 * the vendor's code: where a stream connects to and the licence it presents.
 */
public class R5Configuration {
    private final String address;
    private String licenseKey;
    private String bundleID;

    public R5Configuration(R5StreamProtocol protocol, String host, int port, String context, float bufferTime) {
        address = protocol.name().toLowerCase() + "://" + host + ":" + port + "/" + context + " (buffer " + bufferTime + " s)";
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setBundleID(String bundleID) {
        this.bundleID = bundleID;
    }

    /** The licence check: no key is accepted, so it always returns why the connection is refused. */
    public String checkLicense() {
        String reason = licenseKey == null || licenseKey.isEmpty() ? "no license key" : "license key not valid for " + bundleID;
        return "License refused for " + address + ": " + reason;
    }
}
