package siia.cy_member;

/* Top level unit */
public final class R {

	/* Animation */
	public static final class anim {
		public static final int inalpha = 0x7f040001;
		public static final int outalpha = 0x7f040002;
		public static final int state_loading_l = 0x7f040004;
	}

	/* Array */
	public static final class array {
		public static final int country_codes = 0x7f0b0000;
		public static final int preferences_front_light_options = 0x7f0b0002;
		public static final int preferences_front_light_values = 0x7f0b0001;
	}

	/* Color */
	public static final class color {
		public static final int Tbtitle = 0x7f07000e;
		public static final int Zhegai = 0x7f070012;
		public static final int bgcolor = 0x7f070013;
		public static final int blue = 0x7f070017;
		public static final int bt_default = 0x7f070004;
		public static final int color_text = 0x7f070019;
		public static final int contents_text = 0x7f07001a;
		public static final int default_press = 0x7f070005;
		public static final int default_title = 0x7f070006;
		public static final int encode_view = 0x7f07001b;
		public static final int frm_bg = 0x7f070001;
		public static final int frm_white = 0x7f070000;
		public static final int item_press = 0x7f07000b;
		public static final int line_bg = 0x7f070007;
		public static final int lvBack = 0x7f07000d;
		public static final int lvShow = 0x7f07000c;
		public static final int page_change_titile = 0x7f070009;
		public static final int possible_result_points = 0x7f07001c;
		public static final int red = 0x7f070016;
		public static final int result_minor_text = 0x7f07001d;
		public static final int result_points = 0x7f07001e;
		public static final int result_text = 0x7f07001f;
		public static final int result_view = 0x7f070020;
		public static final int status_text = 0x7f070021;
		public static final int text_check = 0x7f070008;
		public static final int text_color = 0x7f070002;
		public static final int text_input = 0x7f070003;
		public static final int translucent_background = 0x7f07000a;
		public static final int transparent = 0x7f070022;
		public static final int txtcolor = 0x7f070014;
		public static final int txtshow = 0x7f070018;
		public static final int viewfinder_laser = 0x7f070023;
		public static final int viewfinder_mask = 0x7f070024;
		public static final int white = 0x7f070011;
		public static final int zcqlGray = 0x7f070010;
		public static final int zcqlred = 0x7f07000f;
		public static final int zdcolor = 0x7f070015;
	}

	/* Dimension */
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f080000;
		public static final int activity_vertical_margin = 0x7f080001;
		public static final int bt_size = 0x7f080003;
		public static final int half_padding = 0x7f080006;
		public static final int standard_padding = 0x7f080005;
		public static final int text_size = 0x7f080002;
		public static final int title_height = 0x7f080004;
	}

	/* Drawable */
	public static final class drawable {
		public static final int actionbar_item_normal = 0x7f020000;
		public static final int actionbar_item_pressed = 0x7f020001;
		public static final int add = 0x7f020002;
		public static final int add2x = 0x7f020003;
		public static final int addphone = 0x7f020004;
		public static final int addqiq = 0x7f020005;
		public static final int addtoux = 0x7f020006;
		public static final int alert_username = 0x7f020007;
		public static final int anniuoff = 0x7f020008;
		public static final int app2 = 0x7f020009;
		public static final int bindshop = 0x7f02000f;
		public static final int brand_ico = 0x7f020010;
		public static final int brand_press = 0x7f020011;
		public static final int bt_background = 0x7f020012;
		public static final int checkbox_style = 0x7f020013;
		public static final int chexkbox_zhengfx = 0x7f020014;
		public static final int day_time = 0x7f020015;
		public static final int dols = 0x7f020016;
		public static final int down = 0x7f020017;
		public static final int emil = 0x7f020018;
		public static final int fgexian = 0x7f020019;
		public static final int fhui_bg = 0x7f02001a;
		public static final int gray_alpher_rec = 0x7f02001c;
		public static final int gray_point = 0x7f02001d;
		public static final int gray_rectangle = 0x7f02001e;
		public static final int grray_bg = 0x7f02001f;
		public static final int gyuwom = 0x7f020020;
		public static final int h_btbackgroud_default = 0x7f020021;
		public static final int h_btbackgroud_press = 0x7f020022;
		public static final int head_back_to_home = 0x7f020023;
		public static final int home_search_bg = 0x7f020024;
		public static final int home_shape_rectangle = 0x7f020025;
		public static final int hy_icon = 0x7f020026;
		public static final int ic_launcher = 0x7f020027;
		public static final int inde_logo = 0x7f02002c;
		public static final int itergral_item_press = 0x7f02002d;
		public static final int jche = 0x7f02002e;
		public static final int jiamsjia = 0x7f02002f;
		public static final int jiamsjiagray = 0x7f020030;
		public static final int jiantouyou = 0x7f020031;
		public static final int jtouxiangxia = 0x7f020032;
		public static final int kefu = 0x7f020033;
		public static final int launcher_icon = 0x7f020034;
		public static final int light_yelow = 0x7f020035;
		public static final int line_imaginary = 0x7f020036;
		public static final int listview_item_press = 0x7f020037;
		public static final int loading1 = 0x7f020038;
		public static final int loading2 = 0x7f020039;
		public static final int loading3 = 0x7f02003a;
		public static final int loading4 = 0x7f02003b;
		public static final int loading5 = 0x7f02003c;
		public static final int loading6 = 0x7f02003d;
		public static final int loading7 = 0x7f02003e;
		public static final int loading8 = 0x7f02003f;
		public static final int main_bottom_txt = 0x7f020042;
		public static final int member_1_bg = 0x7f020043;
		public static final int member_2_bg = 0x7f020044;
		public static final int member_3_bg = 0x7f020045;
		public static final int member_delete = 0x7f020046;
		public static final int member_shape_bg = 0x7f020047;
		public static final int mm_title_back_btn = 0x7f020049;
		public static final int mm_title_back_focused = 0x7f02004a;
		public static final int mm_title_back_normal = 0x7f02004b;
		public static final int mm_title_back_pressed = 0x7f02004c;
		public static final int mmtitle_bg_alpha = 0x7f02004d;
		public static final int my_self_image_selector = 0x7f02004e;
		public static final int order_shape_bg = 0x7f02004f;
		public static final int order_shape_bt = 0x7f020050;
		public static final int order_shape_press_bg = 0x7f020051;
		public static final int phone_msg = 0x7f020052;
		public static final int point_left = 0x7f020053;
		public static final int point_right = 0x7f020054;
		public static final int pwd_icon = 0x7f020055;
		public static final int red_circle = 0x7f020056;
		public static final int red_point = 0x7f020057;
		public static final int salers = 0x7f020058;
		public static final int scann = 0x7f020059;
		public static final int search = 0x7f02005a;
		public static final int sex = 0x7f02005b;
		public static final int shadow = 0x7f02005c;
		public static final int shopimg = 0x7f02005d;
		public static final int sy_menu_2 = 0x7f02005f;
		public static final int sy_menu_3 = 0x7f020060;
		public static final int sy_menu_5 = 0x7f020062;
		public static final int sy_menu_9 = 0x7f020066;
		public static final int title_press_change = 0x7f020067;
		public static final int tx = 0x7f020068;
		public static final int uer_ts = 0x7f020069;
		public static final int up_img = 0x7f02006a;
		public static final int update_name = 0x7f02006b;
		public static final int user_icon = 0x7f02006c;
		public static final int user_name_icon = 0x7f02006d;
		public static final int userphone = 0x7f02006e;
		public static final int userqq = 0x7f02006f;
		public static final int usertop = 0x7f020070;
		public static final int userzz = 0x7f020071;
		public static final int while_alpher_rec = 0x7f020076;
		public static final int while_botom_nocorner_rec = 0x7f020077;
		public static final int while_nocorner_gray = 0x7f020078;
		public static final int while_nocorner_press = 0x7f020079;
		public static final int while_nocorner_rec = 0x7f02007a;
		public static final int while_noframe_press_change = 0x7f02007b;
		public static final int while_top_nocorner_rec = 0x7f02007c;
		public static final int white_circle = 0x7f02007d;
		public static final int white_red_stroke_rectangle = 0x7f02007e;
		public static final int wm02 = 0x7f02007f;
		public static final int wtifk = 0x7f020080;
		public static final int xiala = 0x7f020081;
		public static final int xiugaimima = 0x7f020082;
		public static final int xt = 0x7f020083;
		public static final int yzm_icon = 0x7f020084;
		public static final int zfxdj = 0x7f020085;
		public static final int zfxsel = 0x7f020086;
	}

	/* ID */
	public static final class id {
		public static final int action_settings = 0x7f0c016a;
		public static final int frgmentContent = 0x7f0c016b;
		public static final int tvSHow = 0x7f0c016c;
		public static final int brand_icon = 0x7f0c0068;
		public static final int bt_Integral = 0x7f0c0064;
		public static final int bt_OK = 0x7f0c0078;
		public static final int bt_Register = 0x7f0c0065;
		public static final int bt_Search = 0x7f0c0063;
		public static final int bt_Verification = 0x7f0c0071;
		public static final int bt_delete = 0x7f0c007c;
		public static final int bt_img_search = 0x7f0c005b;
		public static final int bt_left = 0x7f0c0083;
		public static final int bt_pulldown = 0x7f0c0069;
		public static final int bt_right = 0x7f0c0085;
		public static final int bt_search = 0x7f0c007b;
		public static final int bt_vip_register = 0x7f0c0075;
		public static final int button_back = 0x7f0c0007;
		public static final int content = 0x7f0c000e;
		public static final int decode = 0x7f0c0000;
		public static final int decode_failed = 0x7f0c0001;
		public static final int decode_succeeded = 0x7f0c0002;
		public static final int diog = 0x7f0c005f;
		public static final int frm_title = 0x7f0c0009;
		public static final int img_right = 0x7f0c00c8;
		public static final int img_title = 0x7f0c0084;
		public static final int launch_product_query = 0x7f0c0003;
		public static final int leijifi = 0x7f0c0066;
		public static final int linear1 = 0x7f0c00d6;
		public static final int list_members = 0x7f0c0067;
		public static final int list_scan = 0x7f0c0076;
		public static final int lLayout_content = 0x7f0c008a;
		public static final int loadErrMsgBox = 0x7f0c0061;
		public static final int loadErrText = 0x7f0c0062;
		public static final int main_viewpager = 0x7f0c002b;
		public static final int message = 0x7f0c000f;
		public static final int my_self_dialog_off = 0x7f0c008b;
		public static final int my_self_dialog_title = 0x7f0c0088;
		public static final int negativeButton = 0x7f0c0011;
		public static final int pager_mess = 0x7f0c00d5;
		public static final int points_container = 0x7f0c00ca;
		public static final int positiveButton = 0x7f0c0010;
		public static final int preview_view = 0x7f0c000a;
		public static final int quit = 0x7f0c0004;
		public static final int restart_preview = 0x7f0c0005;
		public static final int return_scan_result = 0x7f0c0006;
		public static final int sex = 0x7f0c006d;
		public static final int sLayout_content = 0x7f0c0089;
		public static final int select_boy = 0x7f0c006f;
		public static final int select_gril = 0x7f0c0070;
		public static final int status_view = 0x7f0c000c;
		public static final int tab1 = 0x7f0c00d1;
		public static final int tab2 = 0x7f0c00d3;
		public static final int tabTitle = 0x7f0c00d0;
		public static final int tbMonth = 0x7f0c00d4;
		public static final int tbWeek = 0x7f0c00d2;
		public static final int tb_BusinessName = 0x7f0c0081;
		public static final int tb_check = 0x7f0c00c9;
		public static final int tb_count = 0x7f0c0086;
		public static final int tb_intergral = 0x7f0c007f;
		public static final int tb_intergral_date = 0x7f0c007e;
		public static final int tb_MemberName = 0x7f0c0080;
		public static final int tb_menber_phone = 0x7f0c007a;
		public static final int tb_phonenumber2 = 0x7f0c0077;
		public static final int tb_Points = 0x7f0c0082;
		public static final int tb_referrer = 0x7f0c0074;
		public static final int tb_VIP_phone = 0x7f0c006a;
		public static final int tb_barcode = 0x7f0c007d;
		public static final int tb_vip_name = 0x7f0c006c;
		public static final int tb_vip_yzm = 0x7f0c0072;
		public static final int text1 = 0x7f0c00d7;
		public static final int textview_title = 0x7f0c0008;
		public static final int title = 0x7f0c000d;
		public static final int toptext = 0x7f0c0087;
		public static final int user_icon = 0x7f0c002c;
		public static final int user_icon1 = 0x7f0c0073;
		public static final int user_mber = 0x7f0c006e;
		public static final int user_xt_ts = 0x7f0c0079;
		public static final int username_icon = 0x7f0c006b;
		public static final int viewfinder_view = 0x7f0c000b;
		public static final int welcomeLoading = 0x7f0c0060;
		public static final int yzm_icon = 0x7f0c002e;
	}

	/* Layout */
	public static final class layout {
		public static final int activity_main = 0x7f030000;
		public static final int activity_title = 0x7f030001;
		public static final int capture = 0x7f030002;
		public static final int dialog_show = 0x7f030003;
		public static final int loading_layout = 0x7f030012;
		public static final int member_frm_home = 0x7f030013;
		public static final int member_frm_intergral_detail = 0x7f030014;
		public static final int member_frm_regest = 0x7f030015;
		public static final int member_frm_scantointergral = 0x7f030016;
		public static final int member_frm_search = 0x7f030017;
		public static final int member_frm_showintergral = 0x7f030018;
		public static final int member_p_barcode = 0x7f030019;
		public static final int member_p_detail = 0x7f03001a;
		public static final int member_p_intergral = 0x7f03001b;
		public static final int member_p_titile = 0x7f03001c;
		public static final int my_self_actionsheet = 0x7f03001d;
		public static final int p_titile = 0x7f030029;
		public static final int pagewithdots = 0x7f03002a;
		public static final int tabspace = 0x7f030034;
		public static final int tabspace_title = 0x7f030035;
	}

	/* Menu */
	public static final class menu {
		public static final int main = 0x7f0d0000;
	}

	/* Raw */
	public static final class raw {
		public static final int beep = 0x7f060000;
	}

	/* String */
	public static final class string {
		public static final int action_settings = 0x7f090002;
		public static final int app_name = 0x7f090000;
		public static final int app_picker_name = 0x7f09001b;
		public static final int bookmark_picker_name = 0x7f09001c;
		public static final int button_add_calendar = 0x7f09001d;
		public static final int button_add_contact = 0x7f09001e;
		public static final int button_book_search = 0x7f09001f;
		public static final int button_cancel = 0x7f090020;
		public static final int button_custom_product_search = 0x7f090021;
		public static final int button_dial = 0x7f090022;
		public static final int button_email = 0x7f090023;
		public static final int button_get_directions = 0x7f090024;
		public static final int button_mms = 0x7f090025;
		public static final int button_ok = 0x7f090026;
		public static final int button_open_browser = 0x7f090027;
		public static final int button_product_search = 0x7f090028;
		public static final int button_search_book_contents = 0x7f090029;
		public static final int button_share_app = 0x7f09002a;
		public static final int button_share_bookmark = 0x7f09002b;
		public static final int button_share_by_email = 0x7f09002c;
		public static final int button_share_by_sms = 0x7f09002d;
		public static final int button_share_clipboard = 0x7f09002e;
		public static final int button_share_contact = 0x7f09002f;
		public static final int button_show_map = 0x7f090030;
		public static final int button_sms = 0x7f090031;
		public static final int button_web_search = 0x7f090032;
		public static final int button_wifi = 0x7f090033;
		public static final int contents_contact = 0x7f090034;
		public static final int contents_email = 0x7f090035;
		public static final int contents_location = 0x7f090036;
		public static final int contents_phone = 0x7f090037;
		public static final int contents_sms = 0x7f090038;
		public static final int contents_text = 0x7f090039;
		public static final int exception_text = 0x7f09000a;
		public static final int hello_world = 0x7f090001;
		public static final int history_clear_one_history_text = 0x7f09003b;
		public static final int history_clear_text = 0x7f09003a;
		public static final int history_email_title = 0x7f09003c;
		public static final int history_empty = 0x7f09003d;
		public static final int history_empty_detail = 0x7f09003e;
		public static final int history_send = 0x7f09003f;
		public static final int history_title = 0x7f090040;
		public static final int load_fail = 0x7f090004;
		public static final int loading = 0x7f090005;
		public static final int menu_encode_mecard = 0x7f090041;
		public static final int menu_encode_vcard = 0x7f090042;
		public static final int menu_help = 0x7f090043;
		public static final int menu_history = 0x7f090044;
		public static final int menu_settings = 0x7f090045;
		public static final int menu_share = 0x7f090046;
		public static final int msg_bulk_mode_scanned = 0x7f090047;
		public static final int msg_camera_framework_bug = 0x7f090048;
		public static final int msg_default_format = 0x7f090049;
		public static final int msg_default_meta = 0x7f09004a;
		public static final int msg_default_mms_subject = 0x7f09004b;
		public static final int msg_default_status = 0x7f09004c;
		public static final int msg_default_time = 0x7f09004d;
		public static final int msg_default_type = 0x7f09004e;
		public static final int msg_encode_contents_failed = 0x7f09004f;
		public static final int msg_error = 0x7f090050;
		public static final int msg_google_books = 0x7f090051;
		public static final int msg_google_product = 0x7f090052;
		public static final int msg_intent_failed = 0x7f090053;
		public static final int msg_invalid_value = 0x7f090054;
		public static final int msg_redirect = 0x7f090055;
		public static final int msg_sbc_book_not_searchable = 0x7f090056;
		public static final int msg_sbc_failed = 0x7f090057;
		public static final int msg_sbc_no_page_returned = 0x7f090058;
		public static final int msg_sbc_page = 0x7f090059;
		public static final int msg_sbc_results = 0x7f09005a;
		public static final int msg_sbc_searching_book = 0x7f09005b;
		public static final int msg_sbc_snippet_unavailable = 0x7f09005c;
		public static final int msg_share_explanation = 0x7f09005d;
		public static final int msg_share_text = 0x7f09005e;
		public static final int msg_sure = 0x7f09005f;
		public static final int msg_unmount_usb = 0x7f090060;
		public static final int net_enable = 0x7f090003;
		public static final int net_tixing = 0x7f090008;
		public static final int no_more_data = 0x7f090007;
		public static final int operate_exception = 0x7f090006;
		public static final int preferences_actions_title = 0x7f090061;
		public static final int preferences_auto_focus_title = 0x7f090062;
		public static final int preferences_auto_open_web_title = 0x7f090063;
		public static final int preferences_bulk_mode_summary = 0x7f090064;
		public static final int preferences_bulk_mode_title = 0x7f090065;
		public static final int preferences_copy_to_clipboard_title = 0x7f090066;
		public static final int preferences_custom_product_search_summary = 0x7f090067;
		public static final int preferences_custom_product_search_title = 0x7f090068;
		public static final int preferences_decode_1D_industrial_title = 0x7f090069;
		public static final int preferences_decode_1D_product_title = 0x7f09006a;
		public static final int preferences_decode_Aztec_title = 0x7f09006b;
		public static final int preferences_decode_Data_Matrix_title = 0x7f09006c;
		public static final int preferences_decode_PDF417_title = 0x7f09006d;
		public static final int preferences_decode_QR_title = 0x7f09006e;
		public static final int preferences_device_bug_workarounds_title = 0x7f09006f;
		public static final int preferences_disable_barcode_scene_mode_title = 0x7f090070;
		public static final int preferences_disable_continuous_focus_summary = 0x7f090071;
		public static final int preferences_disable_continuous_focus_title = 0x7f090072;
		public static final int preferences_disable_exposure_title = 0x7f090073;
		public static final int preferences_disable_metering_title = 0x7f090074;
		public static final int preferences_front_light_auto = 0x7f090077;
		public static final int preferences_front_light_off = 0x7f090078;
		public static final int preferences_front_light_on = 0x7f090079;
		public static final int preferences_front_light_summary = 0x7f090075;
		public static final int preferences_front_light_title = 0x7f090076;
		public static final int preferences_general_title = 0x7f09007a;
		public static final int preferences_invert_scan_summary = 0x7f09007c;
		public static final int preferences_invert_scan_title = 0x7f09007b;
		public static final int preferences_name = 0x7f09007d;
		public static final int preferences_orientation_title = 0x7f09007e;
		public static final int preferences_play_beep_title = 0x7f09007f;
		public static final int preferences_remember_duplicates_summary = 0x7f090080;
		public static final int preferences_remember_duplicates_title = 0x7f090081;
		public static final int preferences_result_title = 0x7f090082;
		public static final int preferences_scanning_title = 0x7f090083;
		public static final int preferences_search_country = 0x7f090084;
		public static final int preferences_supplemental_summary = 0x7f090085;
		public static final int preferences_supplemental_title = 0x7f090086;
		public static final int preferences_vibrate_title = 0x7f090087;
		public static final int result_address_book = 0x7f090088;
		public static final int result_calendar = 0x7f090089;
		public static final int result_email_address = 0x7f09008a;
		public static final int result_geo = 0x7f09008b;
		public static final int result_isbn = 0x7f09008c;
		public static final int result_product = 0x7f09008d;
		public static final int result_sms = 0x7f09008e;
		public static final int result_tel = 0x7f09008f;
		public static final int result_text = 0x7f090090;
		public static final int result_uri = 0x7f090091;
		public static final int result_wifi = 0x7f090092;
		public static final int sbc_name = 0x7f090093;
		public static final int set_net = 0x7f090009;
		public static final int txt_1 = 0x7f09000e;
		public static final int txt_10 = 0x7f090017;
		public static final int txt_11 = 0x7f090018;
		public static final int txt_12 = 0x7f090019;
		public static final int txt_13 = 0x7f09001a;
		public static final int txt_14 = 0x7f09000b;
		public static final int txt_15 = 0x7f09000c;
		public static final int txt_16 = 0x7f09000d;
		public static final int txt_2 = 0x7f09000f;
		public static final int txt_3 = 0x7f090010;
		public static final int txt_4 = 0x7f090011;
		public static final int txt_5 = 0x7f090012;
		public static final int txt_6 = 0x7f090013;
		public static final int txt_7 = 0x7f090014;
		public static final int txt_8 = 0x7f090015;
		public static final int txt_9 = 0x7f090016;
		public static final int wifi_changing_network = 0x7f090094;
	}

	/* Style */
	public static final class style {
		public static final int ActionSheetDialogStyle = 0x7f0a0005;
		public static final int AppBaseTheme = 0x7f0a0000;
		public static final int AppTheme = 0x7f0a0001;
		public static final int CaptureTheme = 0x7f0a000f;
		public static final int CustomCheckboxTheme = 0x7f0a0002;
		public static final int CustomCheckboxThemezfx = 0x7f0a0003;
		public static final int Dialog = 0x7f0a000c;
		public static final int ResultButton = 0x7f0a000d;
		public static final int ShareButton = 0x7f0a000e;
		public static final int dialogNeed = 0x7f0a0004;
		public static final int sdw_79351b = 0x7f0a0009;
		public static final int sdw_white = 0x7f0a0008;
		public static final int text_15_666666_sdw = 0x7f0a000b;
		public static final int text_15_ffffff_sdw = 0x7f0a000a;
		public static final int text_16_666666 = 0x7f0a0007;
		public static final int text_18_ffffff = 0x7f0a0006;
	}

	/* XML */
	public static final class xml {
		public static final int preferences = 0x7f050000;
	}
}
