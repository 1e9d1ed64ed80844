/*
 * Binding-variable ids; each value is the index of the matching name in
 * DataBinderMapperImpl.InnerBrLookup.
 */
package com.chat.base;

public class BR {
  public static final int background = 2;

  public static final int viewModel = 57;

  public static final int androidPath = 1;
}
