package ru.zendafen.healthring;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int healthring_accent_red = 2131034315;

        public static final int healthring_button_stroke = 2131034316;

        public static final int healthring_card_bg = 2131034317;

        public static final int healthring_card_elevated = 2131034318;

        public static final int healthring_indicator_size = 2131034319;

        public static final int healthring_label_primary = 2131034320;

        public static final int healthring_label_secondary = 2131034321;

        public static final int healthring_label_tertiary = 2131034322;

        public static final int healthring_preview_bg = 2131034323;

        public static final int healthring_status_error = 2131034324;

        public static final int healthring_status_idle = 2131034325;

        public static final int healthring_status_progress = 2131034326;

        public static final int healthring_status_ready = 2131034327;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_healthring_card = 2131165317;

        public static final int bg_status_indicator = 2131165343;

        public static final int ic_ring_notification = 2131165444;

        private drawable() {
        }
    }

    public static final class id {
        public static final int buttonChangeDevice = 2131296424;

        public static final int buttonDisconnect = 2131296425;

        public static final int buttonReconnect = 2131296429;

        public static final int buttonScanStart = 2131296430;

        public static final int buttonScanStop = 2131296431;

        public static final int layoutConnectedActions = 2131296661;

        public static final int layoutScanSection = 2131296664;

        public static final int progressConnecting = 2131296831;

        public static final int recyclerDevices = 2131296843;

        public static final int statusCardContainer = 2131296938;

        public static final int textConnectionHint = 2131296978;

        public static final int textMac = 2131296983;

        public static final int textName = 2131296984;

        public static final int textRssi = 2131296990;

        public static final int textScanEmpty = 2131296991;

        public static final int textScanHint = 2131296992;

        public static final int textStatusDetail = 2131296998;

        public static final int textStatusSubtitle = 2131296999;

        public static final int textStatusTitle = 2131297000;

        public static final int viewStatusIndicator = 2131297220;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_ring_scan_device = 2131493035;

        public static final int view_ring_status_card = 2131493116;

        public static final int view_ring_status_card_preview_scan = 2131493117;

        public static final int view_ring_status_panel = 2131493118;

        private layout() {
        }
    }

    public static final class string {
        public static final int healthring_change_device = 2131886270;

        public static final int healthring_disconnect = 2131886271;

        public static final int healthring_notification_channel = 2131886272;

        public static final int healthring_notification_channel_desc = 2131886273;

        public static final int healthring_notification_connected = 2131886274;

        public static final int healthring_notification_connecting = 2131886275;

        public static final int healthring_notification_ecg = 2131886276;

        public static final int healthring_notification_heart = 2131886277;

        public static final int healthring_notification_idle = 2131886278;

        public static final int healthring_notification_ready = 2131886279;

        public static final int healthring_notification_reconnecting = 2131886280;

        public static final int healthring_notification_title = 2131886281;

        public static final int healthring_reconnect = 2131886282;

        public static final int healthring_rssi = 2131886283;

        public static final int healthring_scan_empty = 2131886284;

        public static final int healthring_scan_hint = 2131886285;

        public static final int healthring_scan_start = 2131886286;

        public static final int healthring_scan_stop = 2131886287;

        public static final int healthring_status_connecting = 2131886288;

        private string() {
        }
    }

    public static final class style {
        public static final int Theme_HealthRing_Preview = 2131952340;

        public static final int Widget_HealthRing_Preview_Button = 2131952627;

        public static final int Widget_HealthRing_Preview_Button_Outlined = 2131952628;

        private style() {
        }
    }
}
