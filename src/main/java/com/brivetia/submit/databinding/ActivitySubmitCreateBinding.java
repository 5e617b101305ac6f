/*
 * Binds the layout identified by SubmitLayoutIds.activity_submit_create to twenty-five typed view
 * fields plus its LinearLayout root. inflate builds the tree and passes the root to bind, which
 * finds every view by its SubmitViewIds constant in field order and stops at the first absent one.
 * A successful bind hands all views to the private constructor at once, so an instance either has
 * every field non-null or is never created. Field types mix text views, editable text fields,
 * ShadowLayout containers from the com.lihang library and a CustomVideoPlayer.
 */
package com.brivetia.submit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.view.CustomVideoPlayer;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.submit.SubmitViewIds;
import com.brivetia.submit.SubmitLayoutIds;

public final class ActivitySubmitCreateBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed through getRoot; it is the view passed to
   * bind, not a child found by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flSubmit;

  /**
   * Bound as ImageButton here, while ActivityMyCreationsBinding binds the same
   * SubmitViewIds.ivBack as AppCompatImageView; each class must match the widget in its own
   * layout.
   */
  @NonNull
  public final ImageButton ivBack;

  @NonNull
  public final AppCompatImageView ivCommunityVisible;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final AppCompatImageView ivMainBodyVisible;

  @NonNull
  public final AppCompatImageView ivUploadCoverAdd;

  @NonNull
  public final AppCompatImageView ivUploadCoverClose;

  @NonNull
  public final LinearLayout llCommunityVisible;

  @NonNull
  public final LinearLayout llMainBodyVisible;

  @NonNull
  public final LinearLayout llSubmit;

  @NonNull
  public final NestedScrollView nsvSubmit;

  /**
   * Found by SubmitViewIds.shadowLayout; it is a separate ShadowLayout from slShortFilmDesc,
   * slShortFilmLink, slShortFilmTitle and slUploadCover, each of which is located by its own ID.
   */
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final ShadowLayout slShortFilmDesc;

  @NonNull
  public final ShadowLayout slShortFilmLink;

  @NonNull
  public final ShadowLayout slShortFilmTitle;

  @NonNull
  public final ShadowLayout slUploadCover;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final AppCompatTextView tvShortFilmContent;

  /**
   * tvShortFilmDesc, tvShortFilmLink and tvShortFilmTitle are AppCompatEditText, so callers can
   * read and edit their text as input, whereas tvShortFilmContent, tvShortFilmDescNumber, tvSubmit
   * and tvUploadCover are plain AppCompatTextView.
   */
  @NonNull
  public final AppCompatEditText tvShortFilmDesc;

  @NonNull
  public final AppCompatTextView tvShortFilmDescNumber;

  @NonNull
  public final AppCompatEditText tvShortFilmLink;

  @NonNull
  public final AppCompatEditText tvShortFilmTitle;

  @NonNull
  public final AppCompatTextView tvSubmit;

  @NonNull
  public final AppCompatTextView tvUploadCover;

  @NonNull
  public final CustomVideoPlayer video;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is already non-null;
   * the parameter order must line up with the argument list in bind's return statement, since
   * several parameters share a type and a swap would still compile.
   */
  private ActivitySubmitCreateBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flSubmit, @NonNull ImageButton ivBack,
      @NonNull AppCompatImageView ivCommunityVisible, @NonNull AppCompatImageView ivImage,
      @NonNull AppCompatImageView ivMainBodyVisible, @NonNull AppCompatImageView ivUploadCoverAdd,
      @NonNull AppCompatImageView ivUploadCoverClose, @NonNull LinearLayout llCommunityVisible,
      @NonNull LinearLayout llMainBodyVisible, @NonNull LinearLayout llSubmit,
      @NonNull NestedScrollView nsvSubmit, @NonNull ShadowLayout shadowLayout,
      @NonNull ShadowLayout slShortFilmDesc, @NonNull ShadowLayout slShortFilmLink,
      @NonNull ShadowLayout slShortFilmTitle, @NonNull ShadowLayout slUploadCover,
      @NonNull StatusBarView statusBarView, @NonNull AppCompatTextView tvShortFilmContent,
      @NonNull AppCompatEditText tvShortFilmDesc, @NonNull AppCompatTextView tvShortFilmDescNumber,
      @NonNull AppCompatEditText tvShortFilmLink, @NonNull AppCompatEditText tvShortFilmTitle,
      @NonNull AppCompatTextView tvSubmit, @NonNull AppCompatTextView tvUploadCover,
      @NonNull CustomVideoPlayer video) {
    this.rootView = rootView;
    this.flSubmit = flSubmit;
    this.ivBack = ivBack;
    this.ivCommunityVisible = ivCommunityVisible;
    this.ivImage = ivImage;
    this.ivMainBodyVisible = ivMainBodyVisible;
    this.ivUploadCoverAdd = ivUploadCoverAdd;
    this.ivUploadCoverClose = ivUploadCoverClose;
    this.llCommunityVisible = llCommunityVisible;
    this.llMainBodyVisible = llMainBodyVisible;
    this.llSubmit = llSubmit;
    this.nsvSubmit = nsvSubmit;
    this.shadowLayout = shadowLayout;
    this.slShortFilmDesc = slShortFilmDesc;
    this.slShortFilmLink = slShortFilmLink;
    this.slShortFilmTitle = slShortFilmTitle;
    this.slUploadCover = slUploadCover;
    this.statusBarView = statusBarView;
    this.tvShortFilmContent = tvShortFilmContent;
    this.tvShortFilmDesc = tvShortFilmDesc;
    this.tvShortFilmDescNumber = tvShortFilmDescNumber;
    this.tvShortFilmLink = tvShortFilmLink;
    this.tvShortFilmTitle = tvShortFilmTitle;
    this.tvSubmit = tvSubmit;
    this.tvUploadCover = tvUploadCover;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmitCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the returned root is detached and has no
    // layout params generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmitCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so its layout params apply, but uses attach false so that inflate returns the
    // layout root itself, and attaching then happens explicitly; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(SubmitLayoutIds.activity_submit_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmitCreateBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each step writes the ID it is about to search into id before the lookup, so
    // on the first null the break carries that ID out to the error message. The lookups follow
    // field order, so with both flSubmit and ivBack missing only flSubmit is reported.
    missingId: {
      id = SubmitViewIds.flSubmit;
      // findChildViewById searches the descendants of rootView, not rootView itself, and casts the
      // match to the declared type; a view of another class under this ID throws
      // ClassCastException instead of reaching the null check.
      FrameLayout flSubmit = ViewBindings.findChildViewById(rootView, id);
      if (flSubmit == null) {
        break missingId;
      }

      id = SubmitViewIds.ivBack;
      ImageButton ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = SubmitViewIds.ivCommunityVisible;
      AppCompatImageView ivCommunityVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivCommunityVisible == null) {
        break missingId;
      }

      id = SubmitViewIds.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = SubmitViewIds.ivMainBodyVisible;
      AppCompatImageView ivMainBodyVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivMainBodyVisible == null) {
        break missingId;
      }

      id = SubmitViewIds.ivUploadCoverAdd;
      AppCompatImageView ivUploadCoverAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCoverAdd == null) {
        break missingId;
      }

      id = SubmitViewIds.ivUploadCoverClose;
      AppCompatImageView ivUploadCoverClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadCoverClose == null) {
        break missingId;
      }

      id = SubmitViewIds.llCommunityVisible;
      LinearLayout llCommunityVisible = ViewBindings.findChildViewById(rootView, id);
      if (llCommunityVisible == null) {
        break missingId;
      }

      id = SubmitViewIds.llMainBodyVisible;
      LinearLayout llMainBodyVisible = ViewBindings.findChildViewById(rootView, id);
      if (llMainBodyVisible == null) {
        break missingId;
      }

      id = SubmitViewIds.llSubmit;
      LinearLayout llSubmit = ViewBindings.findChildViewById(rootView, id);
      if (llSubmit == null) {
        break missingId;
      }

      id = SubmitViewIds.nsvSubmit;
      NestedScrollView nsvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (nsvSubmit == null) {
        break missingId;
      }

      id = SubmitViewIds.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = SubmitViewIds.slShortFilmDesc;
      ShadowLayout slShortFilmDesc = ViewBindings.findChildViewById(rootView, id);
      if (slShortFilmDesc == null) {
        break missingId;
      }

      id = SubmitViewIds.slShortFilmLink;
      ShadowLayout slShortFilmLink = ViewBindings.findChildViewById(rootView, id);
      if (slShortFilmLink == null) {
        break missingId;
      }

      id = SubmitViewIds.slShortFilmTitle;
      ShadowLayout slShortFilmTitle = ViewBindings.findChildViewById(rootView, id);
      if (slShortFilmTitle == null) {
        break missingId;
      }

      id = SubmitViewIds.slUploadCover;
      ShadowLayout slUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (slUploadCover == null) {
        break missingId;
      }

      id = SubmitViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = SubmitViewIds.tvShortFilmContent;
      AppCompatTextView tvShortFilmContent = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFilmContent == null) {
        break missingId;
      }

      id = SubmitViewIds.tvShortFilmDesc;
      AppCompatEditText tvShortFilmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFilmDesc == null) {
        break missingId;
      }

      id = SubmitViewIds.tvShortFilmDescNumber;
      AppCompatTextView tvShortFilmDescNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFilmDescNumber == null) {
        break missingId;
      }

      id = SubmitViewIds.tvShortFilmLink;
      AppCompatEditText tvShortFilmLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFilmLink == null) {
        break missingId;
      }

      id = SubmitViewIds.tvShortFilmTitle;
      AppCompatEditText tvShortFilmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortFilmTitle == null) {
        break missingId;
      }

      id = SubmitViewIds.tvSubmit;
      AppCompatTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = SubmitViewIds.tvUploadCover;
      AppCompatTextView tvUploadCover = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadCover == null) {
        break missingId;
      }

      id = SubmitViewIds.video;
      CustomVideoPlayer video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups returned views; the cast requires the layout
      // root to be a LinearLayout, otherwise it throws ClassCastException.
      return new ActivitySubmitCreateBinding((LinearLayout) rootView, flSubmit, ivBack,
          ivCommunityVisible, ivImage, ivMainBodyVisible, ivUploadCoverAdd, ivUploadCoverClose,
          llCommunityVisible, llMainBodyVisible, llSubmit, nsvSubmit, shadowLayout, slShortFilmDesc,
          slShortFilmLink, slShortFilmTitle, slUploadCover, statusBarView, tvShortFilmContent,
          tvShortFilmDesc, tvShortFilmDescNumber, tvShortFilmLink, tvShortFilmTitle, tvSubmit,
          tvUploadCover, video);
    }
    // Runs only after a break; getResourceName turns the numeric ID into its package:type/entry
    // name, so the exception names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
