/*
 * Exposes the app's C2D_MESSAGE permission name as a constant.
 */
package com.renvivo.equilibrium;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.renvivo.equilibrium.permission.C2D_MESSAGE";
  }
}
