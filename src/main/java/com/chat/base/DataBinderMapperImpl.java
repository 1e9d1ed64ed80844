/*
 * Maps this module's three data-binding layouts to their generated binding classes and turns
 * binding-variable ids back into names. A resource layout id is first narrowed through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local constant from 1 to 3. getDataBinder then checks the root
 * view's tag against the expected "layout/<name>_0" string before it builds the binding.
 * getLayoutId goes the other way, from tag to resource id, and convertBrIdToString reads the
 * static InnerBrLookup table. collectDependencies adds the androidx base-adapters mapper alongside
 * this one.
 */
package com.chat.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to mean
   * "not one of these layouts".
   */
  private static final int LAYOUT_DIALOGCHATROOMCENTER = 1;

  private static final int LAYOUT_FRAGMENTGIFTDIALOG = 2;

  private static final int LAYOUT_LAYOUTVERSIONUPDATE = 3;

  /**
   * Keyed by R.layout resource id and sized for the three entries put in the static block below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_chat_room_center, LAYOUT_DIALOGCHATROOMCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gift_dialog, LAYOUT_FRAGMENTGIFTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_version_update, LAYOUT_LAYOUTVERSIONUPDATE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_gift_dialog yields 2, which selects the
    // FragmentGiftDialogBindingImpl case. Any other layout id yields 0 and falls through to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag identifies which layout variant the view was inflated from, so a view with no tag
      // fails here instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGCHATROOMCENTER: {
          // equals is called on the literal, so a tag of another type or text fails the match and
          // reaches the exception, which includes the received value.
          if ("layout/dialog_chat_room_center_0".equals(tag)) {
            return new com.chat.base.databinding.DialogChatRoomCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_chat_room_center is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGIFTDIALOG: {
          if ("layout/fragment_gift_dialog_0".equals(tag)) {
            return new com.chat.base.databinding.FragmentGiftDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gift_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTVERSIONUPDATE: {
          if ("layout/layout_version_update_0".equals(tag)) {
            return new com.chat.base.databinding.LayoutVersionUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_version_update is invalid. Received: " + tag);
        }
      }
    }
    // null here means the layout id does not belong to this module.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // A null tag maps to 0, the same result as an unknown tag.
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An absent key gives 0; a present one is unboxed to its R.layout id.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked, and this overload returns null for every input.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 59.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * Entries are in alphabetical order with 0 reserved for "_all". The ids in BR must match these
     * positions; for example, BR.background is 2.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(60);

    static {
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
      sKeys.put(58, "week_star");
      sKeys.put(59, "wishing_status");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * The inverse of the tag checks in getDataBinder: each expected tag string maps to its
     * R.layout id.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/dialog_chat_room_center_0", com.chat.base.R.layout.dialog_chat_room_center);
      sKeys.put("layout/fragment_gift_dialog_0", com.chat.base.R.layout.fragment_gift_dialog);
      sKeys.put("layout/layout_version_update_0", com.chat.base.R.layout.layout_version_update);
    }
  }
}
