/*
 * Groups push-related constants; the nested class holds the permission name string as a single
 * constant.
 */
package cn.evvito.gong.config;

public final class PushConfig {
  /**
   * 极光推送的自定义权限
   */
  public static final class Permission {
    public static final String PERMISSION_JPUSH_MESSAGE = "cn.evvito.gong.nmgkx.permission.JPUSH_MESSAGE";
  }
}
