/*
 * Holds resource constants as compile-time ints in two nested holders. The first maps dimension
 * names to resource ids. The second pairs int arrays of attribute ids with index constants that
 * give positions inside those arrays. Nothing here runs; code elsewhere only reads the fields.
 */
package android.support.v7.d;

public final class a
{
  /**
   * Dimension resource ids by name. They are static final ints with constant initialisers, so
   * javac copies each value into every class that uses it, and a changed value reaches those
   * classes only after they are recompiled.
   */
  public static final class a_2
  {
    public static final int compat_button_inset_horizontal_material = 2131165262;
    public static final int compat_button_inset_vertical_material = 2131165263;
    public static final int compat_button_padding_horizontal_material = 2131165264;
    public static final int compat_button_padding_vertical_material = 2131165265;
    public static final int compat_control_corner_material = 2131165266;
    public static final int fastscroll_default_thickness = 2131165308;
    public static final int fastscroll_margin = 2131165309;
    public static final int fastscroll_minimum_range = 2131165310;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165318;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165319;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165320;
    public static final int notification_action_icon_size = 2131165321;
    public static final int notification_action_text_size = 2131165322;
    public static final int notification_big_circle_margin = 2131165323;
    public static final int notification_content_margin_start = 2131165324;
    public static final int notification_large_icon_height = 2131165325;
    public static final int notification_large_icon_width = 2131165326;
    public static final int notification_main_column_padding_top = 2131165327;
    public static final int notification_media_narrow_margin = 2131165328;
    public static final int notification_right_icon_size = 2131165329;
    public static final int notification_right_side_padding_top = 2131165330;
    public static final int notification_small_icon_background_padding = 2131165331;
    public static final int notification_small_icon_size_as_large = 2131165332;
    public static final int notification_subtext_size = 2131165333;
    public static final int notification_top_pad = 2131165334;
    public static final int notification_top_pad_large_text = 2131165335;
  }
  
  /**
   * Each int[] below has index constants that share its name as a prefix. Each index is a position
   * in that array, counted from 0. For example, CoordinatorLayout_Layout has seven entries,
   * reached with indexes 0 to 6, and RecyclerView has eleven, reached with 0 to 10.
   */
  public static final class b
  {
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
    public static final int CoordinatorLayout_Layout_layout_anchor = 1;
    public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
    public static final int CoordinatorLayout_Layout_layout_behavior = 3;
    public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
    public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
    public static final int CoordinatorLayout_Layout_layout_keyline = 6;
    public static final int CoordinatorLayout_keylines = 0;
    public static final int CoordinatorLayout_statusBarBackground = 1;
    public static final int FontFamilyFont_android_font = 0;
    /**
     * The indexes follow array position, not the order of the declarations:
     * FontFamilyFont_android_fontWeight is 1 and FontFamilyFont_android_fontStyle is 2, even
     * though fontStyle is declared first.
     */
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_font = 3;
    public static final int FontFamilyFont_fontStyle = 4;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * As with FontFamilyFont, descendantFocusability sits at position 1 and orientation at
     * position 0, so reading the declarations in order gives the wrong array order.
     */
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;
    /**
     * Two entries, matching CoordinatorLayout_keylines at 0 and
     * CoordinatorLayout_statusBarBackground at 1.
     */
    public static final int[] CoordinatorLayout = { 2130968763, 2130968899 };
    /**
     * Seven entries for indexes 0 to 6; the entry at 0 is the one reached through
     * CoordinatorLayout_Layout_android_layout_gravity.
     */
    public static final int[] CoordinatorLayout_Layout = { 16842931, 2130968766, 2130968767, 2130968768, 2130968812, 2130968821, 2130968822 };
    public static final int[] FontFamily = { 2130968730, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735 };
    /**
     * Six entries for FontFamilyFont indexes 0 to 5; FontFamily above also has six, for its
     * indexes 0 to 5.
     */
    public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 2130968728, 2130968736, 2130968737 };
    /**
     * Eleven entries, one for each RecyclerView_ index from 0 (android_orientation) to 10
     * (stackFromEnd).
     */
    public static final int[] RecyclerView = { 16842948, 16842993, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968765, 2130968874, 2130968889, 2130968895 };
  }
}
