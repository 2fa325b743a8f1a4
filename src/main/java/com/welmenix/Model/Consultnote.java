/*
 * Serializable holder of six unannotated String fields; totalmin is kept as text, not as a number.
 */
package com.welmenix.Model;

import java.io.Serializable;

public class Consultnote implements Serializable {

    public String id;
    public String orgid;
    public String userid;
    public String patientid;
    public String description;
    public String totalmin;
}
