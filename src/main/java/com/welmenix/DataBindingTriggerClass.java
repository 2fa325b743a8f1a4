/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.welmenix;

public class DataBindingTriggerClass {
}
