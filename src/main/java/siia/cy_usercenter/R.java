package siia.cy_usercenter;

public final class R {
    public static final class anim {
        /** 布局出现弹出的效果
         */
        public static final int inalpha=0x7f040001;
        /** 布局消失弹出的效果
         */
        public static final int outalpha=0x7f040002;
        /** 加载的以秒作为计时的动画
         */
        public static final int state_loading_l=0x7f040004;
    }
    public static final class color {
        /**
         * 定义本地项目的背景色
         */
        public static final int Tbtitle=0x7f07000e;
        /**
         * 更换标题的栏位
         */
        public static final int Zhegai=0x7f070012;
        /**
         * 首页的背景色
         */
        public static final int bgcolor=0x7f070013;
        /**
         * 按钮的背景色
         */
        public static final int blue=0x7f070017;
        /**
         * 按键单击或者是不选中的状态背景色
         */
        public static final int bt_default=0x7f070004;
        public static final int color_text=0x7f070019;
        /**
         * 按键单机或者是选中的背景色
         */
        public static final int default_press=0x7f070005;
        public static final int default_title=0x7f070006;
        public static final int frm_bg=0x7f070001;
        public static final int frm_white=0x7f070000;
        public static final int item_press=0x7f07000b;
        /**
         * 分割线的颜色
         */
        public static final int line_bg=0x7f070007;
        /**
         * 滑动或者是单击选中
         */
        public static final int lvBack=0x7f07000d;
        /**
         * 选项的背景色
         */
        public static final int lvShow=0x7f07000c;
        /**
         * 选项卡的字体颜色
         */
        public static final int page_change_titile=0x7f070009;
        public static final int red=0x7f070016;
        public static final int text_check=0x7f070008;
        public static final int text_color=0x7f070002;
        public static final int text_input=0x7f070003;
        /**
         * 列表滑动时的背景色
         */
        public static final int translucent_background=0x7f07000a;
        public static final int txtcolor=0x7f070014;
        /**
         * 主要字体的颜色
         */
        public static final int txtshow=0x7f070018;
        public static final int white=0x7f070011;
        /**
         * 灰色
         */
        public static final int zcqlGray=0x7f070010;
        /**
         * 登录按钮的红色
         */
        public static final int zcqlred=0x7f07000f;
        public static final int zdcolor=0x7f070015;
    }
    public static final class dimen {
        /** Default screen margins, per the Android Design guidelines.
         */
        public static final int activity_horizontal_margin=0x7f080000;
        public static final int activity_vertical_margin=0x7f080001;
        /**
         * 字体大小
         */
        public static final int bt_size=0x7f080003;
        public static final int text_size=0x7f080002;
        public static final int title_height=0x7f080004;
    }
    public static final class drawable {
        /** 设置竖直线的样式尺寸
         */
        public static final int actionbar_item_normal=0x7f020000;
        public static final int actionbar_item_pressed=0x7f020001;
        public static final int add=0x7f020002;
        public static final int add2x=0x7f020003;
        public static final int addphone=0x7f020004;
        public static final int addqiq=0x7f020005;
        public static final int addtoux=0x7f020006;
        public static final int alert_username=0x7f020007;
        public static final int anniuoff=0x7f020008;
        public static final int app2=0x7f020009;
        public static final int bindshop=0x7f02000f;
        public static final int brand_ico=0x7f020010;
        public static final int brand_press=0x7f020011;
        public static final int bt_background=0x7f020012;
        public static final int checkbox_style=0x7f020013;
        public static final int chexkbox_zhengfx=0x7f020014;
        public static final int day_time=0x7f020015;
        public static final int dols=0x7f020016;
        public static final int down=0x7f020017;
        public static final int emil=0x7f020018;
        public static final int fgexian=0x7f020019;
        public static final int fhui_bg=0x7f02001a;
        public static final int gray_alpher_rec=0x7f02001c;
        public static final int gray_point=0x7f02001d;
        public static final int gray_rectangle=0x7f02001e;
        public static final int grray_bg=0x7f02001f;
        public static final int gyuwom=0x7f020020;
        public static final int h_btbackgroud_default=0x7f020021;
        public static final int h_btbackgroud_press=0x7f020022;
        public static final int head_back_to_home=0x7f020023;
        public static final int home_search_bg=0x7f020024;
        public static final int home_shape_rectangle=0x7f020025;
        public static final int hy_icon=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int inde_logo=0x7f02002c;
        public static final int itergral_item_press=0x7f02002d;
        public static final int jche=0x7f02002e;
        public static final int jiamsjia=0x7f02002f;
        public static final int jiamsjiagray=0x7f020030;
        public static final int jiantouyou=0x7f020031;
        public static final int jtouxiangxia=0x7f020032;
        public static final int kefu=0x7f020033;
        public static final int light_yelow=0x7f020035;
        public static final int line_imaginary=0x7f020036;
        public static final int listview_item_press=0x7f020037;
        public static final int loading1=0x7f020038;
        public static final int loading2=0x7f020039;
        public static final int loading3=0x7f02003a;
        public static final int loading4=0x7f02003b;
        public static final int loading5=0x7f02003c;
        public static final int loading6=0x7f02003d;
        public static final int loading7=0x7f02003e;
        public static final int loading8=0x7f02003f;
        public static final int main_bottom_txt=0x7f020042;
        public static final int member_1_bg=0x7f020043;
        public static final int member_2_bg=0x7f020044;
        public static final int member_3_bg=0x7f020045;
        public static final int member_shape_bg=0x7f020047;
        public static final int my_self_image_selector=0x7f02004e;
        public static final int order_shape_bg=0x7f02004f;
        public static final int order_shape_bt=0x7f020050;
        public static final int order_shape_press_bg=0x7f020051;
        public static final int phone_msg=0x7f020052;
        public static final int point_left=0x7f020053;
        public static final int point_right=0x7f020054;
        public static final int pwd_icon=0x7f020055;
        public static final int red_circle=0x7f020056;
        public static final int red_point=0x7f020057;
        public static final int salers=0x7f020058;
        public static final int scann=0x7f020059;
        public static final int search=0x7f02005a;
        public static final int sex=0x7f02005b;
        public static final int shadow=0x7f02005c;
        public static final int shopimg=0x7f02005d;
        public static final int sy_menu_2=0x7f02005f;
        public static final int sy_menu_3=0x7f020060;
        public static final int sy_menu_5=0x7f020062;
        public static final int sy_menu_9=0x7f020066;
        public static final int title_press_change=0x7f020067;
        public static final int tx=0x7f020068;
        public static final int uer_ts=0x7f020069;
        public static final int up_img=0x7f02006a;
        public static final int update_name=0x7f02006b;
        public static final int user_icon=0x7f02006c;
        public static final int user_name_icon=0x7f02006d;
        public static final int userphone=0x7f02006e;
        public static final int userqq=0x7f02006f;
        public static final int usertop=0x7f020070;
        public static final int userzz=0x7f020071;
        public static final int while_alpher_rec=0x7f020076;
        public static final int while_botom_nocorner_rec=0x7f020077;
        public static final int while_nocorner_gray=0x7f020078;
        public static final int while_nocorner_press=0x7f020079;
        public static final int while_nocorner_rec=0x7f02007a;
        public static final int while_noframe_press_change=0x7f02007b;
        public static final int while_top_nocorner_rec=0x7f02007c;
        public static final int white_circle=0x7f02007d;
        public static final int white_red_stroke_rectangle=0x7f02007e;
        public static final int wm02=0x7f02007f;
        public static final int wtifk=0x7f020080;
        public static final int xiala=0x7f020081;
        public static final int xiugaimima=0x7f020082;
        public static final int xt=0x7f020083;
        public static final int yzm_icon=0x7f020084;
        public static final int zfxdj=0x7f020085;
        public static final int zfxsel=0x7f020086;
    }
    public static final class id {
        public static final int Verification=0x7f0c0132;
        public static final int action_settings=0x7f0c016a;
        public static final int frgmentContent=0x7f0c016b;
        public static final int addup_list=0x7f0c012c;
        public static final int alertphonenumberico=0x7f0c0113;
        public static final int banben=0x7f0c011d;
        public static final int btBindShop=0x7f0c00f0;
        public static final int btOK=0x7f0c015c;
        public static final int btRefuse=0x7f0c015b;
        public static final int btSeekShopes=0x7f0c00f2;
        public static final int btUnBundle=0x7f0c0160;
        public static final int btVerification=0x7f0c00ee;
        public static final int bt_Add=0x7f0c0136;
        public static final int bt_AvailablePoints=0x7f0c010b;
        public static final int bt_CumulativePoints=0x7f0c0107;
        public static final int bt_Member=0x7f0c0109;
        public static final int bt_OK=0x7f0c0078;
        public static final int bt_Save=0x7f0c00f6;
        public static final int bt_bindShop=0x7f0c0116;
        public static final int bt_brand=0x7f0c0102;
        public static final int bt_cutlogin=0x7f0c0126;
        public static final int bt_delete=0x7f0c007c;
        public static final int bt_join=0x7f0c0162;
        public static final int bt_jump=0x7f0c0154;
        public static final int bt_left=0x7f0c0083;
        public static final int bt_ok=0x7f0c012f;
        public static final int bt_right=0x7f0c0085;
        public static final int bt_timer=0x7f0c002f;
        public static final int bt_user_PhoneNumber=0x7f0c0112;
        public static final int bt_user_beta=0x7f0c011a;
        public static final int bt_user_ft=0x7f0c0118;
        public static final int bt_user_name=0x7f0c0110;
        public static final int bt_user_phone=0x7f0c0121;
        public static final int bt_user_psw=0x7f0c010e;
        public static final int bt_user_saler=0x7f0c0114;
        public static final int bt_user_we=0x7f0c011f;
        public static final int bt_user_xt=0x7f0c010d;
        public static final int bt_userdate=0x7f0c0158;
        public static final int bt_usertx=0x7f0c0100;
        public static final int content=0x7f0c000e;
        public static final int diog=0x7f0c005f;
        public static final int forget=0x7f0c0037;
        public static final int fram1=0x7f0c0101;
        public static final int frgment1=0x7f0c00f3;
        public static final int hy_icon=0x7f0c0035;
        public static final int img=0x7f0c0167;
        public static final int img_card=0x7f0c0148;
        public static final int img_licence=0x7f0c014b;
        public static final int img_right=0x7f0c00c8;
        public static final int img_title=0x7f0c0084;
        public static final int img_tx_off=0x7f0c013b;
        public static final int img_xt_szhi=0x7f0c0138;
        public static final int iv2=0x7f0c0045;
        public static final int iv3=0x7f0c0047;
        public static final int iv4=0x7f0c004a;
        public static final int kefu=0x7f0c0123;
        public static final int lLayout_content=0x7f0c008a;
        public static final int leijifi=0x7f0c0066;
        public static final int linear1=0x7f0c00d6;
        public static final int list_beij=0x7f0c0163;
        public static final int list_join=0x7f0c00f4;
        public static final int list_shopes=0x7f0c0166;
        public static final int loadErrMsgBox=0x7f0c0061;
        public static final int loadErrText=0x7f0c0062;
        public static final int login=0x7f0c004b;
        public static final int main_viewpager=0x7f0c002b;
        public static final int message=0x7f0c000f;
        public static final int my_self_dialog_off=0x7f0c008b;
        public static final int my_self_dialog_title=0x7f0c0088;
        public static final int negativeButton=0x7f0c0011;
        public static final int newpsw_er=0x7f0c00fe;
        public static final int pager_mess=0x7f0c00d5;
        public static final int phone=0x7f0c0125;
        public static final int phone2=0x7f0c0124;
        public static final int phone_pswxg=0x7f0c00ff;
        public static final int points_container=0x7f0c00ca;
        public static final int positiveButton=0x7f0c0010;
        public static final int pwd_icon=0x7f0c0031;
        public static final int pwd_icon_1=0x7f0c0033;
        public static final int pwd_icon_2=0x7f0c00fd;
        public static final int rel_tuijinren=0x7f0c0152;
        public static final int rlGetSMS=0x7f0c00f8;
        public static final int rlPhonenumber=0x7f0c00f7;
        public static final int sLayout_content=0x7f0c0089;
        public static final int salers=0x7f0c0115;
        public static final int select_f=0x7f0c0141;
        public static final int select_sm=0x7f0c0144;
        public static final int select_t=0x7f0c0140;
        public static final int select_w=0x7f0c013f;
        public static final int select_zt=0x7f0c0145;
        public static final int slaer_listView=0x7f0c0137;
        public static final int tab1=0x7f0c00d1;
        public static final int tab2=0x7f0c00d3;
        public static final int tabTitle=0x7f0c00d0;
        public static final int tbAddress=0x7f0c015f;
        public static final int tbMonth=0x7f0c00d4;
        public static final int tbParentName=0x7f0c00f1;
        public static final int tbShopeID=0x7f0c015d;
        public static final int tbShopeName=0x7f0c015e;
        public static final int tbUserID=0x7f0c0013;
        public static final int tbWait=0x7f0c0165;
        public static final int tbWeek=0x7f0c00d2;
        public static final int tb_AddUserName=0x7f0c0130;
        public static final int tb_AvailablePoints=0x7f0c010c;
        public static final int tb_BusinessNum=0x7f0c0103;
        public static final int tb_CardPath=0x7f0c014a;
        public static final int tb_ClerkName=0x7f0c0105;
        public static final int tb_Code=0x7f0c0030;
        public static final int tb_CumulativePoints=0x7f0c0108;
        public static final int tb_Member=0x7f0c010a;
        public static final int tb_PWD=0x7f0c0134;
        public static final int tb_PWD2=0x7f0c0135;
        public static final int tb_Phone=0x7f0c00ed;
        public static final int tb_PhoneNumber=0x7f0c002d;
        public static final int tb_SMS=0x7f0c0133;
        public static final int tb_StoreAddress=0x7f0c0150;
        public static final int tb_StoreGradeName=0x7f0c0057;
        public static final int tb_StoreName=0x7f0c0104;
        public static final int tb_Tel=0x7f0c0131;
        public static final int tb_Username=0x7f0c0168;
        public static final int tb_Verification=0x7f0c00ef;
        public static final int tb_banbengengx=0x7f0c011e;
        public static final int tb_check=0x7f0c00c9;
        public static final int tb_cotext=0x7f0c012e;
        public static final int tb_count=0x7f0c0086;
        public static final int tb_dataadder=0x7f0c0157;
        public static final int tb_dataname=0x7f0c0155;
        public static final int tb_dataohone=0x7f0c0156;
        public static final int tb_date=0x7f0c00ec;
        public static final int tb_introducer=0x7f0c0153;
        public static final int tb_licencePath=0x7f0c014c;
        public static final int tb_name=0x7f0c004f;
        public static final int tb_name_msg=0x7f0c0161;
        public static final int tb_off_test=0x7f0c013c;
        public static final int tb_ownerName=0x7f0c0147;
        public static final int tb_phone=0x7f0c00b8;
        public static final int tb_points=0x7f0c0164;
        public static final int tb_psw=0x7f0c00fa;
        public static final int tb_rep_psw=0x7f0c00fb;
        public static final int tb_storeCode=0x7f0c0059;
        public static final int tb_title=0x7f0c012d;
        public static final int tb_tuisonxiaoxi=0x7f0c0139;
        public static final int tb_user_name=0x7f0c00f5;
        public static final int tb_user_namejifeng=0x7f0c0127;
        public static final int tb_user_zongjifeng=0x7f0c0128;
        public static final int tb_userdj=0x7f0c0106;
        public static final int text1=0x7f0c00d7;
        public static final int text2=0x7f0c014d;
        public static final int text3=0x7f0c014e;
        public static final int title=0x7f0c000d;
        public static final int toptext=0x7f0c0087;
        public static final int tuijren_x=0x7f0c0151;
        public static final int tv1=0x7f0c014f;
        public static final int tv2=0x7f0c00b7;
        public static final int tv3=0x7f0c00b9;
        public static final int tv4=0x7f0c0146;
        public static final int tv5=0x7f0c0149;
        public static final int tvLineShow=0x7f0c00f9;
        public static final int user1=0x7f0c0043;
        public static final int user2=0x7f0c010f;
        public static final int user3=0x7f0c0119;
        public static final int user4=0x7f0c011b;
        public static final int user5=0x7f0c0120;
        public static final int user6=0x7f0c0122;
        public static final int user7=0x7f0c0117;
        public static final int user_icon=0x7f0c002c;
        public static final int user_pswwj=0x7f0c00fc;
        public static final int user_xian=0x7f0c012b;
        public static final int user_xt_ts=0x7f0c0079;
        public static final int user_xt_ts_1=0x7f0c013a;
        public static final int user_xt_ts_3=0x7f0c013d;
        public static final int user_xt_ts_4=0x7f0c013e;
        public static final int user_xt_ts_5=0x7f0c0142;
        public static final int user_xt_ts_6=0x7f0c0143;
        public static final int usernameico=0x7f0c0111;
        public static final int welcomeLoading=0x7f0c0060;
        public static final int xinbanb=0x7f0c0159;
        public static final int xinbanben=0x7f0c011c;
        public static final int xinkeshu=0x7f0c0129;
        public static final int xinkeshu_name=0x7f0c012a;
        public static final int yzm_icon=0x7f0c002e;
        public static final int zuixinbanb=0x7f0c015a;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_show=0x7f030003;
        public static final int loading_layout=0x7f030012;
        public static final int my_self_actionsheet=0x7f03001d;
        public static final int p_titile=0x7f030029;
        public static final int pagewithdots=0x7f03002a;
        public static final int tabspace=0x7f030034;
        /** 横向滚动词条切换区域
 */
        public static final int tabspace_title=0x7f030035;
        public static final int uc_frm_about_me=0x7f03003e;
        public static final int uc_frm_alert_phonenumber=0x7f03003f;
        public static final int uc_frm_bind_main=0x7f030040;
        public static final int uc_frm_bind_show=0x7f030041;
        public static final int uc_frm_brand_join=0x7f030042;
        public static final int uc_frm_changename=0x7f030043;
        public static final int uc_frm_forgetpsw=0x7f030044;
        public static final int uc_frm_home=0x7f030045;
        public static final int uc_frm_integral=0x7f030046;
        public static final int uc_frm_report_error=0x7f030047;
        public static final int uc_frm_salers_add=0x7f030048;
        public static final int uc_frm_salers_show=0x7f030049;
        public static final int uc_frm_setting=0x7f03004a;
        public static final int uc_frm_shopinfo=0x7f03004b;
        public static final int uc_frm_update_user_info=0x7f03004c;
        public static final int uc_frm_version=0x7f03004d;
        public static final int uc_list_bind_ask_item=0x7f03004e;
        public static final int uc_list_bind_join_item=0x7f03004f;
        public static final int uc_list_brand=0x7f030050;
        public static final int uc_list_integral=0x7f030051;
        public static final int uc_p_bind_shopes=0x7f030052;
        public static final int uc_p_salers_item=0x7f030053;
    }
    public static final class menu {
        public static final int main=0x7f0d0000;
    }
    public static final class string {
        public static final int action_settings=0x7f090002;
        public static final int app_name=0x7f090000;
        public static final int exception_text=0x7f09000a;
        public static final int hello_world=0x7f090001;
        public static final int load_fail=0x7f090004;
        public static final int loading=0x7f090005;
        public static final int net_enable=0x7f090003;
        public static final int net_tixing=0x7f090008;
        public static final int no_more_data=0x7f090007;
        public static final int operate_exception=0x7f090006;
        public static final int set_net=0x7f090009;
        public static final int txt_1=0x7f09000e;
        public static final int txt_10=0x7f090017;
        public static final int txt_11=0x7f090018;
        public static final int txt_12=0x7f090019;
        public static final int txt_13=0x7f09001a;
        public static final int txt_14=0x7f09000b;
        public static final int txt_15=0x7f09000c;
        public static final int txt_16=0x7f09000d;
        public static final int txt_2=0x7f09000f;
        public static final int txt_3=0x7f090010;
        public static final int txt_4=0x7f090011;
        public static final int txt_5=0x7f090012;
        public static final int txt_6=0x7f090013;
        public static final int txt_7=0x7f090014;
        public static final int txt_8=0x7f090015;
        public static final int txt_9=0x7f090016;
    }
    public static final class style {
        /**
         * 弹出分享的新浪 微信 qq主题
         */
        public static final int ActionSheetDialogStyle=0x7f0a0005;
        /**
         *
    所有Android应用程序的活动的基本主题。
         */
        public static final int AppBaseTheme=0x7f0a0000;
        /**
         * 对于应用程序的定制主题。
         */
        public static final int AppTheme=0x7f0a0001;
        public static final int CustomCheckboxTheme=0x7f0a0002;
        public static final int CustomCheckboxThemezfx=0x7f0a0003;
        /** 弹出层的 样式
         */
        public static final int Dialog=0x7f0a000c;
        public static final int dialogNeed=0x7f0a0004;
        public static final int sdw_79351b=0x7f0a0009;
        public static final int sdw_white=0x7f0a0008;
        public static final int text_15_666666_sdw=0x7f0a000b;
        public static final int text_15_ffffff_sdw=0x7f0a000a;
        public static final int text_16_666666=0x7f0a0007;
        public static final int text_18_ffffff=0x7f0a0006;
    }
}
