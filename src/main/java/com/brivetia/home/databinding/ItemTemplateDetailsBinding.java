/*
 * Wraps the inflated item_template_details layout so callers reach its nineteen child views
 * through typed fields instead of repeated lookups. The inflate overloads build the view tree and
 * hand it to bind. bind finds every required view by id and then either builds the binding or
 * throws, naming the first view it could not find. bind can also be called directly on a tree
 * inflated elsewhere, as long as its root is a FrameLayout. Once built, the object only holds
 * references and keeps no other state.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.CommonButton;

public final class ItemTemplateDetailsBinding implements ViewBinding {
  /**
   * The top of the inflated tree, typed as FrameLayout because bind casts the root to that type;
   * getRoot hands it out so callers can add it to a container or use it as content.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field holds the view bind found under the id of the same name, typed as bind typed
   * it. The constructor is private and only bind calls it, so none of these fields is null in a
   * built binding.
   */
  @NonNull
  public final CommonButton cbTemplateCreate;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final AppCompatImageView ivHomeTemplateClose;

  @NonNull
  public final AppCompatImageView ivHomeTemplateShare;

  @NonNull
  public final AppCompatImageView ivHomeTemplateTag;

  @NonNull
  public final AppCompatImageView ivSampleImage1;

  @NonNull
  public final AppCompatImageView ivSampleImage2;

  @NonNull
  public final AppCompatImageView ivSampleImage3;

  @NonNull
  public final AppCompatImageView ivTemplateIcon;

  @NonNull
  public final LinearLayout llTemplateTitle;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final CardView shSampleImage1;

  @NonNull
  public final CardView shSampleImage2;

  @NonNull
  public final CardView shSampleImage3;

  @NonNull
  public final ShadowLayout shTemplateShadow;

  @NonNull
  public final TextView tvTemplateInfo;

  @NonNull
  public final TextView tvTemplateTitle;

  @NonNull
  public final View vTemplateShadow;

  /**
   * Private so every instance comes from bind, which passes the root and all nineteen views in
   * this exact order after checking each one for null.
   */
  private ItemTemplateDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CommonButton cbTemplateCreate, @NonNull AppCompatImageView coverImage,
      @NonNull FrameLayout flVideo, @NonNull AppCompatImageView ivHomeTemplateClose,
      @NonNull AppCompatImageView ivHomeTemplateShare,
      @NonNull AppCompatImageView ivHomeTemplateTag, @NonNull AppCompatImageView ivSampleImage1,
      @NonNull AppCompatImageView ivSampleImage2, @NonNull AppCompatImageView ivSampleImage3,
      @NonNull AppCompatImageView ivTemplateIcon, @NonNull LinearLayout llTemplateTitle,
      @NonNull PlayerView playerView, @NonNull CardView shSampleImage1,
      @NonNull CardView shSampleImage2, @NonNull CardView shSampleImage3,
      @NonNull ShadowLayout shTemplateShadow, @NonNull TextView tvTemplateInfo,
      @NonNull TextView tvTemplateTitle, @NonNull View vTemplateShadow) {
    this.rootView = rootView;
    this.cbTemplateCreate = cbTemplateCreate;
    this.coverImage = coverImage;
    this.flVideo = flVideo;
    this.ivHomeTemplateClose = ivHomeTemplateClose;
    this.ivHomeTemplateShare = ivHomeTemplateShare;
    this.ivHomeTemplateTag = ivHomeTemplateTag;
    this.ivSampleImage1 = ivSampleImage1;
    this.ivSampleImage2 = ivSampleImage2;
    this.ivSampleImage3 = ivSampleImage3;
    this.ivTemplateIcon = ivTemplateIcon;
    this.llTemplateTitle = llTemplateTitle;
    this.playerView = playerView;
    this.shSampleImage1 = shSampleImage1;
    this.shSampleImage2 = shSampleImage2;
    this.shSampleImage3 = shSampleImage3;
    this.shTemplateShadow = shTemplateShadow;
    this.tvTemplateInfo = tvTemplateInfo;
    this.tvTemplateTitle = tvTemplateTitle;
    this.vTemplateShadow = vTemplateShadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must place it somewhere.
   */
  @NonNull
  public static ItemTemplateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root by hand. With attachToRoot true the inflater
   * would return the parent instead, and bind would then look for views and cast the wrong root.
   */
  @NonNull
  public static ItemTemplateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attachToRoot is false lets LayoutInflater build layout params that
    // suit the parent's type without adding the view yet.
    View root = inflater.inflate(R.layout.item_template_details, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException. The
    // view is added before bind runs, so it stays attached even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views one after another inside a labeled block. Each step stores its id
   * before the lookup, so the first null breaks out with id still naming the missing view, and the
   * code after the block reports it.
   */
  @NonNull
  public static ItemTemplateDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides which id is reported when several are absent. If coverImage and
      // playerView were both missing, only coverImage would be named, because the break happens at
      // its check.
      id = R.id.cbTemplateCreate;
      CommonButton cbTemplateCreate = ViewBindings.findChildViewById(rootView, id);
      if (cbTemplateCreate == null) {
        break missingId;
      }

      id = R.id.coverImage;
      AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.flVideo;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateClose;
      AppCompatImageView ivHomeTemplateClose = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateClose == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateShare;
      AppCompatImageView ivHomeTemplateShare = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateShare == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateTag;
      AppCompatImageView ivHomeTemplateTag = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateTag == null) {
        break missingId;
      }

      id = R.id.ivSampleImage1;
      AppCompatImageView ivSampleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleImage1 == null) {
        break missingId;
      }

      id = R.id.ivSampleImage2;
      AppCompatImageView ivSampleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleImage2 == null) {
        break missingId;
      }

      id = R.id.ivSampleImage3;
      AppCompatImageView ivSampleImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSampleImage3 == null) {
        break missingId;
      }

      id = R.id.ivTemplateIcon;
      AppCompatImageView ivTemplateIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateIcon == null) {
        break missingId;
      }

      id = R.id.llTemplateTitle;
      LinearLayout llTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTemplateTitle == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.shSampleImage1;
      CardView shSampleImage1 = ViewBindings.findChildViewById(rootView, id);
      if (shSampleImage1 == null) {
        break missingId;
      }

      id = R.id.shSampleImage2;
      CardView shSampleImage2 = ViewBindings.findChildViewById(rootView, id);
      if (shSampleImage2 == null) {
        break missingId;
      }

      id = R.id.shSampleImage3;
      CardView shSampleImage3 = ViewBindings.findChildViewById(rootView, id);
      if (shSampleImage3 == null) {
        break missingId;
      }

      id = R.id.shTemplateShadow;
      ShadowLayout shTemplateShadow = ViewBindings.findChildViewById(rootView, id);
      if (shTemplateShadow == null) {
        break missingId;
      }

      id = R.id.tvTemplateInfo;
      TextView tvTemplateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateInfo == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      TextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      id = R.id.vTemplateShadow;
      View vTemplateShadow = ViewBindings.findChildViewById(rootView, id);
      if (vTemplateShadow == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast throws a ClassCastException if
      // rootView is not a FrameLayout.
      return new ItemTemplateDetailsBinding((FrameLayout) rootView, cbTemplateCreate, coverImage,
          flVideo, ivHomeTemplateClose, ivHomeTemplateShare, ivHomeTemplateTag, ivSampleImage1,
          ivSampleImage2, ivSampleImage3, ivTemplateIcon, llTemplateTitle, playerView,
          shSampleImage1, shSampleImage2, shSampleImage3, shTemplateShadow, tvTemplateInfo,
          tvTemplateTitle, vTemplateShadow);
    }
    // getResourceName returns the qualified package:type/entry name, so the message shows which
    // view the layout lacks instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
