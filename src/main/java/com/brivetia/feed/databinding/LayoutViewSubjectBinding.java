/*
 * Binds the views of the subject layout to typed fields, covering containers, cards and images for
 * four numbered subject types plus a list and a count label. inflate requires a parent, inflates
 * the layout straight into it and then calls bind on that parent. As a result, the binding's root
 * is the caller's container rather than a view the layout created. bind looks up every child by id
 * in a fixed order and passes them to the private constructor on success. Otherwise it throws a
 * NullPointerException naming the first missing id, so the views of all four types must be present
 * together.
 */
package com.brivetia.feed.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.feed.LayoutIds;
import com.brivetia.feed.ViewIds;

/**
 * Instances come only from bind, and all fields are final, so the set of bound views is fixed once
 * built; the binding keeps no other state.
 */
public final class LayoutViewSubjectBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever bind received; after inflate it is the caller's parent,
   * not a view the layout itself created.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout flSubjectType4;

  @NonNull
  public final AppCompatImageView ivSubjectType1Image1;

  @NonNull
  public final AppCompatImageView ivSubjectType2Image1;

  @NonNull
  public final AppCompatImageView ivSubjectType2Image2;

  @NonNull
  public final AppCompatImageView ivSubjectType3Image1;

  @NonNull
  public final AppCompatImageView ivSubjectType3Image2;

  @NonNull
  public final AppCompatImageView ivSubjectType3Image3;

  @NonNull
  public final AppCompatImageView ivSubjectType4Image1;

  @NonNull
  public final AppCompatImageView ivSubjectType4Image2;

  @NonNull
  public final AppCompatImageView ivSubjectType4Image3;

  /**
   * Neither an adapter nor a layout manager is set during binding, so the caller must supply both
   * before the list can show items.
   */
  @NonNull
  public final RecyclerView rvSubjectType4;

  @NonNull
  public final CardView subjectType1;

  @NonNull
  public final LinearLayout subjectType2;

  @NonNull
  public final CardView subjectType2Card1;

  @NonNull
  public final CardView subjectType2Card2;

  @NonNull
  public final ConstraintLayout subjectType3;

  @NonNull
  public final CardView subjectType3Card1;

  @NonNull
  public final CardView subjectType3Card2;

  @NonNull
  public final CardView subjectType3Card3;

  @NonNull
  public final FrameLayout subjectType4;

  @NonNull
  public final TextView tvSubjectType4Count;

  /**
   * Assigns each argument to the field of the same name without checks. bind passes the arguments
   * by position, so swapping two same-typed parameters, such as the CardView ones, would still
   * compile and bind the wrong views.
   */
  private LayoutViewSubjectBinding(@NonNull View rootView, @NonNull FrameLayout flSubjectType4,
      @NonNull AppCompatImageView ivSubjectType1Image1,
      @NonNull AppCompatImageView ivSubjectType2Image1,
      @NonNull AppCompatImageView ivSubjectType2Image2,
      @NonNull AppCompatImageView ivSubjectType3Image1,
      @NonNull AppCompatImageView ivSubjectType3Image2,
      @NonNull AppCompatImageView ivSubjectType3Image3,
      @NonNull AppCompatImageView ivSubjectType4Image1,
      @NonNull AppCompatImageView ivSubjectType4Image2,
      @NonNull AppCompatImageView ivSubjectType4Image3, @NonNull RecyclerView rvSubjectType4,
      @NonNull CardView subjectType1, @NonNull LinearLayout subjectType2,
      @NonNull CardView subjectType2Card1, @NonNull CardView subjectType2Card2,
      @NonNull ConstraintLayout subjectType3, @NonNull CardView subjectType3Card1,
      @NonNull CardView subjectType3Card2, @NonNull CardView subjectType3Card3,
      @NonNull FrameLayout subjectType4, @NonNull TextView tvSubjectType4Count) {
    this.rootView = rootView;
    this.flSubjectType4 = flSubjectType4;
    this.ivSubjectType1Image1 = ivSubjectType1Image1;
    this.ivSubjectType2Image1 = ivSubjectType2Image1;
    this.ivSubjectType2Image2 = ivSubjectType2Image2;
    this.ivSubjectType3Image1 = ivSubjectType3Image1;
    this.ivSubjectType3Image2 = ivSubjectType3Image2;
    this.ivSubjectType3Image3 = ivSubjectType3Image3;
    this.ivSubjectType4Image1 = ivSubjectType4Image1;
    this.ivSubjectType4Image2 = ivSubjectType4Image2;
    this.ivSubjectType4Image3 = ivSubjectType4Image3;
    this.rvSubjectType4 = rvSubjectType4;
    this.subjectType1 = subjectType1;
    this.subjectType2 = subjectType2;
    this.subjectType2Card1 = subjectType2Card1;
    this.subjectType2Card2 = subjectType2Card2;
    this.subjectType3 = subjectType3;
    this.subjectType3Card1 = subjectType3Card1;
    this.subjectType3Card2 = subjectType3Card2;
    this.subjectType3Card3 = subjectType3Card3;
    this.subjectType4 = subjectType4;
    this.tvSubjectType4Count = tvSubjectType4Count;
  }

  /**
   * Returns the view bind was given; after inflate this is the parent, which may also hold views
   * that were there before the layout was added.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload leaves the views detached: this path always adds them to parent and binds against
   * parent itself.
   */
  @NonNull
  public static LayoutViewSubjectBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so this check makes a null parent fail with the message
    // "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent because parent is non-null and
    // returns parent, which is why its result is not kept.
    inflater.inflate(LayoutIds.layout_view_subject, parent);
    // Lookups then run over every descendant of parent, including views it held before this call,
    // not only the ones just inflated.
    return bind(parent);
  }

  /**
   * Accepts any View as root and never casts it; only the children found by id are given types.
   */
  @NonNull
  public static LayoutViewSubjectBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with id set to the first view that is missing.
    int id;
    // A break leaves this block with id holding the lookup that failed, skipping the constructor.
    // Example: if subjectType3Card2 and tvSubjectType4Count are both absent, the subjectType3Card2
    // lookup runs first, so the exception names it and the later lookup never runs.
    missingId: {
      // Assigning id before each lookup keeps the reported id in step with the failing lookup; a
      // lookup added without this assignment would report the id before it.
      id = ViewIds.flSubjectType4;
      // findChildViewById searches rootView's descendants and returns the match as the declared
      // type. A view with this id but a different class throws ClassCastException rather than
      // yielding null.
      FrameLayout flSubjectType4 = ViewBindings.findChildViewById(rootView, id);
      if (flSubjectType4 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType1Image1;
      AppCompatImageView ivSubjectType1Image1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType1Image1 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType2Image1;
      AppCompatImageView ivSubjectType2Image1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType2Image1 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType2Image2;
      AppCompatImageView ivSubjectType2Image2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType2Image2 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType3Image1;
      AppCompatImageView ivSubjectType3Image1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType3Image1 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType3Image2;
      AppCompatImageView ivSubjectType3Image2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType3Image2 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType3Image3;
      AppCompatImageView ivSubjectType3Image3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType3Image3 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType4Image1;
      AppCompatImageView ivSubjectType4Image1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType4Image1 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType4Image2;
      AppCompatImageView ivSubjectType4Image2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType4Image2 == null) {
        break missingId;
      }

      id = ViewIds.ivSubjectType4Image3;
      AppCompatImageView ivSubjectType4Image3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectType4Image3 == null) {
        break missingId;
      }

      id = ViewIds.rvSubjectType4;
      RecyclerView rvSubjectType4 = ViewBindings.findChildViewById(rootView, id);
      if (rvSubjectType4 == null) {
        break missingId;
      }

      // The per-type containers are looked up after all the images, so a missing container is
      // reported only when every image id was found.
      id = ViewIds.subjectType1;
      CardView subjectType1 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType1 == null) {
        break missingId;
      }

      id = ViewIds.subjectType2;
      LinearLayout subjectType2 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType2 == null) {
        break missingId;
      }

      id = ViewIds.subjectType2Card1;
      CardView subjectType2Card1 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType2Card1 == null) {
        break missingId;
      }

      id = ViewIds.subjectType2Card2;
      CardView subjectType2Card2 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType2Card2 == null) {
        break missingId;
      }

      id = ViewIds.subjectType3;
      ConstraintLayout subjectType3 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType3 == null) {
        break missingId;
      }

      id = ViewIds.subjectType3Card1;
      CardView subjectType3Card1 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType3Card1 == null) {
        break missingId;
      }

      id = ViewIds.subjectType3Card2;
      CardView subjectType3Card2 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType3Card2 == null) {
        break missingId;
      }

      id = ViewIds.subjectType3Card3;
      CardView subjectType3Card3 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType3Card3 == null) {
        break missingId;
      }

      id = ViewIds.subjectType4;
      FrameLayout subjectType4 = ViewBindings.findChildViewById(rootView, id);
      if (subjectType4 == null) {
        break missingId;
      }

      id = ViewIds.tvSubjectType4Count;
      TextView tvSubjectType4Count = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectType4Count == null) {
        break missingId;
      }

      return new LayoutViewSubjectBinding(rootView, flSubjectType4, ivSubjectType1Image1,
          ivSubjectType2Image1, ivSubjectType2Image2, ivSubjectType3Image1, ivSubjectType3Image2,
          ivSubjectType3Image3, ivSubjectType4Image1, ivSubjectType4Image2, ivSubjectType4Image3,
          rvSubjectType4, subjectType1, subjectType2, subjectType2Card1, subjectType2Card2,
          subjectType3, subjectType3Card1, subjectType3Card2, subjectType3Card3, subjectType4,
          tvSubjectType4Count);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
