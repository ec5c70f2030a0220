package com.qualarel.unity;

public final class R {
  private R() {}

  public static final class id {
    private id() {}

    public static int native_share_app_icon = 2131231033;

    public static int native_share_app_name = 2131231034;

    public static int native_share_grid_view_holder = 2131231035;

  }

  public static final class layout {
    private layout() {}

    public static int native_share_custom_dialog_holder = 2131427429;

    public static int native_share_grid_element = 2131427430;

    public static int native_share_grid_view = 2131427431;

  }

  public static final class style {
    private style() {}

    public static int Theme_NativeShareTransparent = 2131821192;

  }
}
