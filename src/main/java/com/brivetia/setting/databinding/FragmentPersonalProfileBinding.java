/*
 * Inflates fragment_personal_profile and gives typed access to its LinearLayout root and eight
 * children: four ImageViews, three TextViews and a nested LinearLayout. The two inflate overloads
 * funnel into bind, which finds each child by id in field order, builds the binding once all are
 * present, and otherwise throws a NullPointerException naming the first id not found.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivetia.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for layout fragment_personal_profile.xml (written in the form of the generated view bindings).
 */
public final class FragmentPersonalProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public final and assigned once in the constructor, so a binding's view references never change
   * after bind returns.
   */
  @NonNull
  public final ImageView ivSettingBack;

  @NonNull
  public final ImageView ivUserHead;

  @NonNull
  public final ImageView ivSelectCamera;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserID;

  @NonNull
  public final TextView tvUserIntroduction;

  /**
   * A LinearLayout like the root, but never the root itself, since bind's lookup searches only
   * beneath rootView.
   */
  @NonNull
  public final LinearLayout llUserBackground;

  @NonNull
  public final ImageView ivUserBackground;

  private FragmentPersonalProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSettingBack, @NonNull ImageView ivUserHead, @NonNull ImageView ivSelectCamera, @NonNull TextView tvUserName, @NonNull TextView tvUserID, @NonNull TextView tvUserIntroduction, @NonNull LinearLayout llUserBackground, @NonNull ImageView ivUserBackground) {
    this.rootView = rootView;
    this.ivSettingBack = ivSettingBack;
    this.ivUserHead = ivUserHead;
    this.ivSelectCamera = ivSelectCamera;
    this.tvUserName = tvUserName;
    this.tvUserID = tvUserID;
    this.tvUserIntroduction = tvUserIntroduction;
    this.llUserBackground = llUserBackground;
    this.ivUserBackground = ivUserBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not converted to layout params at
    // inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens separately
    // below and needs that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_personal_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalProfileBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below instead of constructing a partly
    // filled binding.
    missingId: {
      id = R.id.ivSettingBack;
      ImageView ivSettingBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingBack == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      ImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.ivSelectCamera;
      ImageView ivSelectCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectCamera == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserID;
      TextView tvUserID = ViewBindings.findChildViewById(rootView, id);
      if (tvUserID == null) {
        break missingId;
      }

      id = R.id.tvUserIntroduction;
      TextView tvUserIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvUserIntroduction == null) {
        break missingId;
      }

      id = R.id.llUserBackground;
      // The lookup result is assigned to a LinearLayout variable, so a view of another type under
      // this id fails with ClassCastException rather than taking the missing-id path.
      LinearLayout llUserBackground = ViewBindings.findChildViewById(rootView, id);
      if (llUserBackground == null) {
        break missingId;
      }

      id = R.id.ivUserBackground;
      ImageView ivUserBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivUserBackground == null) {
        break missingId;
      }

      return new FragmentPersonalProfileBinding((LinearLayout) rootView, ivSettingBack, ivUserHead, ivSelectCamera, tvUserName, tvUserID, tvUserIntroduction, llUserBackground, ivUserBackground);
    }
    // For example, if tvUserID is absent the message names R.id.tvUserID by its resource name, and
    // the lookups after it are never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

