/*
 * Binds the marketing card item layout, a CardView root with one required ImageView. inflate
 * creates the view tree, and bind looks up the image by id, throwing NullPointerException with the
 * id's resource name when it is absent.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

public final class ItemInspirationMarketingCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivMarketingImage;

  private ItemInspirationMarketingCardBinding(@NonNull CardView rootView,
      @NonNull ImageView ivMarketingImage) {
    this.rootView = rootView;
    this.ivMarketingImage = ivMarketingImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInspirationMarketingCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInspirationMarketingCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the CardView root is returned; attaching, if asked for,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(InspirationLayouts.item_inspiration_marketing_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInspirationMarketingCardBinding bind(@NonNull View rootView) {
    // Only one lookup is needed, so the check throws directly instead of breaking out of a labeled
    // block.
    int id = InspirationIds.ivMarketingImage;
    ImageView ivMarketingImage = ViewBindings.findChildViewById(rootView, id);
    if (ivMarketingImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // Casts the root, which throws ClassCastException if it is not a CardView.
    return new ItemInspirationMarketingCardBinding((CardView) rootView, ivMarketingImage);
  }
}
