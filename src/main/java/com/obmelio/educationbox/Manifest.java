/*
 * Holds the app's JPush message permission name as a constant.
 */
package com.obmelio.educationbox;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.obmelio.educationbox.permission.JPUSH_MESSAGE";
  }
}
