/*
 * Gson wrapper holding a list of UploadData under "data"; the list is null when the key is absent.
 */
package com.welmenix.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("unused")
public class UploadList implements Serializable {

    @SerializedName("data")
    @Expose
    public List<UploadData> data;

}
