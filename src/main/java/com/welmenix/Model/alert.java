/*
 * Gson model of a response envelope with result and msg strings and a list of ALertData under
 * "data", which stays null when that key is missing.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class alert implements Serializable {

    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public List<ALertData> data = null;

}
