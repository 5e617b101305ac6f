/*
 * Holds typed references to the views of one inflated layout so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands its root to bind, which
 * looks up each child by its R.id in a fixed order and only then calls the private constructor. If
 * any lookup returns null, bind throws a NullPointerException naming that view's resource instead
 * of returning a partly filled object. Because of that, every public field of a returned binding
 * is set. The voiceDisplay child is wrapped in its own LayoutVoiceDisplayBinding, and getRoot
 * returns the ConstraintLayout the search started from.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.base.ui.weiget.round.RoundFrameLayout;
import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
/**
 * Implements ViewBinding, whose one method is getRoot; every other member is a final field that is
 * filled once by the constructor and never reassigned.
 */
public final class FragmentCreateSubjectsStep1Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set once by the constructor, and bind constructs only after every
   * lookup has succeeded, so callers may use any of them without a null check.
   */
  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final FrameLayout clToolbar;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View dividerLine2;

  @NonNull
  public final AppCompatEditText etObjectsName;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final RoundFrameLayout flLabel;

  @NonNull
  public final RoundFrameLayout flSound;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivLabelUnfold;

  @NonNull
  public final AppCompatImageView ivMainReferenceImage;

  @NonNull
  public final AppCompatImageView ivMainReferenceImageAdd;

  @NonNull
  public final AppCompatImageView ivMainReferenceImageClose;

  @NonNull
  public final AppCompatImageView ivOptionalReferenceImage1;

  @NonNull
  public final AppCompatImageView ivOptionalReferenceImage1Close;

  @NonNull
  public final AppCompatImageView ivOptionalReferenceImage2;

  @NonNull
  public final AppCompatImageView ivOptionalReferenceImage2Close;

  @NonNull
  public final AppCompatImageView ivSoundUnfold;

  @NonNull
  public final RoundLinearLayout llObjectsName;

  @NonNull
  public final LinearLayout llOptionalReferenceAdd1;

  @NonNull
  public final LinearLayout llOptionalReferenceAdd2;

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
  public final RoundTextView tvLabelAdd;

  @NonNull
  public final AppCompatTextView tvLabelHint;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final TextView tvMainReference;

  @NonNull
  public final TextView tvObjectsNameCount;

  @NonNull
  public final TextView tvObjectsNameTitle;

  @NonNull
  public final RoundTextView tvSoundAdd;

  @NonNull
  public final AppCompatTextView tvSoundHint;

  @NonNull
  public final TextView tvSoundTitle;

  @NonNull
  public final TextView tvUploadImages;

  /**
   * Unlike the other fields this is a nested binding, not a view: bind finds the included view by
   * R.id.voiceDisplay and wraps it with LayoutVoiceDisplayBinding.bind, so its children are
   * reached through this object.
   */
  @NonNull
  public final LayoutVoiceDisplayBinding voiceDisplay;

  /**
   * Private, so instances come only from bind, either directly or through an inflate overload;
   * parameters arrive in the same order as the fields and are stored unchanged.
   */
  private FragmentCreateSubjectsStep1Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnNext, @NonNull ConstraintLayout clContent,
      @NonNull FrameLayout clToolbar, @NonNull View dividerLine, @NonNull View dividerLine2,
      @NonNull AppCompatEditText etObjectsName, @NonNull FrameLayout flBottom,
      @NonNull RoundFrameLayout flLabel, @NonNull RoundFrameLayout flSound,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivLabelUnfold,
      @NonNull AppCompatImageView ivMainReferenceImage,
      @NonNull AppCompatImageView ivMainReferenceImageAdd,
      @NonNull AppCompatImageView ivMainReferenceImageClose,
      @NonNull AppCompatImageView ivOptionalReferenceImage1,
      @NonNull AppCompatImageView ivOptionalReferenceImage1Close,
      @NonNull AppCompatImageView ivOptionalReferenceImage2,
      @NonNull AppCompatImageView ivOptionalReferenceImage2Close,
      @NonNull AppCompatImageView ivSoundUnfold, @NonNull RoundLinearLayout llObjectsName,
      @NonNull LinearLayout llOptionalReferenceAdd1,
      @NonNull LinearLayout llOptionalReferenceAdd2, @NonNull LinearLayout llStep,
      @NonNull ShadowLayout slBackground, @NonNull ShadowLayout slEditDescriptorStep2,
      @NonNull ShadowLayout slMainReference, @NonNull ShadowLayout slOptionalReference1,
      @NonNull ShadowLayout slOptionalReference2, @NonNull ShadowLayout slUploadImagesHint,
      @NonNull ShadowLayout slUploadImagesStep1, @NonNull Space space,
      @NonNull StatusBarView statusBarView, @NonNull TextView tvEditDescriptor2,
      @NonNull RoundTextView tvLabelAdd, @NonNull AppCompatTextView tvLabelHint,
      @NonNull TextView tvLabelTitle, @NonNull TextView tvMainReference,
      @NonNull TextView tvObjectsNameCount, @NonNull TextView tvObjectsNameTitle,
      @NonNull RoundTextView tvSoundAdd, @NonNull AppCompatTextView tvSoundHint,
      @NonNull TextView tvSoundTitle, @NonNull TextView tvUploadImages,
      @NonNull LayoutVoiceDisplayBinding voiceDisplay) {
    // The assignments copy references only; no view is measured, re-parented or otherwise touched
    // here.
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.clContent = clContent;
    this.clToolbar = clToolbar;
    this.dividerLine = dividerLine;
    this.dividerLine2 = dividerLine2;
    this.etObjectsName = etObjectsName;
    this.flBottom = flBottom;
    this.flLabel = flLabel;
    this.flSound = flSound;
    this.ivBack = ivBack;
    this.ivLabelUnfold = ivLabelUnfold;
    this.ivMainReferenceImage = ivMainReferenceImage;
    this.ivMainReferenceImageAdd = ivMainReferenceImageAdd;
    this.ivMainReferenceImageClose = ivMainReferenceImageClose;
    this.ivOptionalReferenceImage1 = ivOptionalReferenceImage1;
    this.ivOptionalReferenceImage1Close = ivOptionalReferenceImage1Close;
    this.ivOptionalReferenceImage2 = ivOptionalReferenceImage2;
    this.ivOptionalReferenceImage2Close = ivOptionalReferenceImage2Close;
    this.ivSoundUnfold = ivSoundUnfold;
    this.llObjectsName = llObjectsName;
    this.llOptionalReferenceAdd1 = llOptionalReferenceAdd1;
    this.llOptionalReferenceAdd2 = llOptionalReferenceAdd2;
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
    this.tvLabelAdd = tvLabelAdd;
    this.tvLabelHint = tvLabelHint;
    this.tvLabelTitle = tvLabelTitle;
    this.tvMainReference = tvMainReference;
    this.tvObjectsNameCount = tvObjectsNameCount;
    this.tvObjectsNameTitle = tvObjectsNameTitle;
    this.tvSoundAdd = tvSoundAdd;
    this.tvSoundHint = tvSoundHint;
    this.tvSoundTitle = tvSoundTitle;
    this.tvUploadImages = tvUploadImages;
    this.voiceDisplay = voiceDisplay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view the lookups started from, which is the outermost view of the layout when
    // the binding was created through inflate.
    return rootView;
  }

  /**
   * Convenience form with no parent: the layout is inflated standalone and nothing is attached, so
   * the root's XML layout params are not resolved against any parent.
   */
  @NonNull
  public static FragmentCreateSubjectsStep1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent without attaching still lets the inflater build layout params for the root
   * from that parent, while attachToParent only decides whether the root is added to it.
   */
  @NonNull
  public static FragmentCreateSubjectsStep1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches manually afterwards, so root is the
    // layout's own top view. With true, LayoutInflater would return the parent instead, and bind
    // would then search and cast the wrong tree.
    View root = inflater.inflate(LayoutIds.fragment_create_subjects_step1, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null because it is
    // dereferenced here; addView appends the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so with attachToParent true the views are already in the
    // parent's hierarchy when the fields are filled.
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere, provided it is a ConstraintLayout whose descendants
   * carry every required id; this method never inflates anything itself.
   */
  @NonNull
  public static FragmentCreateSubjectsStep1Binding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    // The labelled block lets any failed lookup jump past the return to the shared error path,
    // with id still holding the id that failed. Lookups run in the order written, so only the
    // first missing view is reported: if both btnNext and space are absent, the message names
    // btnNext and space is never searched.
    missingId: {
      id = R.id.btnNext;
      // findChildViewById searches below the root through each child's findViewById, so a match on
      // the root itself does not count. The result type is inferred from the variable, so a view
      // of another class with this id fails with ClassCastException at this assignment rather than
      // at the null check.
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clToolbar;
      FrameLayout clToolbar = ViewBindings.findChildViewById(rootView, id);
      if (clToolbar == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      // Typed as plain View, so a view of any class with this id is accepted; only its presence is
      // checked.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.dividerLine2;
      View dividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine2 == null) {
        break missingId;
      }

      id = R.id.etObjectsName;
      AppCompatEditText etObjectsName = ViewBindings.findChildViewById(rootView, id);
      if (etObjectsName == null) {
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

      id = R.id.flSound;
      RoundFrameLayout flSound = ViewBindings.findChildViewById(rootView, id);
      if (flSound == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivLabelUnfold;
      AppCompatImageView ivLabelUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelUnfold == null) {
        break missingId;
      }

      id = R.id.ivMainReferenceImage;
      AppCompatImageView ivMainReferenceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMainReferenceImage == null) {
        break missingId;
      }

      id = R.id.ivMainReferenceImageAdd;
      AppCompatImageView ivMainReferenceImageAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMainReferenceImageAdd == null) {
        break missingId;
      }

      id = R.id.ivMainReferenceImageClose;
      AppCompatImageView ivMainReferenceImageClose = ViewBindings.findChildViewById(rootView, id);
      if (ivMainReferenceImageClose == null) {
        break missingId;
      }

      id = R.id.ivOptionalReferenceImage1;
      AppCompatImageView ivOptionalReferenceImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionalReferenceImage1 == null) {
        break missingId;
      }

      id = R.id.ivOptionalReferenceImage1Close;
      AppCompatImageView ivOptionalReferenceImage1Close = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionalReferenceImage1Close == null) {
        break missingId;
      }

      id = R.id.ivOptionalReferenceImage2;
      AppCompatImageView ivOptionalReferenceImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionalReferenceImage2 == null) {
        break missingId;
      }

      id = R.id.ivOptionalReferenceImage2Close;
      AppCompatImageView ivOptionalReferenceImage2Close = ViewBindings.findChildViewById(rootView, id);
      if (ivOptionalReferenceImage2Close == null) {
        break missingId;
      }

      id = R.id.ivSoundUnfold;
      AppCompatImageView ivSoundUnfold = ViewBindings.findChildViewById(rootView, id);
      if (ivSoundUnfold == null) {
        break missingId;
      }

      id = R.id.llObjectsName;
      // Round* and ShadowLayout types are matched by id exactly like the platform widgets; their
      // own setup already ran when the layout was inflated.
      RoundLinearLayout llObjectsName = ViewBindings.findChildViewById(rootView, id);
      if (llObjectsName == null) {
        break missingId;
      }

      id = R.id.llOptionalReferenceAdd1;
      LinearLayout llOptionalReferenceAdd1 = ViewBindings.findChildViewById(rootView, id);
      if (llOptionalReferenceAdd1 == null) {
        break missingId;
      }

      id = R.id.llOptionalReferenceAdd2;
      LinearLayout llOptionalReferenceAdd2 = ViewBindings.findChildViewById(rootView, id);
      if (llOptionalReferenceAdd2 == null) {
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
      // Even a plain Space is required, so a layout without it makes the whole bind fail.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      // StatusBarView is found like the others; nothing here configures it, so any status-bar
      // sizing is left to that view or its callers.
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tvEditDescriptor2;
      TextView tvEditDescriptor2 = ViewBindings.findChildViewById(rootView, id);
      if (tvEditDescriptor2 == null) {
        break missingId;
      }

      id = R.id.tvLabelAdd;
      RoundTextView tvLabelAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelAdd == null) {
        break missingId;
      }

      id = R.id.tvLabelHint;
      AppCompatTextView tvLabelHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelHint == null) {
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

      id = R.id.tvObjectsNameCount;
      TextView tvObjectsNameCount = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectsNameCount == null) {
        break missingId;
      }

      id = R.id.tvObjectsNameTitle;
      TextView tvObjectsNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvObjectsNameTitle == null) {
        break missingId;
      }

      id = R.id.tvSoundAdd;
      RoundTextView tvSoundAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundAdd == null) {
        break missingId;
      }

      id = R.id.tvSoundHint;
      AppCompatTextView tvSoundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundHint == null) {
        break missingId;
      }

      id = R.id.tvSoundTitle;
      TextView tvSoundTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTitle == null) {
        break missingId;
      }

      id = R.id.tvUploadImages;
      TextView tvUploadImages = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadImages == null) {
        break missingId;
      }

      id = R.id.voiceDisplay;
      // Fetched as a plain View because this id marks the root of an included layout; here it is
      // only checked for presence before being wrapped.
      View voiceDisplay = ViewBindings.findChildViewById(rootView, id);
      if (voiceDisplay == null) {
        break missingId;
      }
      // The nested binding is created last, after all outer lookups passed, and the constructor
      // receives this wrapper rather than the raw view.
      LayoutVoiceDisplayBinding binding_voiceDisplay = LayoutVoiceDisplayBinding.bind(voiceDisplay);

      // The cast assumes the bound root is a ConstraintLayout; any other root type throws
      // ClassCastException here even though every child was found. Arguments must stay in the
      // constructor's parameter order: many neighbours share a type, so a swap would still compile
      // but fill the wrong fields.
      return new FragmentCreateSubjectsStep1Binding((ConstraintLayout) rootView, btnNext, clContent,
          clToolbar, dividerLine, dividerLine2, etObjectsName, flBottom, flLabel, flSound, ivBack,
          ivLabelUnfold, ivMainReferenceImage, ivMainReferenceImageAdd, ivMainReferenceImageClose,
          ivOptionalReferenceImage1, ivOptionalReferenceImage1Close, ivOptionalReferenceImage2,
          ivOptionalReferenceImage2Close, ivSoundUnfold, llObjectsName, llOptionalReferenceAdd1,
          llOptionalReferenceAdd2, llStep, slBackground, slEditDescriptorStep2, slMainReference,
          slOptionalReference1, slOptionalReference2, slUploadImagesHint, slUploadImagesStep1,
          space, statusBarView, tvEditDescriptor2, tvLabelAdd, tvLabelHint, tvLabelTitle,
          tvMainReference, tvObjectsNameCount, tvObjectsNameTitle, tvSoundAdd, tvSoundHint,
          tvSoundTitle, tvUploadImages, binding_voiceDisplay);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException with a readable message, and no partial
    // binding is ever returned to the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
