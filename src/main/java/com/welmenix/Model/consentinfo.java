/*
 * Gson model of one reply with six String fields bound to their JSON keys: result, consent_type,
 * consent_url, consent_img, and the authorized party's name and title. Any key missing from the
 * JSON leaves its field null.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class consentinfo implements Serializable {

    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("consent_type")
    @Expose
    public String consent_type;
    @SerializedName("consent_url")
    @Expose
    public String consent_url;
    @SerializedName("consent_img")
    @Expose
    public String consent_img;
    @SerializedName("name_authorized_party")
    @Expose
    public String name_authorized_party;
    @SerializedName("title_authorized_party")
    @Expose
    public String title_authorized_party;

}
