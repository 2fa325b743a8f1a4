/*
 * Gson model of one dashboard row, with each field bound by @SerializedName to its JSON key.
 * Reading fields such as HR, BP, SPO2 and weight are typed Object, so a default Gson fills them
 * with whatever shape arrives. That is a String for text, a Double for any number, a map for an
 * object or a list for an array. Readers must check the runtime type before casting.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class DashboardData implements Serializable {

    @SerializedName("AHR")
    @Expose
    public Object AHR;
    @SerializedName("BAND_BATTERY")
    @Expose
    public Object BAND_BATTERY;
    @SerializedName("BP")
    @Expose
    public Object BP;
    @SerializedName("GLUCOSE")
    @Expose
    public Object GLUCOSE;
    @SerializedName("HR")
    @Expose
    public Object HR;
    @SerializedName("band_name")
    @Expose
    public String band_name;
    @SerializedName("band2_name")
    @Expose
    public String band2_name;
    @SerializedName("OHR")
    @Expose
    public Object OHR;
    @SerializedName("RBP")
    @Expose
    public Object RBP;
    @SerializedName("SDNN")
    @Expose
    public Object SDNN;
    @SerializedName("SPO2")
    @Expose
    public Object SPO2;
    @SerializedName("TEMP")
    @Expose
    public Object TEMP;
    @SerializedName("org_id")
    @Expose
    public String org_id;
    @SerializedName("patient_gender")
    @Expose
    public String patient_gender;
    /**
     * Starts as "" because Gson uses the implicit no-arg constructor; it becomes null only when
     * the JSON holds an explicit null.
     */
    @SerializedName("patient_cloud_id")
    @Expose
    public String patient_cloud_id="";
    @SerializedName("patient_fname")
    @Expose
    public String patient_fname;
    @SerializedName("patient_id")
    @Expose
    public String patient_id;
    @SerializedName("patient_key")
    @Expose
    public String patient_key;
    @SerializedName("patient_lname")
    @Expose
    public String patient_lname;
    @SerializedName("patient_timezone")
    @Expose
    public String patient_timezone;
    @SerializedName("org_code")
    @Expose
    public String org_code;
    @SerializedName("weight")
    @Expose
    public Object weight;

}
