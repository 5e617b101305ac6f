/*
 * Binds layout_voice_display, whose root RoundLinearLayout is also exposed as llVoiceDisplay,
 * along with the avatar, loading and play/pause icons and a name text view. inflate always hands
 * the new root to bind. bind looks up the four child views by id in order and keeps the current
 * id, so the first missing one can be named in a NullPointerException. Because llVoiceDisplay is
 * the root itself, getRoot() and llVoiceDisplay return the same object.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class LayoutVoiceDisplayBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivVoiceAvatar;

  @NonNull
  public final AppCompatImageView ivVoiceLoading;

  @NonNull
  public final AppCompatImageView ivVoicePlayPause;

  @NonNull
  public final RoundLinearLayout llVoiceDisplay;

  @NonNull
  public final TextView tvVoiceDisplayName;

  @NonNull
  public static LayoutVoiceDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; adding the view is left to the next step, so bind works
    // the same for attached and detached roots.
    View root = inflater.inflate(LayoutIds.layout_voice_display, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    // This is the same instance as the public llVoiceDisplay field.
    return rootView;
  }

  private LayoutVoiceDisplayBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatImageView ivVoiceAvatar, @NonNull AppCompatImageView ivVoiceLoading,
      @NonNull AppCompatImageView ivVoicePlayPause, @NonNull RoundLinearLayout llVoiceDisplay,
      @NonNull TextView tvVoiceDisplayName) {
    this.rootView = rootView;
    this.ivVoiceAvatar = ivVoiceAvatar;
    this.ivVoiceLoading = ivVoiceLoading;
    this.ivVoicePlayPause = ivVoicePlayPause;
    this.llVoiceDisplay = llVoiceDisplay;
    this.tvVoiceDisplayName = tvVoiceDisplayName;
  }

  @NonNull
  public static LayoutVoiceDisplayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The three icons are checked before the name, so if ivVoiceLoading and tvVoiceDisplayName are
    // both absent, the message names ivVoiceLoading.
    missingId: {
      id = R.id.ivVoiceAvatar;
      AppCompatImageView ivVoiceAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceAvatar == null) {
        break missingId;
      }

      id = R.id.ivVoiceLoading;
      AppCompatImageView ivVoiceLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceLoading == null) {
        break missingId;
      }

      id = R.id.ivVoicePlayPause;
      AppCompatImageView ivVoicePlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivVoicePlayPause == null) {
        break missingId;
      }

      // The root view itself is the llVoiceDisplay layout.
      RoundLinearLayout llVoiceDisplay = (RoundLinearLayout) rootView;

      // llVoiceDisplay needs no lookup and cannot be missing, so id keeps ivVoicePlayPause until
      // it is reassigned here.
      id = R.id.tvVoiceDisplayName;
      TextView tvVoiceDisplayName = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceDisplayName == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as llVoiceDisplay. A root that is not a
      // RoundLinearLayout fails with ClassCastException at the earlier cast, not with the
      // missing-view error.
      return new LayoutVoiceDisplayBinding((RoundLinearLayout) rootView, ivVoiceAvatar,
          ivVoiceLoading, ivVoicePlayPause, llVoiceDisplay, tvVoiceDisplayName);
    }
    // This is reached only through a break, so id always holds a looked-up id and never an
    // unassigned one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
