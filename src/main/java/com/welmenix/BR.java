/*
 * Holds binding-variable ids; the only one, _all, is id zero.
 */
package com.welmenix;

public class BR {
  public static final int _all = 0;
}
