/*
 * Binds a share-room item laid out in a ConstraintLayout. bind looks up each required child by id
 * in a fixed order; at the first one that is absent it throws with that child's resource name, and
 * otherwise it builds an instance holding every view. Three children are also exposed under a
 * second field name that points at the same object, and the root itself is held both as rootView
 * and as rootLayout.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.witget.rclayout.RCImageView;
import com.chat.im.R;

public final class LayoutChatShareRoomItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout GameRoomUILayout;

    /** The GameRoomUILayout view under the name the screen uses. */
    @NonNull
    public final ConstraintLayout gameRoomUILayout;

    @NonNull
    public final TextView JoinGame;

    @NonNull
    public final View divider;

    @NonNull
    public final RCImageView ivRoomAvatar;

    /** The ivRoomAvatar view under the name the screen uses. */
    @NonNull
    public final RCImageView roomAvatar;

    @NonNull
    public final ImageView laba;

    @NonNull
    public final ConstraintLayout normalRoomUILayout;

    @NonNull
    public final TextView playGamesTogether;

    /**
     * rootLayout is the root itself, not a child; bind passes the same view for it and for
     * rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView tvGo;

    @NonNull
    public final TextView tvInviteIntro;

    @NonNull
    public final TextView tvInviteTitle;

    @NonNull
    public final TextView tvRoomId;

    /** The tvRoomId view under the name the screen uses. */
    @NonNull
    public final TextView roomId;

    @NonNull
    public final TextView tvRoomName;

    /** The tvRoomName view under the name the screen uses. */
    @NonNull
    public final TextView roomName;

    /**
     * Takes the root first and then the children; each alias field receives the same reference as
     * its counterpart, so text set through tvRoomId is what roomId shows.
     */
    public LayoutChatShareRoomItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout GameRoomUILayout, @NonNull TextView JoinGame,
            @NonNull View divider, @NonNull RCImageView ivRoomAvatar, @NonNull ImageView laba,
            @NonNull ConstraintLayout normalRoomUILayout, @NonNull TextView playGamesTogether,
            @NonNull ConstraintLayout rootLayout, @NonNull TextView tvGo,
            @NonNull TextView tvInviteIntro, @NonNull TextView tvInviteTitle,
            @NonNull TextView tvRoomId, @NonNull TextView tvRoomName) {
        this.rootView = rootView;
        this.GameRoomUILayout = GameRoomUILayout;
        this.gameRoomUILayout = GameRoomUILayout;
        this.JoinGame = JoinGame;
        this.divider = divider;
        this.ivRoomAvatar = ivRoomAvatar;
        this.roomAvatar = ivRoomAvatar;
        this.laba = laba;
        this.normalRoomUILayout = normalRoomUILayout;
        this.playGamesTogether = playGamesTogether;
        this.rootLayout = rootLayout;
        this.tvGo = tvGo;
        this.tvInviteIntro = tvInviteIntro;
        this.tvInviteTitle = tvInviteTitle;
        this.tvRoomId = tvRoomId;
        this.roomId = tvRoomId;
        this.tvRoomName = tvRoomName;
        this.roomName = tvRoomName;
    }

    @NonNull
    public static LayoutChatShareRoomItemBinding bind(View rootView) {
        // id is declared outside the labeled block so that, after a break, it still holds the id
        // of the lookup that failed.
        int id;
        // Each lookup sets id before searching, and a null result breaks out of the block to the
        // throw below; the return inside runs only when every lookup succeeds. For example, if
        // divider is missing, GameRoomUILayout and JoinGame are found, id is left at R.id.divider,
        // and the message names that resource.
        missingId: {
            id = R.id.GameRoomUILayout;
            // Each cast assumes the layout declares that type for the id; a view of another type
            // throws ClassCastException instead of reaching the missing-view message.
            ConstraintLayout GameRoomUILayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (GameRoomUILayout == null) {
                break missingId;
            }

            id = R.id.JoinGame;
            TextView JoinGame = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (JoinGame == null) {
                break missingId;
            }

            id = R.id.divider;
            // divider is kept as a plain View with no cast, so a view of any type with this id
            // passes.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.ivRoomAvatar;
            RCImageView ivRoomAvatar = (RCImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRoomAvatar == null) {
                break missingId;
            }

            id = R.id.laba;
            ImageView laba = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (laba == null) {
                break missingId;
            }

            id = R.id.normalRoomUILayout;
            ConstraintLayout normalRoomUILayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (normalRoomUILayout == null) {
                break missingId;
            }

            id = R.id.playGamesTogether;
            TextView playGamesTogether = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (playGamesTogether == null) {
                break missingId;
            }

            // rootLayout needs no lookup and cannot be missing; it is the root cast to
            // ConstraintLayout, which throws ClassCastException for any other root type.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.tvGo;
            TextView tvGo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvGo == null) {
                break missingId;
            }

            id = R.id.tvInviteIntro;
            TextView tvInviteIntro = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInviteIntro == null) {
                break missingId;
            }

            id = R.id.tvInviteTitle;
            TextView tvInviteTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInviteTitle == null) {
                break missingId;
            }

            id = R.id.tvRoomId;
            TextView tvRoomId = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRoomId == null) {
                break missingId;
            }

            id = R.id.tvRoomName;
            TextView tvRoomName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRoomName == null) {
                break missingId;
            }

            // rootLayout is passed twice, once as the root and once as the rootLayout child, so
            // both fields hold the root.
            return new LayoutChatShareRoomItemBinding(rootLayout, GameRoomUILayout, JoinGame, divider,
                    ivRoomAvatar, laba, normalRoomUILayout, playGamesTogether, rootLayout, tvGo,
                    tvInviteIntro, tvInviteTitle, tvRoomId, tvRoomName);
        }
        // Reached only through a break; the NullPointerException carries the resource name of the
        // id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same object that rootLayout holds.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

}
