package com.brabevio.adblockvip.app;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int ic_launcher_background = 0x7f060041;
        public static int splash_background = 0x7f06005e;
    }

    public static final class drawable {
        private drawable() {}
        public static int ic_google_g_logo = 0x7f080079;
        public static int ic_splash_icon = 0x7f08007a;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0d0000;
        public static int ic_launcher_512 = 0x7f0d0001;
        public static int ic_launcher_foreground = 0x7f0d0002;
        public static int ic_launcher_round = 0x7f0d0003;
    }

    public static final class raw {
        private raw() {}
        public static int notif_chime      = 0x7f0e0000;
        public static int security_phishing = 0x7f0e0004;
        public static int security_malware  = 0x7f0e0003;
        public static int security_cryptojacking = 0x7f0e0001;
        public static int security_rebinding = 0x7f0e0005;
        public static int security_typo     = 0x7f0e0006;
        public static int security_homograph = 0x7f0e0002;
    }

    public static final class string {
        private string() {}
        public static int app_name = 0x7f0f0022;
        public static int app_edition_vpn = 0x7f0f0021;
        public static int app_edition_store = 0x7f0f0020;
        public static int privacy_policy_url = 0x7f0f00ca;

        public static int dns_channel_id = 0x7f0f0064;
        public static int dns_channel_name = 0x7f0f0065;
        public static int dns_channel_desc = 0x7f0f0063;
        public static int dns_notification_title = 0x7f0f006b;
        public static int dns_notification_title_connecting = 0x7f0f006c;
        public static int dns_notification_title_reconnecting = 0x7f0f006d;
        public static int dns_notification_text = 0x7f0f0067;
        public static int dns_notification_text_connecting = 0x7f0f0068;
        public static int dns_notification_text_reconnecting = 0x7f0f006a;
        public static int dns_notification_text_generic = 0x7f0f0069;
        public static int dns_notification_stop = 0x7f0f0066;
        public static int autostart_prompt_open = 0x7f0f0032;
        public static int autostart_prompt_done = 0x7f0f0030;
        public static int autostart_prompt_later = 0x7f0f0031;
        public static int guard_channel_name = 0x7f0f007a;
        public static int guard_channel_desc = 0x7f0f0079;
        public static int guard_notice_title = 0x7f0f007c;
        public static int guard_notice_text = 0x7f0f007b;

        // Protection-expired band
        public static int protection_expired_channel_name = 0x7f0f00da;
        public static int protection_expired_channel_desc = 0x7f0f00d9;
        public static int protection_expired_title = 0x7f0f00db;
        public static int protection_expired_body = 0x7f0f00d8;

        // Network Security incident channel
        public static int security_incident_channel_name = 0x7f0f00e0;
        public static int security_incident_channel_desc = 0x7f0f00df;
        public static int security_screen_title = 0x7f0f00e2;
        public static int security_screen_subtitle = 0x7f0f00e1;

        public static int private_dns_card_title = 0x7f0f00cd;
        public static int private_dns_card_subtitle = 0x7f0f00cc;
        public static int private_dns_host_label = 0x7f0f00d0;
        public static int private_dns_copy_btn = 0x7f0f00cf;
        public static int private_dns_copied_toast = 0x7f0f00ce;
        public static int private_dns_step_1 = 0x7f0f00d5;
        public static int private_dns_step_2 = 0x7f0f00d6;
        public static int private_dns_step_3 = 0x7f0f00d7;
        public static int private_dns_activate_btn = 0x7f0f00cb;
        public static int private_dns_status_connected = 0x7f0f00d1;
        public static int private_dns_status_off = 0x7f0f00d2;
        public static int private_dns_status_other = 0x7f0f00d3;
        public static int private_dns_status_unsupported = 0x7f0f00d4;

        public static int app_update_channel_id = 0x7f0f0028;
        public static int app_update_channel_name = 0x7f0f0029;
        public static int app_update_channel_desc = 0x7f0f0027;
        public static int app_update_notification_title = 0x7f0f002d;
        public static int app_update_notification_title_store = 0x7f0f002e;
        public static int app_update_notification_title_vpn = 0x7f0f002f;
        public static int app_update_notification_text = 0x7f0f002c;
        public static int app_update_banner_title = 0x7f0f0026;
        public static int app_update_banner_body = 0x7f0f0024;
        public static int app_update_banner_action = 0x7f0f0023;
        public static int app_update_banner_dismiss = 0x7f0f0025;
        public static int app_update_download_title = 0x7f0f002b;
        public static int app_update_download_desc = 0x7f0f002a;

        // ── Device setup ────────────────────────────────────────────────────
        public static int device_requirements_title = 0x7f0f0062;
        public static int device_requirements_body = 0x7f0f005f;
        public static int device_requirements_grant = 0x7f0f0060;
        public static int device_requirements_ready = 0x7f0f0061;
        public static int device_req_vpn_title = 0x7f0f005e;
        public static int device_req_vpn_body = 0x7f0f005d;
        public static int device_req_notifications_title = 0x7f0f005a;
        public static int device_req_notifications_body = 0x7f0f0058;
        public static int device_req_notifications_done = 0x7f0f0059;
        public static int device_req_battery_title = 0x7f0f0057;
        public static int device_req_battery_body = 0x7f0f0055;
        public static int device_req_battery_done = 0x7f0f0056;
        public static int device_req_background_title = 0x7f0f0054;
        public static int device_req_background_body = 0x7f0f0052;
        public static int device_req_background_done = 0x7f0f0053;
        public static int device_req_private_dns_title = 0x7f0f005c;
        public static int device_req_private_dns_body = 0x7f0f005b;

        // ── VPN Gateway home card ───────────────────────────────────────────
        public static int vpn_card_title = 0x7f0f011b;
        public static int vpn_card_subtitle = 0x7f0f011a;
        public static int vpn_card_loading = 0x7f0f0113;
        public static int vpn_card_protected = 0x7f0f0116;
        public static int vpn_card_not_protected = 0x7f0f0114;
        public static int vpn_card_start_btn = 0x7f0f0117;
        public static int vpn_card_stop_btn = 0x7f0f0119;
        public static int vpn_card_stats_label = 0x7f0f0118;
        public static int vpn_card_blocked_label = 0x7f0f010e;
        public static int vpn_card_err_no_config = 0x7f0f0111;
        public static int vpn_card_err_host = 0x7f0f0110;
        public static int vpn_card_err_unsupported = 0x7f0f0112;
        public static int vpn_card_err_generic = 0x7f0f010f;
        public static int vpn_card_perm_body = 0x7f0f0115;

        // ── Settings — Always-On panel ──────────────────────────────────────
        public static int settings_alwayson_active = 0x7f0f00e4;
        public static int settings_alwayson_inactive = 0x7f0f00e5;
        public static int settings_alwayson_open = 0x7f0f00e7;
        public static int settings_alwayson_note = 0x7f0f00e6;
        public static int settings_alwayson_unavailable = 0x7f0f00e8;

        // ── Settings — section headers + cards ──────────────────────────────
        public static int settings_vpn_section = 0x7f0f00f7;
        public static int settings_vpn_section_sub = 0x7f0f00f8;
        public static int settings_vpn_state_on = 0x7f0f00fb;
        public static int settings_vpn_state_off = 0x7f0f00fa;
        public static int settings_vpn_state_failed = 0x7f0f00f9;
        public static int settings_vpn_state_working = 0x7f0f00fc;
        public static int settings_vpn_switch_on = 0x7f0f00fe;
        public static int settings_vpn_switch_off = 0x7f0f00fd;
        public static int settings_vpn_doh_label = 0x7f0f00f4;
        public static int settings_vpn_doh_note = 0x7f0f00f5;
        public static int settings_vpn_doh_pending = 0x7f0f00f6;

        // ── Settings — DNS-mode group ───────────────────────────────────────
        public static int settings_dns_section = 0x7f0f00eb;
        public static int settings_dns_start_on_boot = 0x7f0f00ec;
        public static int settings_dns_start_on_boot_sub = 0x7f0f00ed;

        // ── Settings — WireGuard reliability ────────────────────────────────
        public static int settings_autostart_open = 0x7f0f00e9;
        public static int settings_autostart_unavailable = 0x7f0f00ea;

        // ── Settings — VPN advanced ─────────────────────────────────────────
        public static int settings_vpn_auto = 0x7f0f00ee;
        public static int settings_vpn_auto_sub = 0x7f0f00ef;
        public static int settings_vpn_bypass_banking = 0x7f0f00f0;
        public static int settings_vpn_bypass_banking_sub = 0x7f0f00f1;
        public static int settings_vpn_copy = 0x7f0f00f3;
        public static int settings_vpn_copied = 0x7f0f00f2;

        // Tab labels for the bottom nav.
        public static int tab_dashboard = 0x7f0f0107;
        public static int tab_devices = 0x7f0f0108;
        public static int tab_activity = 0x7f0f0106;
        public static int tab_settings = 0x7f0f010a;
        public static int tab_plans = 0x7f0f0109;

        // Language setting
        public static int lang_ar = 0x7f0f007f;
        public static int lang_en = 0x7f0f0080;
        public static int lang_setting_subtitle = 0x7f0f0081;
        public static int lang_setting_title = 0x7f0f0082;
        public static int lang_system_default = 0x7f0f0083;

        public static int notifications_channel_desc = 0x7f0f00c8;
        public static int notifications_channel_name = 0x7f0f00c9;
    }

    public static final class style {
        private style() {}
        public static int Theme_AdBlockVip = 0x7f1000ff;
        public static int Theme_AdBlockVip_SplashScreen = 0x7f100100;
    }

    public static final class xml {
        private xml() {}
        public static int file_paths = 0x7f120001;
        public static int data_extraction_rules = 0x7f120000;
        public static int network_security_config = 0x7f120002;
    }
}
