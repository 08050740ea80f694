/*
 * Holds named int constants in three prefix groups: browser_actions, compat and notification. Each
 * is public static final and set from a literal, so Java inlines its value into the code that
 * reads it, and callers keep the old value until they are recompiled.
 */
package resources;

public final class DimenValues {
    /**
     * Within each group the values rise by one in the order listed, here 2131099726 then
     * 2131099727.
     */
    public static final int browser_actions_context_menu_max_width = 2131099726;
    public static final int browser_actions_context_menu_min_padding = 2131099727;
    /**
     * The compat group likewise steps by one, from 2131099747 to 2131099753.
     */
    public static final int compat_button_inset_horizontal_material = 2131099747;
    public static final int compat_button_inset_vertical_material = 2131099748;
    public static final int compat_button_padding_horizontal_material = 2131099749;
    public static final int compat_button_padding_vertical_material = 2131099750;
    public static final int compat_control_corner_material = 2131099751;
    public static final int compat_notification_large_icon_max_height = 2131099752;
    public static final int compat_notification_large_icon_max_width = 2131099753;
    /**
     * The notification group runs without gaps from 2131099868 to 2131099882, one value per name.
     */
    public static final int notification_action_icon_size = 2131099868;
    public static final int notification_action_text_size = 2131099869;
    public static final int notification_big_circle_margin = 2131099870;
    public static final int notification_content_margin_start = 2131099871;
    public static final int notification_large_icon_height = 2131099872;
    public static final int notification_large_icon_width = 2131099873;
    public static final int notification_main_column_padding_top = 2131099874;
    public static final int notification_media_narrow_margin = 2131099875;
    public static final int notification_right_icon_size = 2131099876;
    public static final int notification_right_side_padding_top = 2131099877;
    public static final int notification_small_icon_background_padding = 2131099878;
    public static final int notification_small_icon_size_as_large = 2131099879;
    public static final int notification_subtext_size = 2131099880;
    public static final int notification_top_pad = 2131099881;
    public static final int notification_top_pad_large_text = 2131099882;
}
