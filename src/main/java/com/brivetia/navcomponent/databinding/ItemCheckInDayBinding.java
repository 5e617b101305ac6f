/*
 * Ties R.layout.item_check_in_day to typed fields under a FrameLayout root. inflate builds the
 * tree and passes it to bind, which finds two ImageViews, three ShadowLayouts and two TextViews by
 * id and keeps them in a new binding. The three-argument inflate lets a caller pass the parent
 * that will host the view, so its layout params get set. Views are looked up once here, and
 * callers then reach them through the fields without further searches.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;

public final class ItemCheckInDayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final ImageView ivCheckMark;

  @NonNull
  public final ShadowLayout slCheckMark;

  @NonNull
  public final ShadowLayout slNoSignBg;

  @NonNull
  public final ShadowLayout slSignBg;

  @NonNull
  public final TextView tvCheckDayLabel;

  @NonNull
  public final TextView tvCheckMarkLabel;

  private ItemCheckInDayBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCheckIcon,
      @NonNull ImageView ivCheckMark, @NonNull ShadowLayout slCheckMark,
      @NonNull ShadowLayout slNoSignBg, @NonNull ShadowLayout slSignBg,
      @NonNull TextView tvCheckDayLabel, @NonNull TextView tvCheckMarkLabel) {
    this.rootView = rootView;
    this.ivCheckIcon = ivCheckIcon;
    this.ivCheckMark = ivCheckMark;
    this.slCheckMark = slCheckMark;
    this.slNoSignBg = slNoSignBg;
    this.slSignBg = slSignBg;
    this.tvCheckDayLabel = tvCheckDayLabel;
    this.tvCheckMarkLabel = tvCheckMarkLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckInDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckInDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached, so inflate returns the root rather than parent.
    // Attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_check_in_day, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckInDayBinding bind(@NonNull View rootView) {
    // The id last looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      // This resource id is snake case while the field is ivCheckIcon. The other ids match their
      // field names.
      id = R.id.iv_check_icon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.ivCheckMark;
      ImageView ivCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckMark == null) {
        break missingId;
      }

      // Three ShadowLayout lookups follow in a row, and whichever is absent first sets the id
      // reported below.
      id = R.id.slCheckMark;
      ShadowLayout slCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (slCheckMark == null) {
        break missingId;
      }

      id = R.id.slNoSignBg;
      ShadowLayout slNoSignBg = ViewBindings.findChildViewById(rootView, id);
      if (slNoSignBg == null) {
        break missingId;
      }

      id = R.id.slSignBg;
      ShadowLayout slSignBg = ViewBindings.findChildViewById(rootView, id);
      if (slSignBg == null) {
        break missingId;
      }

      id = R.id.tvCheckDayLabel;
      TextView tvCheckDayLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDayLabel == null) {
        break missingId;
      }

      id = R.id.tvCheckMarkLabel;
      TextView tvCheckMarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckMarkLabel == null) {
        break missingId;
      }

      // Built only after all seven lookups succeed, so no field is ever null.
      return new ItemCheckInDayBinding((FrameLayout) rootView, ivCheckIcon, ivCheckMark,
          slCheckMark, slNoSignBg, slSignBg, tvCheckDayLabel, tvCheckMarkLabel);
    }
    // getResourceName maps the id back to its name, for example package:id/iv_check_icon if the
    // first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
