/*
 * Gson model of one logged-in user record, with each field name matching its JSON key. Every
 * value, including user_id, org_id and is_physician, is kept as a String. Any numeric or flag
 * check therefore needs an explicit parse or string match by the caller, and keys absent from the
 * JSON leave their fields null.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class LoginData implements Serializable {

    @SerializedName("user_id")
    @Expose
    public String user_id;
    @SerializedName("org_id")
    @Expose
    public String org_id;
    @SerializedName("user_type")
    @Expose
    public String user_type;
    @SerializedName("user_key")
    @Expose
    public String user_key;
    @SerializedName("user_fname")
    @Expose
    public String user_fname;
    @SerializedName("user_lname")
    @Expose
    public String user_lname;
    @SerializedName("user_email")
    @Expose
    public String user_email;
    @SerializedName("user_image")
    @Expose
    public String user_image;
    @SerializedName("physician_contact")
    @Expose
    public String physician_contact;
    @SerializedName("timezone")
    @Expose
    public String timezone;
    @SerializedName("is_physician")
    @Expose
    public String is_physician;

}
