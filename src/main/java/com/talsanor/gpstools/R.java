package com.talsanor.gpstools;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int page_size=0x7f040001;
        public static final int page_size_info=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int blue=0x7f050004;
        public static final int gray=0x7f050000;
        public static final int grean=0x7f050005;
        public static final int red=0x7f050003;
        public static final int white=0x7f050002;
    }
    public static final class drawable {
        public static final int alert_dialog_icon=0x7f020000;
        public static final int btn_back_style=0x7f020001;
        public static final int btn_default_style=0x7f020002;
        public static final int btn_edit_style=0x7f020003;
        public static final int button_back=0x7f020004;
        public static final int button_back_selected=0x7f020005;
        public static final int button_default=0x7f020006;
        public static final int button_default_selected=0x7f020007;
        public static final int button_edit=0x7f020008;
        public static final int button_edit_selected=0x7f020009;
        public static final int custom_menu_header=0x7f02000a;
        public static final int custom_menu_selector=0x7f02000b;
        public static final int divider=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon1=0x7f02000e;
        public static final int icon2=0x7f02000f;
        public static final int icon3=0x7f020010;
        public static final int icon4=0x7f020011;
        public static final int login_bg=0x7f020012;
        public static final int menu_icon_export=0x7f020013;
        public static final int menu_icon_feedback=0x7f020014;
        public static final int menu_icon_help=0x7f020015;
        public static final int menu_icon_setting=0x7f020016;
        public static final int menu_item_bg=0x7f020017;
        public static final int menu_item_pressed=0x7f020018;
        public static final int player_panel_separator=0x7f020019;
        public static final int setting_bg=0x7f02001a;
        public static final int span_bg=0x7f02001b;
        public static final int topbar=0x7f02001c;
    }
    public static final class id {
        public static final int any_old_widget=0x7f07001a;
        public static final int author=0x7f070016;
        public static final int back=0x7f070003;
        public static final int content=0x7f070017;
        public static final int custom_menu_item_caption=0x7f070002;
        public static final int custom_menu_item_icon=0x7f070001;
        public static final int custom_menu_table=0x7f070000;
        public static final int data_list_items=0x7f070006;
        public static final int desciption=0x7f070014;
        public static final int descript_row=0x7f070011;
        public static final int descript_value=0x7f070012;
        public static final int direct_value=0x7f07000e;
        public static final int edit=0x7f070019;
        public static final int exit=0x7f070018;
        public static final int export=0x7f070005;
        public static final int high_value=0x7f07000d;
        public static final int lat_value=0x7f07000b;
        public static final int lon_value=0x7f07000c;
        public static final int nextPage=0x7f07000a;
        public static final int pageInfo=0x7f070007;
        public static final int previousPage=0x7f070009;
        public static final int send=0x7f070015;
        public static final int speed_value=0x7f07000f;
        public static final int swith=0x7f070008;
        public static final int time_value=0x7f070010;
        public static final int title=0x7f070004;
        public static final int username_view=0x7f070013;
    }
    public static final class layout {
        public static final int custom_menu=0x7f030000;
        public static final int custom_menu_item=0x7f030001;
        public static final int data_list=0x7f030002;
        public static final int data_list_item=0x7f030003;
        public static final int edit_dialog=0x7f030004;
        public static final int feedback=0x7f030005;
        public static final int help=0x7f030006;
        public static final int main=0x7f030007;
        public static final int setting=0x7f030008;
    }
    public static final class string {
        public static final int account=0x7f060021;
        public static final int alert_dialog_cancel=0x7f060018;
        public static final int alert_dialog_ok=0x7f060017;
        public static final int app_name=0x7f060000;
        public static final int back=0x7f060004;
        public static final int clear=0x7f060027;
        public static final int descript=0x7f06000f;
        public static final int description=0x7f060015;
        public static final int direct=0x7f06000c;
        public static final int edit=0x7f060003;
        public static final int exit=0x7f060002;
        public static final int export=0x7f060005;
        public static final int fail=0x7f060026;
        public static final int feedback=0x7f060013;
        public static final int gps_edit=0x7f060016;
        public static final int help=0x7f060011;
        public static final int help_1=0x7f060028;
        public static final int help_1_detail=0x7f060029;
        public static final int help_2=0x7f06002a;
        public static final int help_2_detail=0x7f06002b;
        public static final int help_3=0x7f06002c;
        public static final int help_3_detail=0x7f06002d;
        public static final int help_4=0x7f06002e;
        public static final int help_4_detail=0x7f06002f;
        public static final int help_5=0x7f060030;
        public static final int help_5_detail=0x7f060031;
        public static final int help_6=0x7f060032;
        public static final int help_6_detail=0x7f060033;
        public static final int help_7=0x7f060034;
        public static final int help_7_detail=0x7f060035;
        public static final int help_8=0x7f060036;
        public static final int help_8_detail=0x7f060037;
        public static final int help_title=0x7f060012;
        public static final int high=0x7f06000b;
        public static final int imap=0x7f060020;
        public static final int latitude=0x7f060009;
        public static final int longitude=0x7f06000a;
        public static final int mail_subject=0x7f060023;
        public static final int mailto=0x7f060024;
        public static final int nextPage=0x7f060007;
        public static final int pop=0x7f06001f;
        public static final int port=0x7f06001e;
        public static final int previousPage=0x7f060006;
        public static final int pwd=0x7f060022;
        public static final int save=0x7f060014;
        public static final int scuess=0x7f060025;
        public static final int send=0x7f06001a;
        public static final int setting=0x7f060010;
        public static final int smtp=0x7f06001d;
        public static final int speed=0x7f06000d;
        public static final int swith=0x7f060008;
        public static final int time=0x7f06000e;
        public static final int title=0x7f060001;
        public static final int user_feedback_content=0x7f06001c;
        public static final int user_mail_addres=0x7f06001b;
        public static final int userfeedback=0x7f060019;
    }
}
