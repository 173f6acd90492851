/*
 * Compile-time build constants (version code and name, application id, build type, debug switch
 * and flavor), each a fixed literal.
 */
package cn.evvito.gong.config;

public final class AppConfig {
  public static final int VERSION_CODE = 5;
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "cn.evvito.gong.nmgkx";
  public static final String VERSION_NAME = "1.0.5";
  public static final boolean DEBUG = false;
  public static final String FLAVOR = "";
}
