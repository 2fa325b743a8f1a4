/*
 * Gson model of a response envelope with result, msg, fall_detection and org_name strings and a
 * DashboardData list under "data". The list stays null when the key is absent, so callers must
 * null-check it.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class Dashboard implements Serializable {

    @SerializedName("fall_detection")
    @Expose
    public String fall_detection;
    @SerializedName("org_name")
    @Expose
    public String org_name;
    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public List<DashboardData> data = null;

}
