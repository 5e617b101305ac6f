/*
 * Binds the card_assets_item layout, a CardView holding a background image, a title, a status
 * text, an info bar and a group of three avatar slots. inflate always ends in bind, which looks up
 * eleven children in field order and throws NullPointerException naming the first absent ID. The
 * private constructor only stores the found views, so every field of a built instance is non-null
 * and fixed.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class CardAssetsItemBinding implements ViewBinding {
  /**
   * The card's root; bind casts the given view to CardView, so the layout root must be a CardView
   * or a subclass.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The avatar slots come in numbered pairs, a CardView container and an ImageView, for 1 to 3;
   * all six are required, so a layout with fewer slots fails to bind.
   */
  @NonNull
  public final CardView containerAvatar1;

  @NonNull
  public final CardView containerAvatar2;

  @NonNull
  public final CardView containerAvatar3;

  @NonNull
  public final ImageView ivAvatar1;

  @NonNull
  public final ImageView ivAvatar2;

  @NonNull
  public final ImageView ivAvatar3;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final LinearLayout layoutAvatarGroup;

  @NonNull
  public final LinearLayout layoutInfoBar;

  @NonNull
  public final TextView tvCardTitle;

  /**
   * Typed as AppCompatTextView, unlike tvCardTitle, so the layout must use that class or a
   * subclass under tv_status_text.
   */
  @NonNull
  public final AppCompatTextView tvStatusText;

  @NonNull
  public static CardAssetsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardAssetsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the CardView root is returned; when attachToParent is true it
    // is added to parent afterwards, which needs parent to be non-null.
    View root = inflater.inflate(LayoutResources.card_assets_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardAssetsItemBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress; on any break it is the ID reported in the exception.
    int id;
    missingId: {
      // Containers are checked before images, then the background, the two layouts and the texts;
      // for example, a layout missing only iv_avatar2 and tv_status_text reports iv_avatar2.
      id = ViewIds.container_avatar1;
      CardView containerAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar1 == null) {
        break missingId;
      }

      id = ViewIds.container_avatar2;
      CardView containerAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar2 == null) {
        break missingId;
      }

      id = ViewIds.container_avatar3;
      CardView containerAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (containerAvatar3 == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar1;
      ImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar1 == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar2;
      ImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar2 == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar3;
      ImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar3 == null) {
        break missingId;
      }

      id = ViewIds.iv_card_bg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      id = ViewIds.layout_avatar_group;
      LinearLayout layoutAvatarGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatarGroup == null) {
        break missingId;
      }

      id = ViewIds.layout_info_bar;
      LinearLayout layoutInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoBar == null) {
        break missingId;
      }

      id = ViewIds.tv_card_title;
      TextView tvCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_status_text;
      AppCompatTextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      return new CardAssetsItemBinding((CardView) rootView, containerAvatar1, containerAvatar2,
          containerAvatar3, ivAvatar1, ivAvatar2, ivAvatar3, ivCardBg, layoutAvatarGroup,
          layoutInfoBar, tvCardTitle, tvStatusText);
    }
    // The resource name of the failing ID is built into the message; an ID unknown to the
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  private CardAssetsItemBinding(@NonNull CardView rootView, @NonNull CardView containerAvatar1,
      @NonNull CardView containerAvatar2, @NonNull CardView containerAvatar3,
      @NonNull ImageView ivAvatar1, @NonNull ImageView ivAvatar2, @NonNull ImageView ivAvatar3,
      @NonNull ImageView ivCardBg, @NonNull LinearLayout layoutAvatarGroup,
      @NonNull LinearLayout layoutInfoBar, @NonNull TextView tvCardTitle,
      @NonNull AppCompatTextView tvStatusText) {
    this.rootView = rootView;
    this.containerAvatar1 = containerAvatar1;
    this.containerAvatar2 = containerAvatar2;
    this.containerAvatar3 = containerAvatar3;
    this.ivAvatar1 = ivAvatar1;
    this.ivAvatar2 = ivAvatar2;
    this.ivAvatar3 = ivAvatar3;
    this.ivCardBg = ivCardBg;
    this.layoutAvatarGroup = layoutAvatarGroup;
    this.layoutInfoBar = layoutInfoBar;
    this.tvCardTitle = tvCardTitle;
    this.tvStatusText = tvStatusText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }
}
