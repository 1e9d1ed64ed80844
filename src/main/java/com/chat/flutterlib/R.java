package com.chat.flutterlib;

public final class R {
  public static final class anim {
    public static int anim_pop_bottom_enter=0x7f010010;
    public static int anim_pop_bottom_out=0x7f010011;
    public static int anim_scale_in=0x7f010014;
    public static int anim_scale_out=0x7f010015;
    public static int anim_trans_pop_bottom_enter=0x7f010016;
    public static int anim_trans_pop_bottom_out=0x7f010017;
    public static int anim_trans_pop_center_enter=0x7f010018;
    public static int anim_trans_pop_center_out=0x7f010019;
    private anim() {}
  }

  public static final class array {
    public static int local_video_mirror_types=0x7f030005;
    public static int video_bit_rate=0x7f030006;
    public static int video_frame_rate=0x7f030007;
    public static int video_resolution=0x7f030008;
    private array() {}
  }

  public static final class attr {
    public static int mediaMode=0x7f040438;
    public static int ripple_color=0x7f040513;
    public static int ripple_duration=0x7f040514;
    public static int ripple_radius=0x7f040515;
    public static int ripple_rippleAmount=0x7f040516;
    public static int ripple_scale=0x7f040517;
    public static int ripple_strokeWidth=0x7f040518;
    public static int ripple_type=0x7f040519;
    private attr() {}
  }

  public static final class drawable {
    public static int bg_live_mini_audio_avatar_shape=0x7f080218;
    public static int bg_live_mini_card_shape=0x7f080219;
    public static int ic_close_white=0x7f0802a7;
    public static int ic_icon_news_close_with_alpha80=0x7f0802b0;
    public static int ic_icon_option_micoff=0x7f0802b2;
    public static int ic_icon_option_micoff_white=0x7f0802b3;
    public static int shape_bg_33000000_12=0x7f0803b1;
    public static int shape_live_config_background=0x7f0803c7;
    public static int shape_live_line_bt_bg=0x7f0803c8;
    public static int shape_live_line_voice_state_anchor=0x7f0803c9;
    public static int shape_live_line_voice_state_user=0x7f0803ca;
    private drawable() {}
  }

  public static final class id {
    public static int animView=0x7f0a0089;
    public static int audio=0x7f0a0097;
    public static int bgAnimView=0x7f0a00ae;
    public static int fillRipple=0x7f0a01c4;
    public static int iconBarrier=0x7f0a0214;
    public static int image_owner_header=0x7f0a0222;
    public static int ivAvatarBg=0x7f0a0243;
    public static int ivHeader=0x7f0a025b;
    public static int ivHeader2=0x7f0a025c;
    public static int ivIcon=0x7f0a025d;
    public static int ivNobilityIcon=0x7f0a0265;
    public static int ivNobleBg=0x7f0a0266;
    public static int ivRightArrow=0x7f0a026f;
    public static int iv_auth_loading=0x7f0a0282;
    public static int iv_bg=0x7f0a0286;
    public static int iv_close=0x7f0a028b;
    public static int iv_close_right=0x7f0a028c;
    public static int iv_voice_playing=0x7f0a02b3;
    public static int miniLiveAudioAvatar=0x7f0a034a;
    public static int miniLiveCardView=0x7f0a034b;
    public static int miniLiveText=0x7f0a034c;
    public static int mini_live_volc_video=0x7f0a034d;
    public static int rightGuide=0x7f0a0415;
    public static int rl_auth_container=0x7f0a041e;
    public static int rl_content_bg=0x7f0a041f;
    public static int rl_float_view=0x7f0a0420;
    public static int rvLiveLine=0x7f0a043f;
    public static int strokeRipple=0x7f0a04ae;
    public static int tvBottomText=0x7f0a0525;
    public static int tvEntryText=0x7f0a0535;
    public static int tvGiftNumCombos=0x7f0a053c;
    public static int tvGiftNumOnce=0x7f0a053d;
    public static int tvGo=0x7f0a0540;
    public static int tvLiveLine=0x7f0a054d;
    public static int tvNickname=0x7f0a0558;
    public static int tvNoble=0x7f0a055a;
    public static int tvTopText=0x7f0a0578;
    public static int tv_des_content=0x7f0a0597;
    public static int vapTextLayout=0x7f0a06cf;
    public static int video=0x7f0a06d3;
    private id() {}
  }

  public static final class layout {
    public static int activity_pop_auth=0x7f0d004e;
    public static int dialog_live_line_function=0x7f0d00aa;
    public static int dialog_view_bottom_close_room=0x7f0d00b6;
    public static int guide_layout_float=0x7f0d00c9;
    public static int item_live_line_function=0x7f0d010b;
    public static int layout_mounts_view=0x7f0d0134;
    public static int layout_plane_view=0x7f0d0136;
    public static int view_float=0x7f0d0296;
    public static int view_live_float=0x7f0d029c;
    private layout() {}
  }

  public static final class mipmap {
    public static int guide_float_bg=0x7f100033;
    public static int ic_delete_float_ball_chat_room=0x7f100047;
    public static int ic_float_bottom=0x7f10004c;
    public static int ic_float_stoke_bg=0x7f10004d;
    public static int icon_close_float_view=0x7f10007c;
    private mipmap() {}
  }

  public static final class raw {
    public static int ic_float_play=0x7f130007;
    private raw() {}
  }

  public static final class style {
    public static int PopAnimationBottom=0x7f150172;
    public static int TranslucentDialog=0x7f150381;
    public static int TranslucentNoBack=0x7f150382;
    public static int _Activity_Dialog=0x7f150520;
    private style() {}
  }

  public static final class styleable {
    public static int[] RippleView={
      0x7f040513, 0x7f040514, 0x7f040515, 0x7f040516,
      0x7f040517, 0x7f040518, 0x7f040519
    };
    public static int RippleView_ripple_color=0;
    public static int RippleView_ripple_duration=1;
    public static int RippleView_ripple_radius=2;
    public static int RippleView_ripple_rippleAmount=3;
    public static int RippleView_ripple_scale=4;
    public static int RippleView_ripple_strokeWidth=5;
    public static int RippleView_ripple_type=6;
    public static int[] YepLiveView={
      0x7f040438
    };
    public static int YepLiveView_mediaMode=0;
    private styleable() {}
  }
}
