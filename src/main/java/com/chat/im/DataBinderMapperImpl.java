/*
 * Maps this module's layout resource ids and root view tags to its generated binding classes for
 * the androidx data binding library. A layout id is first turned into a small local number from 1
 * to 22 through INTERNAL_LAYOUT_ID_LOOKUP. That number picks a switch case, which checks the root
 * view's tag string before it builds the binding. getLayoutId goes the other way, from tag string
 * to layout id, through InnerLayoutIdLookup, and convertBrIdToString turns a property id into its
 * name through InnerBrLookup. Ids and tags this class does not know give null or 0, and
 * collectDependencies returns two further mappers.
 */
package com.chat.im;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.chat.im.databinding.ActivityChatFoldListBindingImpl;
import com.chat.im.databinding.ActivityChatMsgBindingImpl;
import com.chat.im.databinding.ActivityChatSettingBindingImpl;
import com.chat.im.databinding.ActivityChattingBindingImpl;
import com.chat.im.databinding.ActivityChattingRoomWindowBindingImpl;
import com.chat.im.databinding.ActivityCpSuccessBindingImpl;
import com.chat.im.databinding.ActivityFamilyMessageBindingImpl;
import com.chat.im.databinding.ActivityFamilyNoticeListBindingImpl;
import com.chat.im.databinding.ActivityNoticeMessageBindingImpl;
import com.chat.im.databinding.ActivityOrderGrabbingSettingBindingImpl;
import com.chat.im.databinding.ActivityPraiseMessageBindingImpl;
import com.chat.im.databinding.ActivityRobOrderSettingBindingImpl;
import com.chat.im.databinding.ActivityVisitNotifyBindingImpl;
import com.chat.im.databinding.ChatHeadRecommendRoomLayoutBindingImpl;
import com.chat.im.databinding.ChatListNotificationViewBindingImpl;
import com.chat.im.databinding.ChatNetStatusViewBindingImpl;
import com.chat.im.databinding.ChatNewTypeAlertViewBindingImpl;
import com.chat.im.databinding.ChatRoomHeadViewBindingImpl;
import com.chat.im.databinding.ChatTopNewUserViewBindingImpl;
import com.chat.im.databinding.FragmentChatFoldListBindingImpl;
import com.chat.im.databinding.FragmentChatListNewBindingImpl;
import com.chat.im.databinding.LayoutPopwindowRecyclerviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and is filled once by a static initializer when
 * the class loads, so all instances answer alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats any value not above 0 as a layout that is not handled here. Each constant
   * must stay unique and match exactly one case label.
   */
  private static final int LAYOUT_ACTIVITYCHATFOLDLIST = 1;

  private static final int LAYOUT_ACTIVITYCHATMSG = 2;

  private static final int LAYOUT_ACTIVITYCHATSETTING = 3;

  private static final int LAYOUT_ACTIVITYCHATTING = 4;

  private static final int LAYOUT_ACTIVITYCHATTINGROOMWINDOW = 5;

  private static final int LAYOUT_ACTIVITYCPSUCCESS = 6;

  private static final int LAYOUT_ACTIVITYFAMILYMESSAGE = 7;

  private static final int LAYOUT_ACTIVITYFAMILYNOTICELIST = 8;

  private static final int LAYOUT_ACTIVITYNOTICEMESSAGE = 9;

  private static final int LAYOUT_ACTIVITYORDERGRABBINGSETTING = 10;

  private static final int LAYOUT_ACTIVITYPRAISEMESSAGE = 11;

  private static final int LAYOUT_ACTIVITYROBORDERSETTING = 12;

  private static final int LAYOUT_ACTIVITYVISITNOTIFY = 13;

  private static final int LAYOUT_CHATHEADRECOMMENDROOMLAYOUT = 14;

  private static final int LAYOUT_CHATLISTNOTIFICATIONVIEW = 15;

  private static final int LAYOUT_CHATNETSTATUSVIEW = 16;

  private static final int LAYOUT_CHATNEWTYPEALERTVIEW = 17;

  private static final int LAYOUT_CHATROOMHEADVIEW = 18;

  private static final int LAYOUT_CHATTOPNEWUSERVIEW = 19;

  private static final int LAYOUT_FRAGMENTCHATFOLDLIST = 20;

  private static final int LAYOUT_FRAGMENTCHATLISTNEW = 21;

  private static final int LAYOUT_LAYOUTPOPWINDOWRECYCLERVIEW = 22;

  /**
   * Maps R.layout ids, which are arbitrary resource integers, to the dense local numbers above;
   * the capacity of 22 matches the 22 puts below. A layout missing here makes getDataBinder return
   * null for it even if a case exists.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(22);

  static {
    // For example, R.layout.activity_chat_fold_list is stored with value 1, so getDataBinder later
    // enters the LAYOUT_ACTIVITYCHATFOLDLIST case for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_fold_list, LAYOUT_ACTIVITYCHATFOLDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_msg, LAYOUT_ACTIVITYCHATMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_setting, LAYOUT_ACTIVITYCHATSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chatting, LAYOUT_ACTIVITYCHATTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chatting_room_window, LAYOUT_ACTIVITYCHATTINGROOMWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cp_success, LAYOUT_ACTIVITYCPSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_message, LAYOUT_ACTIVITYFAMILYMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_family_notice_list, LAYOUT_ACTIVITYFAMILYNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_message, LAYOUT_ACTIVITYNOTICEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_grabbing_setting, LAYOUT_ACTIVITYORDERGRABBINGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_praise_message, LAYOUT_ACTIVITYPRAISEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rob_order_setting, LAYOUT_ACTIVITYROBORDERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_visit_notify, LAYOUT_ACTIVITYVISITNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_head_recommend_room_layout, LAYOUT_CHATHEADRECOMMENDROOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_list_notification_view, LAYOUT_CHATLISTNOTIFICATIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_net_status_view, LAYOUT_CHATNETSTATUSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_new_type_alert_view, LAYOUT_CHATNEWTYPEALERTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_room_head_view, LAYOUT_CHATROOMHEADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.chat_top_new_user_view, LAYOUT_CHATTOPNEWUSERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_fold_list, LAYOUT_FRAGMENTCHATFOLDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_chat_list_new, LAYOUT_FRAGMENTCHATLISTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_popwindow_recyclerview, LAYOUT_LAYOUTPOPWINDOWRECYCLERVIEW);
  }

  /**
   * Builds the binding for a single inflated root view, going layoutId to local number, then to
   * switch case, tag check and constructor; component is handed to the binding constructor
   * unchanged.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId reads as SparseIntArray's default of 0, so the whole block is skipped
    // and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong here, so views of other layouts are
      // never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A view of a known layout without a tag cannot be matched to a binding, so this fails
        // hard instead of returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHATFOLDLIST: {
          // The tag must equal the exact string "layout/<name>_0". equals is called on the
          // literal, so a tag that is not a String just fails the match and reaches the throw
          // below rather than a ClassCastException.
          if ("layout/activity_chat_fold_list_0".equals(tag)) {
            return new ActivityChatFoldListBindingImpl(component, view);
          }
          // The message carries the received tag, so a mismatch between layout id and root tag
          // shows in the exception text.
          throw new IllegalArgumentException("The tag for activity_chat_fold_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATMSG: {
          if ("layout/activity_chat_msg_0".equals(tag)) {
            return new ActivityChatMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATSETTING: {
          if ("layout/activity_chat_setting_0".equals(tag)) {
            return new ActivityChatSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATTING: {
          if ("layout/activity_chatting_0".equals(tag)) {
            return new ActivityChattingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chatting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATTINGROOMWINDOW: {
          if ("layout/activity_chatting_room_window_0".equals(tag)) {
            return new ActivityChattingRoomWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chatting_room_window is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCPSUCCESS: {
          if ("layout/activity_cp_success_0".equals(tag)) {
            return new ActivityCpSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cp_success is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYMESSAGE: {
          if ("layout/activity_family_message_0".equals(tag)) {
            return new ActivityFamilyMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAMILYNOTICELIST: {
          if ("layout/activity_family_notice_list_0".equals(tag)) {
            return new ActivityFamilyNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_family_notice_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICEMESSAGE: {
          if ("layout/activity_notice_message_0".equals(tag)) {
            return new ActivityNoticeMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERGRABBINGSETTING: {
          if ("layout/activity_order_grabbing_setting_0".equals(tag)) {
            return new ActivityOrderGrabbingSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_grabbing_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRAISEMESSAGE: {
          if ("layout/activity_praise_message_0".equals(tag)) {
            return new ActivityPraiseMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_praise_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYROBORDERSETTING: {
          if ("layout/activity_rob_order_setting_0".equals(tag)) {
            return new ActivityRobOrderSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rob_order_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVISITNOTIFY: {
          if ("layout/activity_visit_notify_0".equals(tag)) {
            return new ActivityVisitNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_visit_notify is invalid. Received: " + tag);
        }
        // Cases from here on cover the layouts whose names start with chat_, fragment_ and
        // layout_; each case has the same compare-then-throw shape as the activity cases above.
        case  LAYOUT_CHATHEADRECOMMENDROOMLAYOUT: {
          if ("layout/chat_head_recommend_room_layout_0".equals(tag)) {
            return new ChatHeadRecommendRoomLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_head_recommend_room_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATLISTNOTIFICATIONVIEW: {
          if ("layout/chat_list_notification_view_0".equals(tag)) {
            return new ChatListNotificationViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_list_notification_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATNETSTATUSVIEW: {
          if ("layout/chat_net_status_view_0".equals(tag)) {
            return new ChatNetStatusViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_net_status_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATNEWTYPEALERTVIEW: {
          if ("layout/chat_new_type_alert_view_0".equals(tag)) {
            return new ChatNewTypeAlertViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_new_type_alert_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATROOMHEADVIEW: {
          if ("layout/chat_room_head_view_0".equals(tag)) {
            return new ChatRoomHeadViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_room_head_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATTOPNEWUSERVIEW: {
          if ("layout/chat_top_new_user_view_0".equals(tag)) {
            return new ChatTopNewUserViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_top_new_user_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATFOLDLIST: {
          if ("layout/fragment_chat_fold_list_0".equals(tag)) {
            return new FragmentChatFoldListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_fold_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHATLISTNEW: {
          if ("layout/fragment_chat_list_new_0".equals(tag)) {
            return new FragmentChatListNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat_list_new is invalid. Received: " + tag);
        }
        // Last of the 22 cases: each local number from 1 to 22 has exactly one case.
        case  LAYOUT_LAYOUTPOPWINDOWRECYCLERVIEW: {
          if ("layout/layout_popwindow_recyclerview_0".equals(tag)) {
            return new LayoutPopwindowRecyclerviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_popwindow_recyclerview is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids not in the lookup, since every one of the 22 cases either returns or
    // throws.
    return null;
  }

  /**
   * Variant for a layout whose root is given as several views. A null or empty array returns null
   * at once; otherwise only the tag of views[0] is examined.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Indexing views[0] is safe here because the empty case already returned.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so a known id with a tagged first view still ends at return
      // null; only the missing-tag check above can change the outcome.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string to a layout id. A null tag returns 0 before the map is
   * touched.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get yields null for an unknown tag, and that null is turned into 0 instead of being
    // unboxed, which would throw NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for ids outside 0 to 60, and that null is passed on as is; for
   * example, 58 gives "vm", matching BR.vm.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on every call holding the two mappers below, in that order: the androidx
   * base adapters mapper, then the one in com.chat.base.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An initial capacity of 2 matches the two adds.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chat.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Id-to-name table for binding property ids, read only by convertBrIdToString. It names 61 ids,
   * 0 to 60, while BR in this package declares only _all and vm, so most of these ids have no
   * constant in that class.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(61);

    static {
      // Ids here must equal the values in BR. vm is 58 in both, and if the two drifted apart
      // convertBrIdToString would return the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "android_path");
      sKeys.put(2, "background");
      sKeys.put(3, "barrageConfig");
      sKeys.put(4, "barrageSwitch");
      sKeys.put(5, "blues_audition_member");
      sKeys.put(6, "bullet_screen");
      sKeys.put(7, "card_status");
      sKeys.put(8, "countMap");
      sKeys.put(9, "countdown");
      sKeys.put(10, "create_time");
      sKeys.put(11, "deity");
      sKeys.put(12, "diandan_member");
      sKeys.put(13, "disable_sendmsg");
      sKeys.put(14, "freeGiftConfigList");
      sKeys.put(15, "game_score");
      sKeys.put(16, "game_status");
      sKeys.put(17, "guess_status");
      sKeys.put(18, "h5_game_status");
      sKeys.put(19, "hotScore");
      sKeys.put(20, "id");
      sKeys.put(21, "is_lock");
      sKeys.put(22, "is_room_manage");
      sKeys.put(23, "is_usercp");
      sKeys.put(24, "laoban");
      sKeys.put(25, "main");
      sKeys.put(26, "maximum");
      sKeys.put(27, "member_list");
      sKeys.put(28, "mic_member");
      sKeys.put(29, "notice");
      sKeys.put(30, "number_status");
      sKeys.put(31, "paidan_status");
      sKeys.put(32, "password");
      sKeys.put(33, "preside");
      sKeys.put(34, "preside_welcoming");
      sKeys.put(35, "red_audition_member");
      sKeys.put(36, "roomDataBean");
      sKeys.put(37, "roomInfo");
      sKeys.put(38, "room_backgroundimg");
      sKeys.put(39, "room_greeting");
      sKeys.put(40, "room_id");
      sKeys.put(41, "room_manage_info");
      sKeys.put(42, "room_name");
      sKeys.put(43, "room_number");
      sKeys.put(44, "room_type");
      sKeys.put(45, "self_collect");
      sKeys.put(46, "self_preside");
      sKeys.put(47, "send_order_count");
      sKeys.put(48, "shiyin_member");
      sKeys.put(49, "sort");
      sKeys.put(50, "status");
      sKeys.put(51, "thumb");
      sKeys.put(52, "tips");
      sKeys.put(53, "turntable");
      sKeys.put(54, "type");
      sKeys.put(55, "uid");
      sKeys.put(56, "usercp");
      sKeys.put(57, "viewModel");
      sKeys.put(58, "vm");
      sKeys.put(59, "week_star");
      sKeys.put(60, "wishing_status");
    }
  }

  /**
   * Tag-to-layout-id table read by getLayoutId. Each key should equal the literal that
   * getDataBinder tests for the same layout, and each value should be a key of
   * INTERNAL_LAYOUT_ID_LOOKUP, so that a tag resolved here leads back to a working case.
   */
  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(22);

    static {
      // Keys carry the "layout/" prefix and the "_0" suffix exactly as in getDataBinder. For
      // example, "layout/activity_chat_fold_list_0" gives R.layout.activity_chat_fold_list, whose
      // local number is 1.
      sKeys.put("layout/activity_chat_fold_list_0", R.layout.activity_chat_fold_list);
      sKeys.put("layout/activity_chat_msg_0", R.layout.activity_chat_msg);
      sKeys.put("layout/activity_chat_setting_0", R.layout.activity_chat_setting);
      sKeys.put("layout/activity_chatting_0", R.layout.activity_chatting);
      sKeys.put("layout/activity_chatting_room_window_0", R.layout.activity_chatting_room_window);
      sKeys.put("layout/activity_cp_success_0", R.layout.activity_cp_success);
      sKeys.put("layout/activity_family_message_0", R.layout.activity_family_message);
      sKeys.put("layout/activity_family_notice_list_0", R.layout.activity_family_notice_list);
      sKeys.put("layout/activity_notice_message_0", R.layout.activity_notice_message);
      sKeys.put("layout/activity_order_grabbing_setting_0", R.layout.activity_order_grabbing_setting);
      sKeys.put("layout/activity_praise_message_0", R.layout.activity_praise_message);
      sKeys.put("layout/activity_rob_order_setting_0", R.layout.activity_rob_order_setting);
      sKeys.put("layout/activity_visit_notify_0", R.layout.activity_visit_notify);
      sKeys.put("layout/chat_head_recommend_room_layout_0", R.layout.chat_head_recommend_room_layout);
      sKeys.put("layout/chat_list_notification_view_0", R.layout.chat_list_notification_view);
      sKeys.put("layout/chat_net_status_view_0", R.layout.chat_net_status_view);
      sKeys.put("layout/chat_new_type_alert_view_0", R.layout.chat_new_type_alert_view);
      sKeys.put("layout/chat_room_head_view_0", R.layout.chat_room_head_view);
      sKeys.put("layout/chat_top_new_user_view_0", R.layout.chat_top_new_user_view);
      sKeys.put("layout/fragment_chat_fold_list_0", R.layout.fragment_chat_fold_list);
      sKeys.put("layout/fragment_chat_list_new_0", R.layout.fragment_chat_list_new);
      sKeys.put("layout/layout_popwindow_recyclerview_0", R.layout.layout_popwindow_recyclerview);
    }
  }
}
