/*
 * Wraps the view tree inflated from the fragment_home_root2 layout and exposes its children as
 * typed final fields, so callers reach them without repeated lookups. Callers get an instance
 * through one of the two inflate overloads, which inflate the layout and pass the root to bind, or
 * they call bind directly on a root that is already inflated. bind resolves every required child
 * by ID from that root and throws on the first one it cannot find. Only after all lookups succeed
 * does it call the private constructor, so an instance never holds a null child view. The object
 * keeps no state beyond these references, and getRoot returns the ConstraintLayout at the top of
 * the tree.
 */
package com.brivetia.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.base.ui.weiget.CommonViewError;
import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.youth.banner.Banner;


import com.brivetia.R;
/**
 * Implements ViewBinding so host code can reach the tree through getRoot. Every view field is
 * final and set once in the constructor, so a binding stays tied to the one tree it was built
 * from, and a new tree needs a new bind call.
 */
public final class FragmentHomeRoot2Binding implements ViewBinding {
  /**
   * Top of the inflated hierarchy, kept private and reached through getRoot. bind casts the view
   * it receives to ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields from here on are children found by ID under rootView. Each one is non-null
   * because bind will not construct the object when any lookup returns null.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner brActivity;

  @NonNull
  public final CoordinatorLayout clRefreshRoot;

  @NonNull
  public final ConstraintLayout clRefreshRootContent;

  @NonNull
  public final CollapsingToolbarLayout ctlRefreshRoot;

  @NonNull
  public final CommonViewError cvTemplateError;

  @NonNull
  public final FrameLayout flTemplateContent;

  @NonNull
  public final AppCompatImageView ivIntegral;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final AppCompatImageView ivReferenceImageGenerate;

  @NonNull
  public final AppCompatImageView ivReferenceTextGenerate;

  @NonNull
  public final AppCompatImageView ivReferenceVideoGenerate;

  @NonNull
  public final AppCompatImageView ivUser;

  @NonNull
  public final RoundLinearLayout rlIntegral;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public final ShadowLayout slActivity;

  @NonNull
  public final ShadowLayout slLevel;

  @NonNull
  public final ShadowLayout slReferenceImageGenerate;

  @NonNull
  public final ShadowLayout slReferenceTextGenerate;

  @NonNull
  public final ShadowLayout slReferenceVideoGenerate;

  @NonNull
  public final SmartRefreshLayout srlRefreshRoot;

  @NonNull
  public final TextView tvIntegral;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvReferenceImageGenerate;

  @NonNull
  public final TextView tvReferenceTextGenerate;

  @NonNull
  public final AppCompatTextView tvReferenceVideoGenerate;

  @NonNull
  public final AppCompatTextView tvTemplateTitle;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * child argument against null. The parameter order must match the argument order in bind's final
   * new expression. Several parameters share a type, such as the five AppCompatImageView and five
   * ShadowLayout parameters, so swapping two of them would still compile but wire the wrong view
   * to a field.
   */
  private FragmentHomeRoot2Binding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Banner brActivity, @NonNull CoordinatorLayout clRefreshRoot,
      @NonNull ConstraintLayout clRefreshRootContent,
      @NonNull CollapsingToolbarLayout ctlRefreshRoot,
      @NonNull CommonViewError cvTemplateError, @NonNull FrameLayout flTemplateContent,
      @NonNull AppCompatImageView ivIntegral, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivReferenceImageGenerate,
      @NonNull AppCompatImageView ivReferenceTextGenerate,
      @NonNull AppCompatImageView ivReferenceVideoGenerate, @NonNull AppCompatImageView ivUser,
      @NonNull RoundLinearLayout rlIntegral, @NonNull RecyclerView rvTemplateList,
      @NonNull ShadowLayout slActivity, @NonNull ShadowLayout slLevel,
      @NonNull ShadowLayout slReferenceImageGenerate,
      @NonNull ShadowLayout slReferenceTextGenerate,
      @NonNull ShadowLayout slReferenceVideoGenerate, @NonNull SmartRefreshLayout srlRefreshRoot,
      @NonNull TextView tvIntegral, @NonNull TextView tvLevel,
      @NonNull TextView tvReferenceImageGenerate, @NonNull TextView tvReferenceTextGenerate,
      @NonNull AppCompatTextView tvReferenceVideoGenerate, @NonNull AppCompatTextView tvTemplateTitle) {
    // Plain assignments with no copying or checks; the null checks are done in bind before this
    // runs.
    this.rootView = rootView;
    this.appBar = appBar;
    this.brActivity = brActivity;
    this.clRefreshRoot = clRefreshRoot;
    this.clRefreshRootContent = clRefreshRootContent;
    this.ctlRefreshRoot = ctlRefreshRoot;
    this.cvTemplateError = cvTemplateError;
    this.flTemplateContent = flTemplateContent;
    this.ivIntegral = ivIntegral;
    this.ivLogo = ivLogo;
    this.ivReferenceImageGenerate = ivReferenceImageGenerate;
    this.ivReferenceTextGenerate = ivReferenceTextGenerate;
    this.ivReferenceVideoGenerate = ivReferenceVideoGenerate;
    this.ivUser = ivUser;
    this.rlIntegral = rlIntegral;
    this.rvTemplateList = rvTemplateList;
    this.slActivity = slActivity;
    this.slLevel = slLevel;
    this.slReferenceImageGenerate = slReferenceImageGenerate;
    this.slReferenceTextGenerate = slReferenceTextGenerate;
    this.slReferenceVideoGenerate = slReferenceVideoGenerate;
    this.srlRefreshRoot = srlRefreshRoot;
    this.tvIntegral = tvIntegral;
    this.tvLevel = tvLevel;
    this.tvReferenceImageGenerate = tvReferenceImageGenerate;
    this.tvReferenceTextGenerate = tvReferenceTextGenerate;
    this.tvReferenceVideoGenerate = tvReferenceVideoGenerate;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  /**
   * Returns the same ConstraintLayout on every call, the view a host would use as its content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload for when no parent is known. Passing null and false means no parent layout params are
   * applied, and the view is left unattached for the caller to place.
   */
  @NonNull
  public static FragmentHomeRoot2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and then binds. When attachToParent is true, parent must be non-null, because it is
   * used directly to add the view.
   */
  @NonNull
  public static FragmentHomeRoot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the inflater returns the
    // layout's own root rather than parent. parent is still passed so the root's layout params are
    // built against it. With true, LayoutInflater would return parent itself, and bind would then
    // search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_home_root2, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation keeps root pointing at the inflated view itself rather
      // than at parent.
      parent.addView(root);
    }
    // Hands the child lookups to bind, so a layout missing any required ID fails here with the
    // same exception bind throws.
    return bind(root);
  }

  /**
   * Also works on a view inflated elsewhere, as long as it is a ConstraintLayout that contains
   * every ID looked up below. Otherwise the final cast throws ClassCastException, or the
   * missing-ID path throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeRoot2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error code. id keeps the last ID tried, so the error message can name it.
    missingId: {
      // id is set before each lookup and must come first. After a break, the value left in id is
      // what identifies the missing view.
      id = R.id.appBar;
      // findChildViewById searches the descendants of rootView for the ID and returns null when
      // there is no match. The result is cast to the declared local type, so a view of another
      // class under this ID fails at this line instead of yielding null.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.brActivity;
      Banner brActivity = ViewBindings.findChildViewById(rootView, id);
      // Worked case: if appBar is found but the layout lacks brActivity, id holds R.id.brActivity
      // when this break runs, and the message names that ID rather than appBar's.
      if (brActivity == null) {
        break missingId;
      }

      id = R.id.clRefreshRoot;
      CoordinatorLayout clRefreshRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRefreshRoot == null) {
        break missingId;
      }

      id = R.id.clRefreshRootContent;
      ConstraintLayout clRefreshRootContent = ViewBindings.findChildViewById(rootView, id);
      if (clRefreshRootContent == null) {
        break missingId;
      }

      id = R.id.ctlRefreshRoot;
      CollapsingToolbarLayout ctlRefreshRoot = ViewBindings.findChildViewById(rootView, id);
      if (ctlRefreshRoot == null) {
        break missingId;
      }

      id = R.id.cvTemplateError;
      CommonViewError cvTemplateError = ViewBindings.findChildViewById(rootView, id);
      if (cvTemplateError == null) {
        break missingId;
      }

      id = R.id.flTemplateContent;
      FrameLayout flTemplateContent = ViewBindings.findChildViewById(rootView, id);
      if (flTemplateContent == null) {
        break missingId;
      }

      id = R.id.ivIntegral;
      AppCompatImageView ivIntegral = ViewBindings.findChildViewById(rootView, id);
      if (ivIntegral == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ivReferenceImageGenerate;
      AppCompatImageView ivReferenceImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivReferenceImageGenerate == null) {
        break missingId;
      }

      id = R.id.ivReferenceTextGenerate;
      AppCompatImageView ivReferenceTextGenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivReferenceTextGenerate == null) {
        break missingId;
      }

      id = R.id.ivReferenceVideoGenerate;
      AppCompatImageView ivReferenceVideoGenerate = ViewBindings.findChildViewById(rootView, id);
      if (ivReferenceVideoGenerate == null) {
        break missingId;
      }

      id = R.id.ivUser;
      AppCompatImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.rlIntegral;
      RoundLinearLayout rlIntegral = ViewBindings.findChildViewById(rootView, id);
      if (rlIntegral == null) {
        break missingId;
      }

      id = R.id.rvTemplateList;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      id = R.id.slActivity;
      ShadowLayout slActivity = ViewBindings.findChildViewById(rootView, id);
      if (slActivity == null) {
        break missingId;
      }

      id = R.id.slLevel;
      ShadowLayout slLevel = ViewBindings.findChildViewById(rootView, id);
      if (slLevel == null) {
        break missingId;
      }

      id = R.id.slReferenceImageGenerate;
      ShadowLayout slReferenceImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (slReferenceImageGenerate == null) {
        break missingId;
      }

      id = R.id.slReferenceTextGenerate;
      ShadowLayout slReferenceTextGenerate = ViewBindings.findChildViewById(rootView, id);
      if (slReferenceTextGenerate == null) {
        break missingId;
      }

      id = R.id.slReferenceVideoGenerate;
      ShadowLayout slReferenceVideoGenerate = ViewBindings.findChildViewById(rootView, id);
      if (slReferenceVideoGenerate == null) {
        break missingId;
      }

      id = R.id.srlRefreshRoot;
      // Same pattern for the refresh container. A missing view here means that all earlier
      // lookups, from appBar on, already succeeded.
      SmartRefreshLayout srlRefreshRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRefreshRoot == null) {
        break missingId;
      }

      id = R.id.tvIntegral;
      TextView tvIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegral == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvReferenceImageGenerate;
      TextView tvReferenceImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceImageGenerate == null) {
        break missingId;
      }

      id = R.id.tvReferenceTextGenerate;
      TextView tvReferenceTextGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceTextGenerate == null) {
        break missingId;
      }

      id = R.id.tvReferenceVideoGenerate;
      AppCompatTextView tvReferenceVideoGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceVideoGenerate == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      // Last lookup. Getting past this check means every required child was found.
      AppCompatTextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView itself is not looked up; it is cast to
      // ConstraintLayout, which throws ClassCastException if the layout's top element is of
      // another class.
      return new FragmentHomeRoot2Binding((ConstraintLayout) rootView, appBar, brActivity,
          clRefreshRoot, clRefreshRootContent, ctlRefreshRoot, cvTemplateError, flTemplateContent,
          ivIntegral, ivLogo, ivReferenceImageGenerate, ivReferenceTextGenerate,
          ivReferenceVideoGenerate, ivUser, rlIntegral, rvTemplateList, slActivity, slLevel,
          slReferenceImageGenerate, slReferenceTextGenerate, slReferenceVideoGenerate,
          srlRefreshRoot, tvIntegral, tvLevel, tvReferenceImageGenerate, tvReferenceTextGenerate,
          tvReferenceVideoGenerate, tvTemplateTitle);
    }
    // Turns the numeric ID left in id into its full resource name, in package:type/entry form, so
    // the message names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers get either a fully filled binding or an
    // exception, never a partial one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
