/*
 * Serializable holder for one displayed reading: title, measure, value and date strings plus an
 * int img, all set by the constructor; isSelected starts false.
 */
package com.welmenix.Model;

import java.io.Serializable;

public class CharacteristicData implements Serializable {
    public String title, measure, value, date;
    public boolean isSelected = false;
    public int img;

    public CharacteristicData(String title, String measure, String value, String date, int img) {
        this.title = title;
        this.measure = measure;
        this.value = value;
        this.date = date;
        this.img = img;
    }
}
