package cn.jiguang.plugin.huawei;

public final class R {

    public static final class layout {
        public static final int hms_download_progress=0x7f03011a;//layout
        public static final int hms_game_buoy_hide_guide_dialog=0x7f03011b;//layout
        public static final int hms_game_buoy_hide_notice=0x7f03011c;//layout
        public static final int hms_game_buoy_window_small=0x7f03011d;//layout
        public static final int hms_game_top_async_login=0x7f03011e;//layout
        public static final int hwpush_buttons_layout=0x7f030126;//layout
        public static final int hwpush_icons_layout=0x7f030127;//layout
        public static final int hwpush_layout2=0x7f030128;//layout
        public static final int hwpush_layout4=0x7f030129;//layout
        public static final int hwpush_layout7=0x7f03012a;//layout
        public static final int hwpush_layout8=0x7f03012b;//layout
        public static final int upsdk_app_dl_progress_dialog=0x7f0301f4;//layout
        public static final int upsdk_ota_update_view=0x7f0301f5;//layout
    }
    public static final class drawable {
        public static final int hms_game_buoy_hide_shape=0x7f020261;//drawable
        public static final int hms_game_buoy_hide_shape_red=0x7f020262;//drawable
        public static final int hms_game_buoy_icon_normal=0x7f020263;//drawable
        public static final int hms_game_buoy_red_dot=0x7f020264;//drawable
        public static final int hms_game_hide_float_eye_off_gray=0x7f020265;//drawable
        public static final int hms_game_hide_float_top=0x7f020266;//drawable
        public static final int hms_game_hide_guide=0x7f020267;//drawable
        public static final int hms_game_icon=0x7f020268;//drawable
        public static final int upsdk_btn_emphasis_normal_layer=0x7f02051b;//drawable
        public static final int upsdk_cancel_normal=0x7f02051c;//drawable
        public static final int upsdk_cancel_pressed=0x7f02051d;//drawable
        public static final int upsdk_third_download_bg=0x7f02051e;//drawable
        public static final int upsdk_update_all_button=0x7f02051f;//drawable
    }
    public static final class style {
        public static final int upsdkDlDialog=0x7f0a01ea;
    }
    public static final class color {
        public static final int upsdk_black=0x7f0e0158;
        public static final int upsdk_blue_text_007dff=0x7f0e0159;
        public static final int upsdk_category_button_select_pressed=0x7f0e015a;
        public static final int upsdk_category_button_select_stroke=0x7f0e015b;
        public static final int upsdk_white=0x7f0e015c;
    }
    public static final class dimen {
        public static final int upsdk_dialog_content_size=0x7f09017b;
        public static final int upsdk_dialog_subtitle_size=0x7f09017c;
    }
    public static final class string {
        public static final int connect_server_fail_prompt_toast=0x7f080015;//string
        public static final int getting_message_fail_prompt_toast=0x7f080016;//string
        public static final int hms_abort=0x7f080017;//string
        public static final int hms_abort_message=0x7f080018;//string
        public static final int hms_bindfaildlg_message=0x7f080019;//string
        public static final int hms_bindfaildlg_title=0x7f0801af;//string
        public static final int hms_cancel=0x7f08001a;//string
        public static final int hms_check_failure=0x7f08001b;//string
        public static final int hms_check_no_update=0x7f08001c;//string
        public static final int hms_checking=0x7f08001d;//string
        public static final int hms_confirm=0x7f08001e;//string
        public static final int hms_download_failure=0x7f08001f;//string
        public static final int hms_download_no_space=0x7f080020;//string
        public static final int hms_download_retry=0x7f080021;//string
        public static final int hms_downloading=0x7f080022;//string
        public static final int hms_downloading_loading=0x7f080023;//string
        public static final int hms_downloading_new=0x7f080024;//string
        public static final int hms_game_auto_hide_notice=0x7f080025;//string
        public static final int hms_game_floatwindow_click_fail_toast=0x7f080026;//string
        public static final int hms_game_hide_guide_btn_cancel=0x7f080027;//string
        public static final int hms_game_hide_guide_btn_confirm=0x7f080028;//string
        public static final int hms_game_hide_guide_content_nosensor=0x7f080029;//string
        public static final int hms_game_hide_guide_content_sensor=0x7f08002a;//string
        public static final int hms_game_hide_guide_noremind=0x7f08002b;//string
        public static final int hms_game_hide_guide_title=0x7f08002c;//string
        public static final int hms_game_login_notice=0x7f08002d;//string
        public static final int hms_gamebox_name=0x7f08002e;//string
        public static final int hms_install=0x7f08002f;//string
        public static final int hms_install_message=0x7f080030;//string
        public static final int hms_push_channel=0x7f080031;//string
        public static final int hms_retry=0x7f080032;//string
        public static final int hms_update=0x7f080033;//string
        public static final int hms_update_message=0x7f080034;//string
        public static final int hms_update_message_new=0x7f080035;//string
        public static final int hms_update_title=0x7f080036;//string
        public static final int no_available_network_prompt_toast=0x7f080037;//string
        public static final int third_app_dl_cancel_download_prompt_ex=0x7f080038;//string
        public static final int third_app_dl_install_failed=0x7f080039;//string
        public static final int third_app_dl_sure_cancel_download=0x7f08003a;//string
        public static final int upsdk_app_dl_installing=0x7f08003b;//string
        public static final int upsdk_app_download_info_new=0x7f08003c;//string
        public static final int upsdk_app_size=0x7f08003d;//string
        public static final int upsdk_app_version=0x7f08003e;//string
        public static final int upsdk_cancel=0x7f08003f;//string
        public static final int upsdk_checking_update_prompt=0x7f080040;//string
        public static final int upsdk_choice_update=0x7f080041;//string
        public static final int upsdk_detail=0x7f080042;//string
        public static final int upsdk_install=0x7f080043;//string
        public static final int upsdk_ota_app_name=0x7f080044;//string
        public static final int upsdk_ota_cancel=0x7f080045;//string
        public static final int upsdk_ota_force_cancel_new=0x7f080046;//string
        public static final int upsdk_ota_notify_updatebtn=0x7f080047;//string
        public static final int upsdk_ota_title=0x7f080048;//string
        public static final int upsdk_update_check_no_new_version=0x7f080049;//string
        public static final int upsdk_updating=0x7f08004a;//string
    }
    public static final class id {
        public static final int action=0x7f0f06d3;//id
        public static final int appsize_textview=0x7f0f06de;//id
        public static final int big_pic=0x7f0f04d6;//id
        public static final int cancel_imageview=0x7f0f06d6;//id
        public static final int content_layout=0x7f0f06df;//id
        public static final int content_textview=0x7f0f06e0;//id
        public static final int divider=0x7f0f06d8;//id
        public static final int download_info_progress=0x7f0f048e;//id
        public static final int half_hide_small_icon=0x7f0f0498;//id
        public static final int hms_game_id_buoy_hide_guide_checklayout=0x7f0f0491;//id
        public static final int hms_game_id_buoy_hide_guide_gif=0x7f0f0490;//id
        public static final int hms_game_id_buoy_hide_guide_remind=0x7f0f0492;//id
        public static final int hms_game_id_buoy_hide_guide_text=0x7f0f048f;//id
        public static final int hms_game_id_buoy_hide_notice_bg=0x7f0f0495;//id
        public static final int hms_game_id_buoy_hide_notice_view=0x7f0f0493;//id
        public static final int hms_message_text=0x7f0f048b;//id
        public static final int hms_progress_bar=0x7f0f048d;//id
        public static final int hms_progress_text=0x7f0f048c;//id
        public static final int icon=0x7f0f001e;//id
        public static final int line1=0x7f0f04d0;//id
        public static final int line3=0x7f0f04d3;//id
        public static final int linear_buttons=0x7f0f04d5;//id
        public static final int linear_icons=0x7f0f04d4;//id
        public static final int login_notice_view=0x7f0f049a;//id
        public static final int name=0x7f0f06e1;//id
        public static final int name_layout=0x7f0f06d9;//id
        public static final int name_textview=0x7f0f06da;//id
        public static final int right_btn=0x7f0f04d2;//id
        public static final int size=0x7f0f06e2;//id
        public static final int size_layout=0x7f0f06dd;//id
        public static final int small_btn=0x7f0f04cd;//id
        public static final int small_icon=0x7f0f0499;//id
        public static final int small_window_layout=0x7f0f0497;//id
        public static final int smallicon=0x7f0f04ce;//id
        public static final int status_bar_latest_event_content=0x7f0f04cf;//id
        public static final int text=0x7f0f04d1;//id
        public static final int third_app_dl_progress_text=0x7f0f06d4;//id
        public static final int third_app_dl_progressbar=0x7f0f06d7;//id
        public static final int third_app_warn_text=0x7f0f06d5;//id
        public static final int title=0x7f0f0047;//id
        public static final int top_notice_bg=0x7f0f0494;//id
        public static final int top_notice_text=0x7f0f0496;//id
        public static final int version=0x7f0f004a;//id
        public static final int version_layout=0x7f0f06db;//id
        public static final int version_textview=0x7f0f06dc;//id
    }
}
