/*
 * Gives typed access to the views of the dialog_template_alert layout. Inflate builds the tree and
 * bind resolves eight required children by id, storing them in final fields, or throws a
 * NullPointerException naming the first missing id. The resource ids are written with underscores,
 * such as data_container, while the fields use camelCase, so error messages show the underscored
 * name.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class DialogTemplateAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers must cast it themselves if they need a more specific type.
   */
  @NonNull
  public final View dataContainer;

  @NonNull
  public final CardView imageContainer;

  /**
   * Also a plain View, so only generic View operations are available without a cast.
   */
  @NonNull
  public final View progressBadge;

  @NonNull
  public final ConstraintLayout progressCard;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final TextView progressSubtitle;

  @NonNull
  public final TextView progressTitle;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Private, so bind is the only way to get an instance, and every field has been checked
   * non-null.
   */
  private DialogTemplateAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dataContainer, @NonNull CardView imageContainer, @NonNull View progressBadge,
      @NonNull ConstraintLayout progressCard, @NonNull ImageView progressImage,
      @NonNull TextView progressSubtitle, @NonNull TextView progressTitle,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.dataContainer = dataContainer;
    this.imageContainer = imageContainer;
    this.progressBadge = progressBadge;
    this.progressCard = progressCard;
    this.progressImage = progressImage;
    this.progressSubtitle = progressSubtitle;
    this.progressTitle = progressTitle;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is returned unattached, without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False makes the inflater return the layout root instead of the parent; the manual addView
    // below handles attaching, and it requires a non-null parent.
    View root = inflater.inflate(LayoutIds.dialog_template_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplateAlertBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any missing view breaks out of this block; success returns from inside it, so the throw
    // below is reached only on failure.
    missingId: {
      // Lookups run in this fixed order, and only the first missing id is ever reported, even if
      // others are missing too.
      id = ViewIds.data_container;
      View dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = ViewIds.image_container;
      CardView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = ViewIds.progress_badge;
      View progressBadge = ViewBindings.findChildViewById(rootView, id);
      if (progressBadge == null) {
        break missingId;
      }

      id = ViewIds.progress_card;
      ConstraintLayout progressCard = ViewBindings.findChildViewById(rootView, id);
      if (progressCard == null) {
        break missingId;
      }

      id = ViewIds.progress_image;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = ViewIds.progress_subtitle;
      TextView progressSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressSubtitle == null) {
        break missingId;
      }

      id = ViewIds.progress_title;
      TextView progressTitle = ViewBindings.findChildViewById(rootView, id);
      if (progressTitle == null) {
        break missingId;
      }

      id = ViewIds.text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // The root is cast rather than found by id, so a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new DialogTemplateAlertBinding((ConstraintLayout) rootView, dataContainer,
          imageContainer, progressBadge, progressCard, progressImage, progressSubtitle,
          progressTitle, textContainer);
    }
    // If progress_card were missing, getResourceName would give its full name in the form
    // package:id/progress_card, and that string ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
