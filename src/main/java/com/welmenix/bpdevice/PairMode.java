/*
 * Lists the pairing modes, each holding a fixed integer code that getValue returns.
 */
package com.welmenix.bpdevice;

public enum PairMode {
    Random(3),
    Qrcode(4),//二维码配对
    Auto(5);//自动配对

    private int value;

    PairMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
