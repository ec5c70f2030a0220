package com.talrevex.library;

public final class R {
  private R() {}

  public static final class color {
    public static int aim_blue = 2131034139;
    public static int aim_yellow = 2131034140;
    public static int black = 2131034147;
    public static int button_dis_color = 2131034154;
    public static int colorAccent = 2131034163;
    public static int colorPrimary = 2131034164;
    public static int colorPrimaryDark = 2131034165;
    public static int colorPrimaryVariant = 2131034166;
    public static int color_green = 2131034167;
    public static int gray_400 = 2131034235;
    public static int gray_600 = 2131034236;
    public static int green = 2131034237;
    public static int ic_launcher_background = 2131034240;
    public static int light_blue_400 = 2131034241;
    public static int light_blue_600 = 2131034242;
    public static int light_pitch = 2131034243;
    public static int map_background_color = 2131034676;
    public static int map_grid_color = 2131034677;
    public static int mtrl_textinput_default_box_stroke_color = 2131034892;
    public static int red = 2131034907;
    public static int transparent = 2131034923;
    public static int transparent_none = 2131034924;
    public static int transparent_white = 2131034925;
    public static int white = 2131034926;
    public static int yellow = 2131034929;

    private color() {}
  }

  public static final class drawable {
    public static int app_back_arrow = 2131165304;
    public static int progress_circle = 2131165437;
    public static int progress_logo = 2131165440;
    public static int progress_stroke = 2131165441;

    private drawable() {}
  }

  public static final class id {
    public static int main = 2131230973;
    public static int progress = 2131231089;
    public static int progressCircle = 2131231090;
    public static int progressLogo = 2131231091;
    public static int progressStroke = 2131231092;
    public static int toolbar = 2131231202;
    public static int toolbar_title = 2131231203;
    public static int webView = 2131231230;

    private id() {}
  }

  public static final class layout {
    public static int activity_talrevex = 2131427356;
    public static int activity_talrevex_proxy = 2131427357;

    private layout() {}
  }

  public static final class string {
    public static int pay_title = 2131755218;
    public static int title_activity_talrevex_unity_agent = 2131755227;

    private string() {}
  }

  public static final class style {
    public static int AlertDialogTheme = 2131820546;
    public static int AppTheme_NoActionBar_AppBarOverlay = 2131820558;
    public static int AppTheme_NoActionBar_PopupOverlay = 2131820559;
    public static int Button = 2131820837;
    public static int DialogTheme = 2131820842;
    public static int HintText = 2131820843;
    public static int MySpinnerLook = 2131820865;
    public static int NegativeButtonStyle = 2131820866;
    public static int PositiveButtonStyle = 2131820881;
    public static int Spinner = 2131820961;
    public static int SpinnerItem = 2131820962;
    public static int SpinnerItem_DropDownItem = 2131820963;
    public static int TextButton = 2131821084;
    public static int TextInputLayout = 2131821085;
    public static int Theme_AppCompat_Translucent = 2131821108;
    public static int Theme_DedalOTA = 2131821109;
    public static int Theme_Talrevex = 2131821194;
    public static int Widget_Theme_Numan_MyView = 2131821689;

    private style() {}
  }
}
