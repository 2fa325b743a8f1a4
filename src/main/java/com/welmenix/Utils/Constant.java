package com.welmenix.Utils;

/**
 * Shared keys. Glucose meters are stored under the literal "Glucose".
 */
public class Constant {

    /**
     * Also the preferences key under which SettingInfoManager keeps paired cuffs.
     */
    public static final String KEY_BPCUFF = "BPCuff";
}
