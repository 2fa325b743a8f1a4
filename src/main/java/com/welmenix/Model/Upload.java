/*
 * Gson model with two String fields, key and data; data is carried as a single string, not as a
 * nested object.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class Upload implements Serializable {

    @SerializedName("key")
    @Expose
    public String key;
    @SerializedName("data")
    @Expose
    public String data;

}
