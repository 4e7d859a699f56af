package com.dornelio;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int app_categray_color=0x7f050005;
        public static final int app_name_color=0x7f050003;
        public static final int app_price_color=0x7f050002;
        public static final int app_vendor_color=0x7f050004;
        public static final int background=0x7f050000;
        public static final int border_color=0x7f050001;
        public static final int tab_name_color=0x7f050006;
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int app_more_icon=0x7f020001;
        public static final int button_style=0x7f020002;
        public static final int close_button=0x7f020003;
        public static final int close_normal=0x7f020004;
        public static final int close_pressed=0x7f020005;
        public static final int corner_bottom_left=0x7f020006;
        public static final int corner_bottom_right=0x7f020007;
        public static final int corner_top_left=0x7f020008;
        public static final int free=0x7f020009;
        public static final int holder=0x7f02000a;
        public static final int ic_action_search=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int icon=0x7f02000d;
        public static final int line=0x7f02000e;
        public static final int line_selected=0x7f02000f;
        public static final int mode_select_bg=0x7f020010;
        public static final int myprogress=0x7f020011;
        public static final int no_connection=0x7f020012;
        public static final int no_game=0x7f020013;
        public static final int pausebg=0x7f020014;
        public static final int progress_bg=0x7f020015;
        public static final int progress_circle=0x7f020016;
        public static final int r_icon=0x7f020017;
        public static final int rank_bg=0x7f020018;
        public static final int result1=0x7f020019;
        public static final int result2=0x7f02001a;
        public static final int shop_bg0=0x7f02001b;
        public static final int shop_bg1=0x7f02001c;
        public static final int tab_pressed=0x7f02001d;
        public static final int thanks=0x7f02001e;
        public static final int tips1=0x7f02001f;
        public static final int tips2=0x7f020020;
        public static final int tips3=0x7f020021;
        public static final int title=0x7f020022;
        public static final int title_background=0x7f020023;
        public static final int z_lres1=0x7f020024;
        public static final int z_lres2=0x7f020025;
        public static final int z_lres3=0x7f020026;
    }
    public static final class id {
        public static final int adview=0x7f06000b;
        public static final int connectionLostImageView=0x7f06001b;
        public static final int connectionLostTextView=0x7f06001c;
        public static final int defaultCloseButton=0x7f060009;
        public static final int description=0x7f060029;
        public static final int game=0x7f06000a;
        public static final int icon=0x7f060028;
        public static final int id_progressbar=0x7f060003;
        public static final int id_progressbar_bg=0x7f060000;
        public static final int id_progressbar_smallbg=0x7f060001;
        public static final int id_progressbar_wait=0x7f060002;
        public static final int interstitialDefault=0x7f060007;
        public static final int interstitialDefaultImageView=0x7f060008;
        public static final int interstitialFullScreen=0x7f060005;
        public static final int interstitialFullScreenImageView=0x7f060006;
        public static final int moreConnectionLost=0x7f06001a;
        public static final int moreContent=0x7f06000d;
        public static final int dorneLioListitemAppIcon=0x7f060023;
        public static final int dorneLioListitemAppName=0x7f060026;
        public static final int dorneLioListitemAppPrice=0x7f060025;
        public static final int dorneLioListitemAppPriceRegion=0x7f060024;
        public static final int dorneLioListitemAppVendor=0x7f060027;
        public static final int moreList=0x7f060004;
        public static final int moreNoAds=0x7f06001d;
        public static final int moreProcessProgressBar=0x7f06000c;
        public static final int moreThanks=0x7f060020;
        public static final int navigation_region=0x7f06000f;
        public static final int navigation_tab=0x7f060010;
        public static final int noAdsImageView=0x7f06001e;
        public static final int noAdsTextView=0x7f06001f;
        public static final int pager=0x7f060019;
        public static final int tabButton1=0x7f060011;
        public static final int tabButton2=0x7f060012;
        public static final int tabButton3=0x7f060013;
        public static final int tabButton4=0x7f060014;
        public static final int tabLine1=0x7f060015;
        public static final int tabLine2=0x7f060016;
        public static final int tabLine3=0x7f060017;
        public static final int tabLine4=0x7f060018;
        public static final int thanksImageView=0x7f060021;
        public static final int thanksTextView=0x7f060022;
        public static final int title=0x7f06000e;
    }
    public static final class layout {
        public static final int game_list_region=0x7f030000;
        public static final int interstitial=0x7f030001;
        public static final int main=0x7f030002;
        public static final int more_activity=0x7f030003;
        public static final int more_listitem=0x7f030004;
        public static final int r_statusbar=0x7f030005;
    }
    public static final class raw {
        public static final int bg0=0x7f040000;
        public static final int bg1=0x7f040001;
        public static final int bomb=0x7f040002;
        public static final int button=0x7f040003;
        public static final int buy=0x7f040004;
        public static final int click=0x7f040005;
        public static final int coin1=0x7f040006;
        public static final int coin2=0x7f040007;
        public static final int coin3=0x7f040008;
        public static final int coin4=0x7f040009;
        public static final int coin5=0x7f04000a;
        public static final int countdown=0x7f04000b;
        public static final int failed=0x7f04000c;
        public static final int flash1=0x7f04000d;
        public static final int flash3=0x7f04000e;
        public static final int forbidden=0x7f04000f;
        public static final int gold_count=0x7f040010;
        public static final int hint=0x7f040011;
        public static final int magic_ready=0x7f040012;
        public static final int refresh=0x7f040013;
        public static final int success=0x7f040014;
        public static final int upgrade=0x7f040015;
        public static final int z_lres1=0x7f040016;
        public static final int z_lres2=0x7f040017;
        public static final int z_lres3=0x7f040018;
    }
    public static final class string {
        public static final int app_name=0x7f070004;
        public static final int auto_matching=0x7f070009;
        public static final int billing_not_supported_message=0x7f070008;
        public static final int cancel=0x7f07000c;
        public static final int download=0x7f07000b;
        public static final int enable_battle=0x7f070007;
        public static final int input_name=0x7f070005;
        public static final int network_error=0x7f070006;
        public static final int new_version=0x7f07000a;
        public static final int no_ads=0x7f070001;
        public static final int no_android_market=0x7f070003;
        public static final int no_connection=0x7f070000;
        public static final int thanks=0x7f070002;
    }
    public static final class style {
        public static final int NotificationText=0x7f080000;
        public static final int NotificationTitle=0x7f080001;
    }
}
