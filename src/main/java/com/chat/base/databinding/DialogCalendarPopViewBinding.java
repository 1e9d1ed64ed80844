/*
 * Holds the views of the dialog_calendar_pop_view layout: a calendar list, a close icon, a commit
 * text and a title text inside a ConstraintLayout root. inflate produces the view and passes it to
 * bind, which finds each child by id and builds the holder. root and contentLayout end up as the
 * same root view. A missing child stops bind with a NullPointerException naming its id.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;
import com.chat.base.dialog.calendar.MyCalendarListView;

public final class DialogCalendarPopViewBinding  implements ViewBinding{

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MyCalendarListView calendarList;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView commitText;

  @NonNull
  public final TextView titleText;

  public DialogCalendarPopViewBinding(@NonNull ConstraintLayout root,
      @NonNull MyCalendarListView calendarList, @NonNull ImageView closeIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView commitText,
      @NonNull TextView titleText) {
    this.root = root;
    this.calendarList = calendarList;
    this.closeIcon = closeIcon;
    this.contentLayout = contentLayout;
    this.commitText = commitText;
    this.titleText = titleText;
  }

  @NonNull
  public static DialogCalendarPopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only lends layout params; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_calendar_pop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarPopViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and break at the first null, so only that id, still held in id, is
    // named; with ivClose missing, tvCommit and tvTitle are never searched.
    missingId: {
      id = R.id.calendarList;
      MyCalendarListView calendarList = ViewBindings.findChildViewById(rootView, id);
      if (calendarList == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tvCommit;
      TextView commitText = ViewBindings.findChildViewById(rootView, id);
      if (commitText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is passed twice, filling both root and contentLayout with the same root
      // view.
      return new DialogCalendarPopViewBinding(contentLayout, calendarList, closeIcon,
          contentLayout, commitText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.root;
  }
}
