/*
 * Binds a reward-item row: the root LinearLayout, an icon ImageView and a name TextView. inflate
 * creates the row from its layout resource without attaching it, adds it to the parent if asked,
 * then passes it to bind. bind resolves both children by ID or throws. The icon is exposed under
 * two field names that share one view.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class HomeActivePopRewardItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView rewardIcon;

  /** The rewardIcon view under the name the screen uses. */
  @NonNull
  public final ImageView ivRewardIcon;

  @NonNull
  public final TextView rewardName;

  public HomeActivePopRewardItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rewardIcon, @NonNull TextView rewardName) {
    this.rootView = rootView;
    this.rewardIcon = rewardIcon;
    // ivRewardIcon and rewardIcon reference one view; assigning the reference does not copy it.
    this.ivRewardIcon = rewardIcon;
    this.rewardName = rewardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivePopRewardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_active_pop_reward_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivePopRewardItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run icon first, then name; if both are absent, only the icon's ID appears in the
      // message because the block exits at the first miss.
      id = R.id.ivRewardIcon;
      ImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.tvRewardName;
      TextView rewardName = ViewBindings.findChildViewById(rootView, id);
      if (rewardName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise a ClassCastException
      // is thrown here.
      return new HomeActivePopRewardItemLayoutBinding((LinearLayout) rootView, rewardIcon,
          rewardName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
