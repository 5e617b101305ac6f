/*
 * Binds the item_template_group_item layout, whose root is a LinearLayout, to four typed child
 * views. inflate builds the tree without attaching, optionally adds it to the parent, and passes
 * it to bind. bind then finds each view by id in a fixed order and throws on the first one that is
 * absent.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemTemplateGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is the view bind found under the matching id, so none is null in a built
   * binding.
   */
  @NonNull
  public final CardView cvHomeTemplate;

  @NonNull
  public final AppCompatImageView ivHomeTemplateImage;

  @NonNull
  public final AppCompatImageView ivHomeTemplateTag;

  @NonNull
  public final TextView tvHomeTemplateTitle;

  private ItemTemplateGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cvHomeTemplate, @NonNull AppCompatImageView ivHomeTemplateImage,
      @NonNull AppCompatImageView ivHomeTemplateTag, @NonNull TextView tvHomeTemplateTitle) {
    this.rootView = rootView;
    this.cvHomeTemplate = cvHomeTemplate;
    this.ivHomeTemplateImage = ivHomeTemplateImage;
    this.ivHomeTemplateTag = ivHomeTemplateTag;
    this.tvHomeTemplateTitle = tvHomeTemplateTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTemplateGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTemplateGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item's own root, which bind needs. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_template_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTemplateGroupItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the missing view's id for the error
    // message. For example, with cvHomeTemplate present but ivHomeTemplateImage absent, the
    // message names ivHomeTemplateImage.
    missingId: {
      id = R.id.cvHomeTemplate;
      CardView cvHomeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeTemplate == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateImage;
      AppCompatImageView ivHomeTemplateImage = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateImage == null) {
        break missingId;
      }

      id = R.id.ivHomeTemplateTag;
      AppCompatImageView ivHomeTemplateTag = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTemplateTag == null) {
        break missingId;
      }

      id = R.id.tvHomeTemplateTitle;
      TextView tvHomeTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTemplateTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws a ClassCastException for any other root type.
      return new ItemTemplateGroupItemBinding((LinearLayout) rootView, cvHomeTemplate,
          ivHomeTemplateImage, ivHomeTemplateTag, tvHomeTemplateTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
