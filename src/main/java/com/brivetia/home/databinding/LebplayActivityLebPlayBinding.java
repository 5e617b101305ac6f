/*
 * Wraps one inflated copy of the lebplay_activity_leb_play layout and exposes its child views as
 * typed, non-null final fields, so callers need no repeated id lookups. An instance comes either
 * from inflate, which builds the view tree and hands it to bind, or from bind called directly on a
 * tree that already exists. bind resolves every child by id under the given root and only then
 * calls the private constructor, so an object either has every field filled or is never created.
 * The root stays private and is reached through getRoot.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.brivetia.base.ui.view.VoiceWaveView;

import eightbitlab.com.blurview.BlurTarget;
import eightbitlab.com.blurview.BlurView;

public final class LebplayActivityLebPlayBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to RelativeLayout, so a layout with
   * any other root type fails there with ClassCastException before this field is ever set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor from the matching lookup in bind,
   * and stays non-null for the life of the binding.
   */
  @NonNull
  public final BlurView blurImgTip;

  @NonNull
  public final RelativeLayout callEndRl;

  @NonNull
  public final TextView characterTv;

  @NonNull
  public final ConstraintLayout clLottileLoading;

  @NonNull
  public final ConstraintLayout clOperation;

  @NonNull
  public final LinearLayout countdownLl;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final ImageView endCloseImg;

  @NonNull
  public final ImageView ivAvator;

  @NonNull
  public final ImageView liveCloseImg;

  @NonNull
  public final ImageView liveVoiceImg;

  @NonNull
  public final LinearLayout llOperation;

  @NonNull
  public final LottieAnimationView lottieRippleLoading;

  @NonNull
  public final ConstraintLayout operateLl;

  @NonNull
  public final TXCloudVideoView playTxCloudView;

  @NonNull
  public final BlurTarget target;

  @NonNull
  public final ConstraintLayout tipLl;

  @NonNull
  public final TextView tvByai;

  @NonNull
  public final TextView tvCallend;

  @NonNull
  public final TextView tvChatState;

  @NonNull
  public final TextView tvCountDown;

  @NonNull
  public final TextView tvCountdownText;

  @NonNull
  public final VoiceWaveView viewVoiceSpeak;

  /**
   * Private so that bind is the only way to build an instance; it stores the views without
   * checking them and relies on bind having rejected nulls.
   */
  private LebplayActivityLebPlayBinding(@NonNull RelativeLayout rootView,
      @NonNull BlurView blurImgTip, @NonNull RelativeLayout callEndRl,
      @NonNull TextView characterTv, @NonNull ConstraintLayout clLottileLoading,
      @NonNull ConstraintLayout clOperation, @NonNull LinearLayout countdownLl,
      @NonNull AppCompatImageView coverImage, @NonNull ImageView endCloseImg,
      @NonNull ImageView ivAvator, @NonNull ImageView liveCloseImg, @NonNull ImageView liveVoiceImg,
      @NonNull LinearLayout llOperation, @NonNull LottieAnimationView lottieRippleLoading,
      @NonNull ConstraintLayout operateLl, @NonNull TXCloudVideoView playTxCloudView,
      @NonNull BlurTarget target, @NonNull ConstraintLayout tipLl, @NonNull TextView tvByai,
      @NonNull TextView tvCallend, @NonNull TextView tvChatState, @NonNull TextView tvCountDown,
      @NonNull TextView tvCountdownText, @NonNull VoiceWaveView viewVoiceSpeak) {
    this.rootView = rootView;
    this.blurImgTip = blurImgTip;
    this.callEndRl = callEndRl;
    this.characterTv = characterTv;
    this.clLottileLoading = clLottileLoading;
    this.clOperation = clOperation;
    this.countdownLl = countdownLl;
    this.coverImage = coverImage;
    this.endCloseImg = endCloseImg;
    this.ivAvator = ivAvator;
    this.liveCloseImg = liveCloseImg;
    this.liveVoiceImg = liveVoiceImg;
    this.llOperation = llOperation;
    this.lottieRippleLoading = lottieRippleLoading;
    this.operateLl = operateLl;
    this.playTxCloudView = playTxCloudView;
    this.target = target;
    this.tipLl = tipLl;
    this.tvByai = tvByai;
    this.tvCallend = tvCallend;
    this.tvChatState = tvChatState;
    this.tvCountDown = tvCountDown;
    this.tvCountdownText = tvCountdownText;
    this.viewVoiceSpeak = viewVoiceSpeak;
  }

  /**
   * Returns the same view that was passed to bind, the top of the tree that all the child fields
   * sit beneath.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static LebplayActivityLebPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LebplayActivityLebPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater even though attaching is deferred, so the root's layout
    // attributes become LayoutParams for that parent type; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.lebplay_activity_leb_play, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly; a null parent here ends in NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child id throws only once the root is already
    // inside the parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, not only one made by inflate. It
   * returns a binding when every id is found, and otherwise throws, naming the first absent id in
   * the order the lookups are written.
   */
  @NonNull
  public static LebplayActivityLebPlayBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing leaves the block with its id.
    int id;
    missingId: {
      // Example: if blur_img_tip is found but call_end_rl is not, id still holds R.id.call_end_rl
      // when the break fires, and that is the name reported after the block.
      id = R.id.blur_img_tip;
      BlurView blurImgTip = ViewBindings.findChildViewById(rootView, id);
      if (blurImgTip == null) {
        break missingId;
      }

      id = R.id.call_end_rl;
      RelativeLayout callEndRl = ViewBindings.findChildViewById(rootView, id);
      if (callEndRl == null) {
        break missingId;
      }

      id = R.id.character_tv;
      TextView characterTv = ViewBindings.findChildViewById(rootView, id);
      if (characterTv == null) {
        break missingId;
      }

      id = R.id.cl_lottile_loading;
      ConstraintLayout clLottileLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLottileLoading == null) {
        break missingId;
      }

      id = R.id.cl_operation;
      ConstraintLayout clOperation = ViewBindings.findChildViewById(rootView, id);
      if (clOperation == null) {
        break missingId;
      }

      id = R.id.countdown_ll;
      LinearLayout countdownLl = ViewBindings.findChildViewById(rootView, id);
      if (countdownLl == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.end_close_img;
      ImageView endCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (endCloseImg == null) {
        break missingId;
      }

      id = R.id.iv_avator;
      ImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.live_close_img;
      ImageView liveCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (liveCloseImg == null) {
        break missingId;
      }

      id = R.id.live_voice_img;
      ImageView liveVoiceImg = ViewBindings.findChildViewById(rootView, id);
      if (liveVoiceImg == null) {
        break missingId;
      }

      id = R.id.ll_operation;
      LinearLayout llOperation = ViewBindings.findChildViewById(rootView, id);
      if (llOperation == null) {
        break missingId;
      }

      id = R.id.lottie_ripple_loading;
      LottieAnimationView lottieRippleLoading = ViewBindings.findChildViewById(rootView, id);
      if (lottieRippleLoading == null) {
        break missingId;
      }

      id = R.id.operate_ll;
      ConstraintLayout operateLl = ViewBindings.findChildViewById(rootView, id);
      if (operateLl == null) {
        break missingId;
      }

      id = R.id.play_tx_cloud_view;
      TXCloudVideoView playTxCloudView = ViewBindings.findChildViewById(rootView, id);
      if (playTxCloudView == null) {
        break missingId;
      }

      id = R.id.target;
      BlurTarget target = ViewBindings.findChildViewById(rootView, id);
      if (target == null) {
        break missingId;
      }

      id = R.id.tip_ll;
      ConstraintLayout tipLl = ViewBindings.findChildViewById(rootView, id);
      if (tipLl == null) {
        break missingId;
      }

      id = R.id.tv_byai;
      TextView tvByai = ViewBindings.findChildViewById(rootView, id);
      if (tvByai == null) {
        break missingId;
      }

      id = R.id.tv_callend;
      TextView tvCallend = ViewBindings.findChildViewById(rootView, id);
      if (tvCallend == null) {
        break missingId;
      }

      id = R.id.tv_chat_state;
      TextView tvChatState = ViewBindings.findChildViewById(rootView, id);
      if (tvChatState == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tv_countdown_text;
      TextView tvCountdownText = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownText == null) {
        break missingId;
      }

      id = R.id.view_voice_speak;
      VoiceWaveView viewVoiceSpeak = ViewBindings.findChildViewById(rootView, id);
      if (viewVoiceSpeak == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null; the cast here requires the
      // layout's root to be a RelativeLayout.
      return new LebplayActivityLebPlayBinding((RelativeLayout) rootView, blurImgTip, callEndRl,
          characterTv, clLottileLoading, clOperation, countdownLl, coverImage, endCloseImg,
          ivAvator, liveCloseImg, liveVoiceImg, llOperation, lottieRippleLoading, operateLl,
          playTxCloudView, target, tipLl, tvByai, tvCallend, tvChatState, tvCountDown,
          tvCountdownText, viewVoiceSpeak);
    }
    // Turns the numeric id left over from the failed lookup into its resource name, of the form
    // package:id/entry, so the message is readable; getResourceName itself throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding with a null field can exist; the message is the fixed prefix
    // followed by the resolved name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
