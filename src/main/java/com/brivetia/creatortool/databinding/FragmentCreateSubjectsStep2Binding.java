/*
 * Holds typed references to the child views of the fragment_create_subjects_step2 layout, whose
 * root is a ConstraintLayout, so callers reach them as fields instead of looking them up by ID.
 * The inflate methods build the view tree, optionally attach it to a parent, and then pass the
 * root to bind. bind looks up every child by ID and only then calls the private constructor, so
 * any instance that exists has all of its fields filled and non-null. If a child is missing,
 * binding stops with a NullPointerException that names its ID.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.base.ui.weiget.round.RoundFrameLayout;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 */
public final class FragmentCreateSubjectsStep2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final ConstraintLayout clStep;

  /**
   * Typed as a FrameLayout, not a ConstraintLayout, so code that needs constraint-specific
   * behaviour cannot use it as one.
   */
  @NonNull
  public final FrameLayout clToolbar;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final AppCompatEditText etDescription;

  @NonNull
  public final AppCompatEditText etStyle;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final RoundFrameLayout flLabel;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMainReferenceImage;

  @NonNull
  public final AppCompatImageView ivOptionalReferenceImage1;

  @NonNull
  public final AppCompatImageView ivOptionalReferenceImage2;

  /**
   * Typed as a RoundFrameLayout, not a LinearLayout, so LinearLayout methods and layout params do
   * not apply to it.
   */
  @NonNull
  public final RoundFrameLayout llObjectsName;

  @NonNull
  public final LinearLayout llStep;

  @NonNull
  public final ShadowLayout slBackground;

  @NonNull
  public final ShadowLayout slEditDescriptorStep2;

  @NonNull
  public final ShadowLayout slMainReference;

  @NonNull
  public final ShadowLayout slOptionalReference1;

  @NonNull
  public final ShadowLayout slOptionalReference2;

  @NonNull
  public final ShadowLayout slUploadImagesHint;

  @NonNull
  public final ShadowLayout slUploadImagesStep1;

  @NonNull
  public final Space space;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvEditDescriptor2;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final TextView tvMainReference;

  @NonNull
  public final TextView tvObjectsNameTitle;

  @NonNull
  public final TextView tvOptionalReference1;

  @NonNull
  public final TextView tvOptionalReference2;

  @NonNull
  public final TextView tvUploadImages;

  /**
   * Stores each argument unchanged; bind has already checked every one for null before it calls
   * this.
   */
  private FragmentCreateSubjectsStep2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNext, @NonNull ConstraintLayout clStep, @NonNull FrameLayout clToolbar,
      @NonNull View dividerLine, @NonNull View dividerLine2, @NonNull AppCompatEditText etDescription,
      @NonNull AppCompatEditText etStyle, @NonNull FrameLayout flBottom,
      @NonNull RoundFrameLayout flLabel, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivMainReferenceImage,
      @NonNull AppCompatImageView ivOptionalReferenceImage1,
      @NonNull AppCompatImageView ivOptionalReferenceImage2,
      @NonNull RoundFrameLayout llObjectsName, @NonNull LinearLayout llStep,
      @NonNull ShadowLayout slBackground, @NonNull ShadowLayout slEditDescriptorStep2,
      @NonNull ShadowLayout slMainReference, @NonNull ShadowLayout slOptionalReference1,
      @NonNull ShadowLayout slOptionalReference2, @NonNull ShadowLayout slUploadImagesHint,
      @NonNull ShadowLayout slUploadImagesStep1, @NonNull Space space,
      @NonNull StatusBarView statusBarView, @NonNull TextView tvEditDescriptor2,
      @NonNull TextView tvLabelTitle, @NonNull TextView tvMainReference,
      @NonNull TextView tvObjectsNameTitle, @NonNull TextView tvOptionalReference1,
      @NonNull TextView tvOptionalReference2, @NonNull TextView tvUploadImages) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clStep = clStep;
    this.clToolbar = clToolbar;
    this.dividerLine = dividerLine;
    this.dividerLine2 = dividerLine2;
    this.etDescription = etDescription;
    this.etStyle = etStyle;
    this.flBottom = flBottom;
    this.flLabel = flLabel;
    this.ivBack = ivBack;
    this.ivMainReferenceImage = ivMainReferenceImage;
    this.ivOptionalReferenceImage1 = ivOptionalReferenceImage1;
    this.ivOptionalReferenceImage2 = ivOptionalReferenceImage2;
    this.llObjectsName = llObjectsName;
    this.llStep = llStep;
    this.slBackground = slBackground;
    this.slEditDescriptorStep2 = slEditDescriptorStep2;
    this.slMainReference = slMainReference;
    this.slOptionalReference1 = slOptionalReference1;
    this.slOptionalReference2 = slOptionalReference2;
    this.slUploadImagesHint = slUploadImagesHint;
    this.slUploadImagesStep1 = slUploadImagesStep1;
    this.space = space;
    this.statusBarView = statusBarView;
    this.tvEditDescriptor2 = tvEditDescriptor2;
    this.tvLabelTitle = tvLabelTitle;
    this.tvMainReference = tvMainReference;
    this.tvObjectsNameTitle = tvObjectsNameTitle;
    this.tvOptionalReference1 = tvOptionalReference1;
    this.tvOptionalReference2 = tvOptionalReference2;
    this.tvUploadImages = tvUploadImages;
  }

  /**
   * Returns the root ConstraintLayout that bind received. Its parent is whatever parent inflate
   * attached it to, or none.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentCreateSubjectsStep2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added with
   * parent.addView.
   */
  @NonNull
  public static FragmentCreateSubjectsStep2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs, rather than the parent. The parent is still used to build layout params.
    View root = inflater.inflate(LayoutIds.fragment_create_subjects_step2, parent, false);
    // Attaching by hand after inflation gives the same result as attachToRoot true while keeping
    // root pointing at the layout's own view.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root whether or not it was attached.
    return bind(root);
  }

  /**
   * Needs the root of this layout: the view is cast to ConstraintLayout at the end, so any other
   * root type fails with ClassCastException even when every child is found.
   */
  @NonNull
  public static FragmentCreateSubjectsStep2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A labelled block lets each failed lookup jump straight to the error code below without
    // nested ifs. Only a lookup in which all children are found reaches the return inside it.
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed. If
      // btnNext and clStep are found but clToolbar is not, id is R.id.clToolbar when the block
      // exits.
      id = R.id.btnNext;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The result is cast to the declared type, so a view with this ID but of another class fails
      // with ClassCastException rather than taking the missing-view path.
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clStep;
      ConstraintLayout clStep = ViewBindings.findChildViewById(rootView, id);
      if (clStep == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      FrameLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dividerLine2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.etDescription;
      AppCompatEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etStyle;
      AppCompatEditText etStyle = ViewBindings.findChildViewById(rootView, id);
      if (etStyle == null) {
        break missingId;
      }

      id = R.id.flBottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.flLabel;
      RoundFrameLayout flLabel = ViewBindings.findChildViewById(rootView, id);
      if (flLabel == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivMainReferenceImage;
      AppCompatImageView ivMainReferenceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainReferenceImage == null) {
        break missingId;
      }

      id = R.id.ivOptionalReferenceImage1;
      AppCompatImageView ivOptionalReferenceImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionalReferenceImage1 == null) {
        break missingId;
      }

      id = R.id.ivOptionalReferenceImage2;
      AppCompatImageView ivOptionalReferenceImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionalReferenceImage2 == null) {
        break missingId;
      }

      id = R.id.llObjectsName;
      RoundFrameLayout llObjectsName = ViewBindings.findChildViewById(rootView, id);
      if (llObjectsName == null) {
        break missingId;
      }

      id = R.id.llStep;
      LinearLayout llStep = ViewBindings.findChildViewById(rootView, id);
      if (llStep == null) {
        break missingId;
      }

      id = R.id.slBackground;
      ShadowLayout slBackground = ViewBindings.findChildViewById(rootView, id);
      if (slBackground == null) {
        break missingId;
      }

      id = R.id.slEditDescriptorStep2;
      ShadowLayout slEditDescriptorStep2 = ViewBindings.findChildViewById(rootView, id);
      if (slEditDescriptorStep2 == null) {
        break missingId;
      }

      id = R.id.slMainReference;
      ShadowLayout slMainReference = ViewBindings.findChildViewById(rootView, id);
      if (slMainReference == null) {
        break missingId;
      }

      id = R.id.slOptionalReference1;
      ShadowLayout slOptionalReference1 = ViewBindings.findChildViewById(rootView, id);
      if (slOptionalReference1 == null) {
        break missingId;
      }

      id = R.id.slOptionalReference2;
      ShadowLayout slOptionalReference2 = ViewBindings.findChildViewById(rootView, id);
      if (slOptionalReference2 == null) {
        break missingId;
      }

      id = R.id.slUploadImagesHint;
      ShadowLayout slUploadImagesHint = ViewBindings.findChildViewById(rootView, id);
      if (slUploadImagesHint == null) {
        break missingId;
      }

      id = R.id.slUploadImagesStep1;
      ShadowLayout slUploadImagesStep1 = ViewBindings.findChildViewById(rootView, id);
      if (slUploadImagesStep1 == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvEditDescriptor2;
      TextView tvEditDescriptor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDescriptor2 == null) {
        break missingId;
      }

      id = R.id.tvLabelTitle;
      TextView tvLabelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTitle == null) {
        break missingId;
      }

      id = R.id.tvMainReference;
      TextView tvMainReference = ViewBindings.findChildViewById(rootView, id);
      if (tvMainReference == null) {
        break missingId;
      }

      id = R.id.tvObjectsNameTitle;
      TextView tvObjectsNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectsNameTitle == null) {
        break missingId;
      }

      id = R.id.tvOptionalReference1;
      TextView tvOptionalReference1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalReference1 == null) {
        break missingId;
      }

      id = R.id.tvOptionalReference2;
      TextView tvOptionalReference2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalReference2 == null) {
        break missingId;
      }

      id = R.id.tvUploadImages;
      TextView tvUploadImages = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImages == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument here is non-null.
      return new FragmentCreateSubjectsStep2Binding((ConstraintLayout) rootView, btnNext, clStep,
          clToolbar, dividerLine, dividerLine2, etDescription, etStyle, flBottom, flLabel, ivBack,
          ivMainReferenceImage, ivOptionalReferenceImage1, ivOptionalReferenceImage2, llObjectsName,
          llStep, slBackground, slEditDescriptorStep2, slMainReference, slOptionalReference1,
          slOptionalReference2, slUploadImagesHint, slUploadImagesStep1, space, statusBarView,
          tvEditDescriptor2, tvLabelTitle, tvMainReference, tvObjectsNameTitle, tvOptionalReference1,
          tvOptionalReference2, tvUploadImages);
    }
    // Turns the failing numeric ID into its full resource name, in the form package:id/entry, so
    // the message shows which child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException so callers see it as a missing required view, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
