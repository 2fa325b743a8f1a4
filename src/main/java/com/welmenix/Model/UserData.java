/*
 * Serializable user snapshot with no Gson annotations. Every String field starts as "" and
 * is_hub_patient starts at -1, so unset values never read as null.
 */
package com.welmenix.Model;

import java.io.Serializable;

public class UserData implements Serializable {
    public String patientKey = "", user_id = "", user_fname = "", user_lname = "", user_email = "",
            user_image = "", physician_contact = "", hrTime = "", hrv = "", hrvTime = "", spo2 = "",
            spo2Time = "", ptt = "", pttTime = "", temp = "", tempTime = "", omronHr = "",
            omronHrTime = "", timeZone = "", patientId = "";
    public String patientCloudId = "";
    public int is_hub_patient=-1;
}
