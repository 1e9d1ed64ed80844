/*
 * Maps layout ids, layout tags and numeric binding ids for the app module through static lookup
 * tables, and names three other mappers as dependencies. Both getDataBinder overloads use
 * tagRequiredIds only to require a tag on the view, then return null, so this mapper builds no
 * binding itself. getLayoutId reads the tag-to-id map in InnerLayoutIdLookup. convertBrIdToString
 * reads the name table in InnerBrLookup, which a static initializer fills once.
 */
package com.chat.app;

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
   * Maps a layout id to a positive value for layouts whose root views must carry a tag. It is
   * created empty, so get returns the default 0 for every id until entries are added.
   */
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call; the capacity of 3 matches the three mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chat.base.DataBinderMapperImpl());
    result.add(new com.chat.im.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so a layout missing from the table skips the
    // tag check.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached whether or not the tag check ran; no binding is created here.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Checked first so views[0] is read only from a non-empty array; a null array and an empty one
    // both give null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without consulting the map, the same value an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
    // Unboxes only when the tag was found; a missing tag maps to 0 instead of failing while
    // unboxing null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 to 60 have names; SparseArray.get returns null for an id with no entry, and that null
    // is passed straight through.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  public static class InnerBrLookup {
    /**
     * The capacity of 61 matches keys 0 through 60, which the static block below puts once when
     * the class loads.
     */
    public static final SparseArray<String> brNames = new SparseArray<String>(61);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "android_path");
      brNames.put(2, "background");
      brNames.put(3, "barrageConfig");
      brNames.put(4, "barrageSwitch");
      brNames.put(5, "blues_audition_member");
      brNames.put(6, "bullet_screen");
      brNames.put(7, "card_status");
      brNames.put(8, "countMap");
      brNames.put(9, "countdown");
      brNames.put(10, "create_time");
      brNames.put(11, "deity");
      brNames.put(12, "diandan_member");
      brNames.put(13, "disable_sendmsg");
      brNames.put(14, "freeGiftConfigList");
      brNames.put(15, "game_score");
      brNames.put(16, "game_status");
      brNames.put(17, "guess_status");
      brNames.put(18, "h5_game_status");
      brNames.put(19, "hotScore");
      brNames.put(20, "id");
      brNames.put(21, "is_lock");
      brNames.put(22, "is_room_manage");
      brNames.put(23, "is_usercp");
      brNames.put(24, "laoban");
      brNames.put(25, "main");
      brNames.put(26, "maximum");
      brNames.put(27, "member_list");
      brNames.put(28, "mic_member");
      brNames.put(29, "notice");
      brNames.put(30, "number_status");
      brNames.put(31, "paidan_status");
      brNames.put(32, "password");
      brNames.put(33, "preside");
      brNames.put(34, "preside_welcoming");
      brNames.put(35, "red_audition_member");
      brNames.put(36, "roomDataBean");
      brNames.put(37, "roomInfo");
      brNames.put(38, "room_backgroundimg");
      brNames.put(39, "room_greeting");
      brNames.put(40, "room_id");
      brNames.put(41, "room_manage_info");
      brNames.put(42, "room_name");
      brNames.put(43, "room_number");
      brNames.put(44, "room_type");
      brNames.put(45, "self_collect");
      brNames.put(46, "self_preside");
      brNames.put(47, "send_order_count");
      brNames.put(48, "shiyin_member");
      brNames.put(49, "sort");
      brNames.put(50, "status");
      brNames.put(51, "thumb");
      brNames.put(52, "tips");
      brNames.put(53, "turntable");
      brNames.put(54, "type");
      brNames.put(55, "uid");
      brNames.put(56, "usercp");
      brNames.put(57, "viewModel");
      brNames.put(58, "vm");
      brNames.put(59, "week_star");
      brNames.put(60, "wishing_status");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Public and mutable but created empty, so getLayoutId returns 0 for every tag until entries
     * are put.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
