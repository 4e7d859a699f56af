/*
 * Holds the device model, OS release, package name and default-locale country, built lazily as a
 * singleton; the first caller's context fixes the package name.
 */
package com.dornelio.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** The device's facts that the ping reports, gathered once. */
public class DeviceInformation {
  private static DeviceInformation deviceInformation;

  public final String model = Build.MODEL;
  public final String version = Build.VERSION.RELEASE;
  public final String packageName;
  /**
   * Read once at construction, so a later change of locale is not seen.
   */
  public final String country = Locale.getDefault().getCountry();

  private DeviceInformation(Context context) {
    packageName = context.getPackageName();
  }

  /**
   * Synchronized, so concurrent first calls still create only one instance; later contexts are
   * ignored.
   */
  public static synchronized DeviceInformation getDeviceInformation(Context context) {
    if (deviceInformation == null) {
      deviceInformation = new DeviceInformation(context);
    }
    return deviceInformation;
  }
}
