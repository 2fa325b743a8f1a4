/*
 * Serializable patient snapshot whose String fields all start as "", so they read as empty rather
 * than null until assigned. Readings are paired with their times, e.g. hr with hrTime;
 * is_hub_patient starts at -1.
 */
package com.welmenix.Model;

import java.io.Serializable;

public class PatientData implements Serializable {
    public String patientKey = "", firstName = "", lastName = "", gender = "", hr = "", hrTime = "",
            hrv = "", hrvTime = "", spo2 = "",  spo2Time = "", ptt = "", pttTime = "", temp = "",
            tempTime = "", omronHr = "", omronHrTime = "", omronBp = "", omronBpTime = "" ,glucose = "",
            glucoseTime="",bandBattery="",bandBatteryTime="",weight = "",weightdatetime="",timeZone = "",
            patientId = "";
    public String patientCloudId = "";
    public int is_hub_patient=-1;
    public String band_name="";
    public String band2_name="";
}
