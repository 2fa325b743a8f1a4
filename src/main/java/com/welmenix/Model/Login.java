/*
 * Gson model of the login response envelope: result and msg strings and a LoginData list under
 * "data", which stays null when the response omits that key.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class Login implements Serializable {

    @SerializedName("result")
    @Expose
    public String result;
    @SerializedName("msg")
    @Expose
    public String msg;
    @SerializedName("data")
    @Expose
    public List<LoginData> data = null;

}
