/*
 * Exposes the cloud push-message permission name as a compile-time string constant for code that
 * needs it.
 */
package com.mm.android.stickygridheaders;

public final class Manifest
{
  public static final class permission
  {
    public static final String C2D_MESSAGE = "com.mm.android.direct.VideoTrendPadLite.permission.C2D_MESSAGE";
  }
}
