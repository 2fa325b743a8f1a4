/*
 * Gson model of a history reply: status and message strings plus a WeekChartData list under
 * "history", which stays null when the key is absent.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class WeekChart implements Serializable {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("history")
    @Expose
    public List<WeekChartData> history = null;

}
