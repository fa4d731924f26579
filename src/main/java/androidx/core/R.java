package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130903193;
        public static final int fontProviderAuthority = 2130903196;
        public static final int fontProviderCerts = 2130903197;
        public static final int fontProviderFetchStrategy = 2130903198;
        public static final int fontProviderFetchTimeout = 2130903199;
        public static final int fontProviderPackage = 2130903200;
        public static final int fontProviderQuery = 2130903201;
        public static final int fontStyle = 2130903202;
        public static final int fontVariationSettings = 2130903203;
        public static final int fontWeight = 2130903204;
        public static final int ttcIndex = 2130903388;
        public static final int alpha = 2130903080;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131034234;
        public static final int notification_icon_bg_color = 2131034235;
        public static final int ripple_material_light = 2131034248;
        public static final int secondary_text_default_material_light = 2131034250;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131099850;
        public static final int compat_button_inset_vertical_material = 2131099851;
        public static final int compat_button_padding_horizontal_material = 2131099852;
        public static final int compat_button_padding_vertical_material = 2131099853;
        public static final int compat_control_corner_material = 2131099854;
        public static final int compat_notification_large_icon_max_height = 2131099855;
        public static final int compat_notification_large_icon_max_width = 2131099856;
        public static final int notification_action_icon_size = 2131099890;
        public static final int notification_action_text_size = 2131099891;
        public static final int notification_big_circle_margin = 2131099892;
        public static final int notification_content_margin_start = 2131099893;
        public static final int notification_large_icon_height = 2131099894;
        public static final int notification_large_icon_width = 2131099895;
        public static final int notification_main_column_padding_top = 2131099896;
        public static final int notification_media_narrow_margin = 2131099897;
        public static final int notification_right_icon_size = 2131099898;
        public static final int notification_right_side_padding_top = 2131099899;
        public static final int notification_small_icon_background_padding = 2131099900;
        public static final int notification_small_icon_size_as_large = 2131099901;
        public static final int notification_subtext_size = 2131099902;
        public static final int notification_top_pad = 2131099903;
        public static final int notification_top_pad_large_text = 2131099904;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131165358;
        public static final int notification_bg = 2131165359;
        public static final int notification_bg_low = 2131165360;
        public static final int notification_bg_low_normal = 2131165361;
        public static final int notification_bg_low_pressed = 2131165362;
        public static final int notification_bg_normal = 2131165363;
        public static final int notification_bg_normal_pressed = 2131165364;
        public static final int notification_icon_background = 2131165366;
        public static final int notification_template_icon_bg = 2131165368;
        public static final int notification_template_icon_low_bg = 2131165369;
        public static final int notification_tile_bg = 2131165370;
        public static final int notify_panel_notification_icon_bg = 2131165371;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131296307;
        public static final int action_divider = 2131296309;
        public static final int action_image = 2131296310;
        public static final int action_text = 2131296316;
        public static final int actions = 2131296317;
        public static final int async = 2131296331;
        public static final int blocking = 2131296338;
        public static final int chronometer = 2131296354;
        public static final int forever = 2131296394;
        public static final int icon = 2131296405;
        public static final int icon_group = 2131296406;
        public static final int info = 2131296414;
        public static final int italic = 2131296422;
        public static final int line1 = 2131296430;
        public static final int line3 = 2131296431;
        public static final int normal = 2131296464;
        public static final int notification_background = 2131296465;
        public static final int notification_main_column = 2131296466;
        public static final int notification_main_column_container = 2131296467;
        public static final int right_icon = 2131296511;
        public static final int right_side = 2131296512;
        public static final int tag_transition_group = 2131296569;
        public static final int tag_unhandled_key_event_manager = 2131296570;
        public static final int tag_unhandled_key_listeners = 2131296571;
        public static final int text = 2131296572;
        public static final int text2 = 2131296574;
        public static final int time = 2131296578;
        public static final int title = 2131296579;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131361852;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131427391;
        public static final int notification_action_tombstone = 2131427392;
        public static final int notification_template_custom_big = 2131427399;
        public static final int notification_template_icon_group = 2131427400;
        public static final int notification_template_part_chronometer = 2131427404;
        public static final int notification_template_part_time = 2131427405;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131624377;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131689880;
        public static final int TextAppearance_Compat_Notification_Info = 2131689881;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689883;
        public static final int TextAppearance_Compat_Notification_Time = 2131689886;
        public static final int TextAppearance_Compat_Notification_Title = 2131689888;
        public static final int Widget_Compat_NotificationActionContainer = 2131690014;
        public static final int Widget_Compat_NotificationActionText = 2131690015;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] ColorStateListItem;
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int[] FontFamily;
        public static final int[] FontFamilyFont;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] GradientColor;
        public static final int GradientColorItem_android_color = 0;

        public static final int GradientColorItem_android_offset = 1;
        public static final int[] GradientColorItem;

        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;

        static {
            ColorStateListItem = new int[]{16843173, 16843551, 2130903080};
            FontFamily = new int[]{2130903196, 2130903197, 2130903198, 2130903199, 2130903200, 2130903201};
            FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130903193, 2130903202, 2130903203, 2130903204, 2130903388};
            GradientColor = new int[]{16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
            GradientColorItem = new int[]{16843173, 16844052};
        }

        private styleable() {
        }
    }
}
