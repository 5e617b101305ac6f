/*
 * Binds the nine controls of a LinearLayout-rooted function bar to typed fields: one VoteButton,
 * five ImageViews and three IconTextButtons. inflate creates the view tree from the layout
 * resource and passes its root to bind, which can also be used on a root inflated by other code.
 * Every control is looked up by id before the private constructor runs, so a binding exists only
 * when all nine are present and no field is null. The fields are public and final, so callers
 * reach the controls directly, and getRoot returns the root given to bind.
 */
package com.brivetia.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.view.IconTextButton;
import com.brivetia.videoplayer.ViewIds;
import com.brivetia.videoplayer.LayoutRes;
import com.brivetia.videoplayer.util.VoteButton;

public final class VpVideoPlayerFunctionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VoteButton favouriteButton;

  /**
   * Both the ImageView hd360Button and the IconTextButton hd360ButtonFull are required children;
   * bind fails if either is missing from the layout.
   */
  @NonNull
  public final ImageView hd360Button;

  @NonNull
  public final IconTextButton hd360ButtonFull;

  @NonNull
  public final IconTextButton recreateButton;

  /**
   * Each of the four smallButton ImageViews is required in the same way; none is optional.
   */
  @NonNull
  public final ImageView smallButtonApply;

  @NonNull
  public final ImageView smallButtonDownload;

  @NonNull
  public final ImageView smallButtonShare;

  @NonNull
  public final ImageView smallButtonSubmi;

  @NonNull
  public final IconTextButton submitButton;

  @NonNull
  public static VpVideoPlayerFunctionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpVideoPlayerFunctionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets matching layout params. Because attachToRoot is
    // false, the call returns the LinearLayout root, and attaching is left to addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes.vp_video_player_function_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private VpVideoPlayerFunctionViewBinding(@NonNull LinearLayout rootView,
      @NonNull VoteButton favouriteButton, @NonNull ImageView hd360Button,
      @NonNull IconTextButton hd360ButtonFull, @NonNull IconTextButton recreateButton,
      @NonNull ImageView smallButtonApply, @NonNull ImageView smallButtonDownload,
      @NonNull ImageView smallButtonShare, @NonNull ImageView smallButtonSubmi,
      @NonNull IconTextButton submitButton) {
    this.rootView = rootView;
    this.favouriteButton = favouriteButton;
    this.hd360Button = hd360Button;
    this.hd360ButtonFull = hd360ButtonFull;
    this.recreateButton = recreateButton;
    this.smallButtonApply = smallButtonApply;
    this.smallButtonDownload = smallButtonDownload;
    this.smallButtonShare = smallButtonShare;
    this.smallButtonSubmi = smallButtonSubmi;
    this.submitButton = submitButton;
  }

  @NonNull
  public static VpVideoPlayerFunctionViewBinding bind(@NonNull View rootView) {
    // Carries the id of the current lookup out of the block for the error message.
    int id;
    missingId: {
      // Lookups run in field order. For example, if favouriteButton and hd360Button exist but
      // hd360ButtonFull does not, the block breaks with id set to hd360ButtonFull, and
      // recreateButton onward are never looked up.
      id = ViewIds.favouriteButton;
      VoteButton favouriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favouriteButton == null) {
        break missingId;
      }

      id = ViewIds.hd360Button;
      ImageView hd360Button = ViewBindings.findChildViewById(rootView, id);
      if (hd360Button == null) {
        break missingId;
      }

      id = ViewIds.hd360ButtonFull;
      IconTextButton hd360ButtonFull = ViewBindings.findChildViewById(rootView, id);
      if (hd360ButtonFull == null) {
        break missingId;
      }

      id = ViewIds.recreateButton;
      IconTextButton recreateButton = ViewBindings.findChildViewById(rootView, id);
      if (recreateButton == null) {
        break missingId;
      }

      id = ViewIds.smallButtonApply;
      ImageView smallButtonApply = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonApply == null) {
        break missingId;
      }

      id = ViewIds.smallButtonDownload;
      ImageView smallButtonDownload = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonDownload == null) {
        break missingId;
      }

      id = ViewIds.smallButtonShare;
      ImageView smallButtonShare = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonShare == null) {
        break missingId;
      }

      id = ViewIds.smallButtonSubmi;
      ImageView smallButtonSubmi = ViewBindings.findChildViewById(rootView, id);
      if (smallButtonSubmi == null) {
        break missingId;
      }

      id = ViewIds.submitButton;
      IconTextButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw.
      return new VpVideoPlayerFunctionViewBinding((LinearLayout) rootView, favouriteButton,
          hd360Button, hd360ButtonFull, recreateButton, smallButtonApply, smallButtonDownload,
          smallButtonShare, smallButtonSubmi, submitButton);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
