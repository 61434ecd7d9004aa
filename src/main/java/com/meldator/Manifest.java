/*
 * Holds the app's custom JPush message permission name as a constant.
 */
package com.meldator;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.meldator.permission.JPUSH_MESSAGE";
  }
}
