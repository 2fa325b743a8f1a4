/*
 * Gson model of a reply carrying only result and msg strings, both null when their keys are
 * missing.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class addconsent implements Serializable {

    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("msg")
    @Expose
    public String msg;

}
