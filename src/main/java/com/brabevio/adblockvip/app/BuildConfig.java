package com.brabevio.adblockvip.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.brabevio.adblockvip.vpn";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "vpn";

  public static final int VERSION_CODE = 93;

  public static final String VERSION_NAME = "1.1.80";

  // Flavor: vpn
  public static final Boolean IS_VPN_EDITION = true;
}
