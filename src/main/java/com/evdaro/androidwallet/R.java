package com.evdaro.androidwallet;

public final class R {

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int colorWhite = 0x7f05002f;
        public static final int purple_200 = 0x7f0500cb;
        public static final int purple_500 = 0x7f0500cc;
        public static final int purple_700 = 0x7f0500cd;
        public static final int splash = 0x7f0500d5;
        public static final int statusbar = 0x7f0500d6;
        public static final int teal_200 = 0x7f0500dd;
        public static final int teal_700 = 0x7f0500de;
        public static final int white = 0x7f0500e3;

        private color() {}
    }
    public static final class dimen {
        public static final int fab_margin = 0x7f060091;

        private dimen() {}
    }
    public static final class drawable {
        public static final int android_splash = 0x7f07005b;
        public static final int ic_action_camera_alt = 0x7f070082;
        public static final int ic_action_menu = 0x7f070083;
        public static final int ic_catalog = 0x7f070084;
        public static final int ic_launcher_background = 0x7f070087;
        public static final int ic_launcher_foreground = 0x7f070088;
        public static final int ic_notification_icon = 0x7f07008d;
        public static final int ic_qr_code = 0x7f07008e;
        public static final int ic_refresh_all = 0x7f07008f;
        public static final int ic_report = 0x7f070090;
        public static final int menu = 0x7f07009c;
        public static final int qrcode_scan = 0x7f0700b4;
        public static final int splash_image = 0x7f0700b5;
        public static final int evdaro_logo = 0x7f0700b9;

        private drawable() {}
    }
    public static final class id {
        public static final int FirstFragment = 0x7f080005;
        public static final int SecondFragment = 0x7f08000d;
        public static final int action_FirstFragment_to_SecondFragment = 0x7f080032;
        public static final int action_SecondFragment_to_FirstFragment = 0x7f080033;
        public static final int action_refresh_all = 0x7f080044;
        public static final int action_report_issue = 0x7f080045;
        public static final int app_version = 0x7f080053;
        public static final int button_first = 0x7f080063;
        public static final int button_second = 0x7f080064;
        public static final int drawer_layout = 0x7f0800a1;
        public static final int header_subtitle = 0x7f0800ca;
        public static final int header_title = 0x7f0800cb;
        public static final int issue_details = 0x7f0800da;
        public static final int menu_items = 0x7f0800ff;
        public static final int nav_graph = 0x7f080123;
        public static final int nav_host_fragment_content_scan = 0x7f080125;
        public static final int nav_scan_qr = 0x7f080126;
        public static final int navigation_view = 0x7f08012c;
        public static final int open_catalog = 0x7f080136;
        public static final int previewView = 0x7f080148;
        public static final int send_button = 0x7f08016d;
        public static final int textMessage = 0x7f0801a5;
        public static final int textview_first = 0x7f0801b3;
        public static final int textview_second = 0x7f0801b4;
        public static final int toolbar = 0x7f0801ba;
        public static final int webView = 0x7f0801d2;

        private id() {}
    }
    public static final class layout {
        public static final int activity_catalog = 0x7f0b001c;
        public static final int activity_main = 0x7f0b001d;
        public static final int activity_report_issue = 0x7f0b001e;
        public static final int activity_scan = 0x7f0b001f;
        public static final int content_scan = 0x7f0b0020;
        public static final int fragment_first = 0x7f0b0031;
        public static final int fragment_second = 0x7f0b0032;
        public static final int nav_header = 0x7f0b005e;

        private layout() {}
    }
    public static final class menu {
        public static final int navigation_menu = 0x7f0c0000;

        private menu() {}
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;
        public static final int ic_launcher_adaptive_back = 0x7f0d0001;
        public static final int ic_launcher_adaptive_fore = 0x7f0d0002;

        private mipmap() {}
    }
    public static final class navigation {
        public static final int nav_graph = 0x7f0e0000;

        private navigation() {}
    }
    public static final class string {
        public static final int all_good_but = 0x7f11001b;
        public static final int app_name = 0x7f11001e;
        public static final int catalog = 0x7f110023;
        public static final int catalog_caption = 0x7f110024;
        public static final int first_fragment_label = 0x7f110044;
        public static final int gcm_defaultSenderId = 0x7f110045;
        public static final int google_api_key = 0x7f110046;
        public static final int google_app_id = 0x7f110047;
        public static final int google_crash_reporting_api_key = 0x7f110048;
        public static final int google_storage_bucket = 0x7f110049;
        public static final int lorem_ipsum = 0x7f110056;
        public static final int next = 0x7f110090;
        public static final int no_passes_yet = 0x7f110091;
        public static final int please_describe_the_issue = 0x7f110097;
        public static final int previous = 0x7f110098;
        public static final int project_id = 0x7f110099;
        public static final int refresh_all = 0x7f11009a;
        public static final int refresh_finished = 0x7f11009b;
        public static final int refresh_started = 0x7f11009c;
        public static final int report_issue_caption = 0x7f11009d;
        public static final int scan_qr_caption = 0x7f11009e;
        public static final int second_fragment_label = 0x7f1100a0;
        public static final int send = 0x7f1100a1;
        public static final int sorry_catalog_is_not_available_for_this_app = 0x7f1100a2;
        public static final int title_activity_scan = 0x7f1100a4;
        public static final int version = 0x7f1100a5;
        public static final int webview_delete = 0x7f1100a6;
        public static final int webview_details = 0x7f1100a7;
        public static final int webview_refresh = 0x7f1100a8;

        private string() {}
    }
    public static final class style {
        public static final int Theme_WebviewAndroid = 0x7f1201d2;

        private style() {}
    }
    public static final class xml {
        public static final int backup_rules = 0x7f140000;
        public static final int data_extraction_rules = 0x7f140001;
        public static final int network_security_config = 0x7f140002;

        private xml() {}
    }

    private R() {}
}
