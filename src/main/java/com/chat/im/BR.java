/*
 * Integer ids for data-binding properties; vm's 58 matches InnerBrLookup.
 */
package com.chat.im;

public class BR {
  public static final int _all = 0;

  public static final int vm = 58;
}
