/*
 * Binds a membership card layout whose root LinearLayout is also exposed as clMineVip, together
 * with three required text views for the integral, type and validity values. Inflate builds the
 * tree from the layout resource and hands its root to bind. bind casts the root, looks up the
 * three children in order, and builds the binding only when all are present.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

public final class MineRootMemberCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both; a change made through one
   * is seen through the other.
   */
  @NonNull
  public final LinearLayout clMineVip;

  @NonNull
  public final AppCompatTextView tvMineUserVipIntegral;

  @NonNull
  public final AppCompatTextView tvMineUserVipType;

  @NonNull
  public final TextView tvMineUserVipValidity;

  private MineRootMemberCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clMineVip, @NonNull AppCompatTextView tvMineUserVipIntegral,
      @NonNull AppCompatTextView tvMineUserVipType,
      @NonNull TextView tvMineUserVipValidity) {
    this.rootView = rootView;
    this.clMineVip = clMineVip;
    this.tvMineUserVipIntegral = tvMineUserVipIntegral;
    this.tvMineUserVipType = tvMineUserVipType;
    this.tvMineUserVipValidity = tvMineUserVipValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineRootMemberCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineRootMemberCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mine_root_member_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineRootMemberCardItemBinding bind(@NonNull View rootView) {
    // On the first missing child, falls through to throw with that child's resource name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even if all children exist, and this cast never leads to the missing-id
      // branch.
      LinearLayout clMineVip = (LinearLayout) rootView;

      id = R.id.tvMineUserVipIntegral;
      AppCompatTextView tvMineUserVipIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserVipIntegral == null) {
        break missingId;
      }

      id = R.id.tvMineUserVipType;
      AppCompatTextView tvMineUserVipType = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserVipType == null) {
        break missingId;
      }

      id = R.id.tvMineUserVipValidity;
      // Typed as a plain TextView, unlike the two AppCompatTextView fields, so the layout element
      // here only needs to be a TextView or a subclass of it.
      TextView tvMineUserVipValidity = ViewBindings.findChildViewById(rootView, id);
      if (tvMineUserVipValidity == null) {
        break missingId;
      }

      return new MineRootMemberCardItemBinding((LinearLayout) rootView, clMineVip,
          tvMineUserVipIntegral, tvMineUserVipType, tvMineUserVipValidity);
    }
    // Reached only by a break, so id is one of the three child ids; for example, with
    // tvMineUserVipType missing, the integral lookup succeeded and the message names
    // tvMineUserVipType.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
