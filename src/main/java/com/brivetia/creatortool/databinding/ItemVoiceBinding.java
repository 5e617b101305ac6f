/*
 * Binds the item_voice row by inflating the layout and collecting its ConstraintLayout root plus
 * eight required children: the select button, the selected-state container, the avatar, loading
 * and play icons, the avatar shadow wrapper and two text views. Inflation always ends in bind,
 * which searches for each child in a fixed order and keeps the id being looked up in one local
 * variable. The first lookup that finds nothing leaves the labeled block with that id still set,
 * and an exception naming it is thrown. Callers therefore receive either a fully populated binding
 * or no binding at all.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemVoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundTextView btnSelect;

  @NonNull
  public final RoundLinearLayout btnSelected;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivLoading;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ShadowLayout slAvatar;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvVoiceName;

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params; with a null parent the root gets none.
    View root = inflater.inflate(LayoutIds.item_voice, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemVoiceBinding(@NonNull ConstraintLayout rootView, @NonNull RoundTextView btnSelect,
      @NonNull RoundLinearLayout btnSelected, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivLoading, @NonNull AppCompatImageView ivPlay,
      @NonNull ShadowLayout slAvatar, @NonNull TextView tvLanguage, @NonNull TextView tvVoiceName) {
    this.rootView = rootView;
    this.btnSelect = btnSelect;
    this.btnSelected = btnSelected;
    this.ivAvatar = ivAvatar;
    this.ivLoading = ivLoading;
    this.ivPlay = ivPlay;
    this.slAvatar = slAvatar;
    this.tvLanguage = tvLanguage;
    this.tvVoiceName = tvVoiceName;
  }

  @NonNull
  public static ItemVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup must succeed before the constructor runs. The order only decides which missing
    // id is reported: if btnSelect and tvVoiceName are both absent, id still holds btnSelect when
    // the block is left.
    missingId: {
      id = R.id.btnSelect;
      RoundTextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btnSelected;
      RoundLinearLayout btnSelected = ViewBindings.findChildViewById(rootView, id);
      if (btnSelected == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      AppCompatImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.slAvatar;
      ShadowLayout slAvatar = ViewBindings.findChildViewById(rootView, id);
      if (slAvatar == null) {
        break missingId;
      }

      id = R.id.tvLanguage;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tvVoiceName;
      TextView tvVoiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceName == null) {
        break missingId;
      }

      // The cast requires the item_voice root to be a ConstraintLayout; a different root type
      // throws ClassCastException rather than the missing-view error.
      return new ItemVoiceBinding((ConstraintLayout) rootView, btnSelect, btnSelected, ivAvatar,
          ivLoading, ivPlay, slAvatar, tvLanguage, tvVoiceName);
    }
    // This is reached only through a break, so id always holds the id of the lookup that failed.
    // The full resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
