/*
 * Holds typed references to the home screen views, covering the app bar, banner, refresh
 * containers, generate buttons, template list, pager and indicator. inflate builds the tree from
 * fragment_home_root and passes its root to bind. bind looks each child up by id in a fixed order;
 * only when every lookup succeeds does it cast the root to ConstraintLayout and call the private
 * constructor. Because all lookups run before construction, a layout missing any id never yields a
 * partly filled binding: the first absent id in that order is reported in a NullPointerException
 * instead.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lihang.ShadowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.base.ui.weiget.CommonViewError;
import com.youth.banner.Banner;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Instances do not change after bind; every public field is final and non-null, so callers can
 * read them without null checks for as long as they hold the binding.
 */
public final class FragmentHomeRootBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind rather than a looked-up child, so it has no
   * id lookup of its own.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Banner brActivity;

  @NonNull
  public final ShadowLayout btnReferenceImageGenerate;

  @NonNull
  public final ShadowLayout btnReferenceToImageGenerate;

  @NonNull
  public final ShadowLayout btnReferenceVideoGenerate;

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
  public final AppCompatImageView ivActivityNotice;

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
  public final RecyclerView rvTemplateList;

  @NonNull
  public final ShadowLayout slActivity;

  @NonNull
  public final ShadowLayout slReferenceImageGenerate;

  @NonNull
  public final ShadowLayout slReferenceToImageGenerate;

  /**
   * Declared as CardView, unlike the other sl fields, so the element with this id must be a
   * CardView or a subclass; a ShadowLayout there would fail the assignment in bind.
   */
  @NonNull
  public final CardView slReferenceVideoGenerate;

  @NonNull
  public final SmartRefreshLayout srlRefreshRoot;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final TextView tvReferenceImageGenerate;

  @NonNull
  public final TextView tvReferenceToImage;

  @NonNull
  public final AppCompatTextView tvTemplateTitle;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup, and callers get only
   * View methods without a cast.
   */
  @NonNull
  public final View viduActivityNoticeDot;

  @NonNull
  public final ViewPager2 vpTemplateList;

  /**
   * Passes no parent, so the root's layout attributes get no container to build params from; use
   * the three-argument form when the result goes into a known ViewGroup.
   */
  @NonNull
  public static FragmentHomeRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's own root rather than the parent;
    // attaching happens next, after the parent has supplied layout params.
    View root = inflater.inflate(R.layout.fragment_home_root, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private, so the only way to get an instance is through bind or inflate, which ensure each
   * argument was found; it only stores references and checks nothing.
   */
  private FragmentHomeRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Banner brActivity,
      @NonNull ShadowLayout btnReferenceImageGenerate,
      @NonNull ShadowLayout btnReferenceToImageGenerate,
      @NonNull ShadowLayout btnReferenceVideoGenerate,
      @NonNull CoordinatorLayout clRefreshRoot,
      @NonNull ConstraintLayout clRefreshRootContent,
      @NonNull CollapsingToolbarLayout ctlRefreshRoot,
      @NonNull CommonViewError cvTemplateError, @NonNull FrameLayout flTemplateContent,
      @NonNull AppCompatImageView ivActivityNotice, @NonNull AppCompatImageView ivLogo,
      @NonNull AppCompatImageView ivReferenceImageGenerate,
      @NonNull AppCompatImageView ivReferenceTextGenerate,
      @NonNull AppCompatImageView ivReferenceVideoGenerate, @NonNull AppCompatImageView ivUser,
      @NonNull RecyclerView rvTemplateList, @NonNull ShadowLayout slActivity,
      @NonNull ShadowLayout slReferenceImageGenerate,
      @NonNull ShadowLayout slReferenceToImageGenerate,
      @NonNull CardView slReferenceVideoGenerate, @NonNull SmartRefreshLayout srlRefreshRoot,
      @NonNull MagicIndicator tbTemplateTobIndicator,
      @NonNull TextView tvReferenceImageGenerate, @NonNull TextView tvReferenceToImage,
      @NonNull AppCompatTextView tvTemplateTitle, @NonNull View viduActivityNoticeDot,
      @NonNull ViewPager2 vpTemplateList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.brActivity = brActivity;
    this.btnReferenceImageGenerate = btnReferenceImageGenerate;
    this.btnReferenceToImageGenerate = btnReferenceToImageGenerate;
    this.btnReferenceVideoGenerate = btnReferenceVideoGenerate;
    this.clRefreshRoot = clRefreshRoot;
    this.clRefreshRootContent = clRefreshRootContent;
    this.ctlRefreshRoot = ctlRefreshRoot;
    this.cvTemplateError = cvTemplateError;
    this.flTemplateContent = flTemplateContent;
    this.ivActivityNotice = ivActivityNotice;
    this.ivLogo = ivLogo;
    this.ivReferenceImageGenerate = ivReferenceImageGenerate;
    this.ivReferenceTextGenerate = ivReferenceTextGenerate;
    this.ivReferenceVideoGenerate = ivReferenceVideoGenerate;
    this.ivUser = ivUser;
    this.rvTemplateList = rvTemplateList;
    this.slActivity = slActivity;
    this.slReferenceImageGenerate = slReferenceImageGenerate;
    this.slReferenceToImageGenerate = slReferenceToImageGenerate;
    this.slReferenceVideoGenerate = slReferenceVideoGenerate;
    this.srlRefreshRoot = srlRefreshRoot;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.tvReferenceImageGenerate = tvReferenceImageGenerate;
    this.tvReferenceToImage = tvReferenceToImage;
    this.tvTemplateTitle = tvTemplateTitle;
    this.viduActivityNoticeDot = viduActivityNoticeDot;
    this.vpTemplateList = vpTemplateList;
  }

  @NonNull
  public static FragmentHomeRootBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is declared outside the labeled block so the code
    // after the block can still read it when a lookup breaks out.
    int id;
    // Breaking out of this block skips the return and lands on the throw; reaching the return
    // means every lookup succeeded.
    missingId: {
      id = R.id.appBar;
      // findChildViewById searches the root's children, not the root itself. Its generic result is
      // cast to the declared type at this assignment, so a view of the wrong class under this id
      // throws ClassCastException instead of breaking out.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // Lookups run strictly in this order, so when several ids are absent only the earliest one
      // here is reported; once it is added, the next run reports the following one.
      id = R.id.brActivity;
      Banner brActivity = ViewBindings.findChildViewById(rootView, id);
      if (brActivity == null) {
        break missingId;
      }

      id = R.id.btnReferenceImageGenerate;
      ShadowLayout btnReferenceImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnReferenceImageGenerate == null) {
        break missingId;
      }

      id = R.id.btnReferenceToImageGenerate;
      ShadowLayout btnReferenceToImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnReferenceToImageGenerate == null) {
        break missingId;
      }

      id = R.id.btnReferenceVideoGenerate;
      ShadowLayout btnReferenceVideoGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnReferenceVideoGenerate == null) {
        break missingId;
      }

      // Containers and their contents are looked up independently by id; nothing here checks that
      // one is nested inside the other.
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

      id = R.id.ivActivityNotice;
      AppCompatImageView ivActivityNotice = ViewBindings.findChildViewById(rootView, id);
      if (ivActivityNotice == null) {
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

      id = R.id.slReferenceImageGenerate;
      ShadowLayout slReferenceImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (slReferenceImageGenerate == null) {
        break missingId;
      }

      id = R.id.slReferenceToImageGenerate;
      ShadowLayout slReferenceToImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (slReferenceToImageGenerate == null) {
        break missingId;
      }

      id = R.id.slReferenceVideoGenerate;
      CardView slReferenceVideoGenerate = ViewBindings.findChildViewById(rootView, id);
      if (slReferenceVideoGenerate == null) {
        break missingId;
      }

      id = R.id.srlRefreshRoot;
      SmartRefreshLayout srlRefreshRoot = ViewBindings.findChildViewById(rootView, id);
      if (srlRefreshRoot == null) {
        break missingId;
      }

      id = R.id.tbTemplateTobIndicator;
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = R.id.tvReferenceImageGenerate;
      TextView tvReferenceImageGenerate = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceImageGenerate == null) {
        break missingId;
      }

      id = R.id.tvReferenceToImage;
      TextView tvReferenceToImage = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceToImage == null) {
        break missingId;
      }

      id = R.id.tvTemplateTitle;
      AppCompatTextView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // The resource id is vidu_activity_notice_dot while the field is viduActivityNoticeDot, so a
      // text search for one spelling will not find the other.
      id = R.id.vidu_activity_notice_dot;
      View viduActivityNoticeDot = ViewBindings.findChildViewById(rootView, id);
      if (viduActivityNoticeDot == null) {
        break missingId;
      }

      id = R.id.vpTemplateList;
      ViewPager2 vpTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateList == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a missing id is reported before a wrong
      // root type would raise ClassCastException.
      return new FragmentHomeRootBinding((ConstraintLayout) rootView, appBar, brActivity,
          btnReferenceImageGenerate, btnReferenceToImageGenerate, btnReferenceVideoGenerate,
          clRefreshRoot, clRefreshRootContent, ctlRefreshRoot, cvTemplateError, flTemplateContent,
          ivActivityNotice, ivLogo, ivReferenceImageGenerate, ivReferenceTextGenerate,
          ivReferenceVideoGenerate, ivUser, rvTemplateList, slActivity, slReferenceImageGenerate,
          slReferenceToImageGenerate, slReferenceVideoGenerate, srlRefreshRoot,
          tbTemplateTobIndicator, tvReferenceImageGenerate, tvReferenceToImage, tvTemplateTitle,
          viduActivityNoticeDot, vpTemplateList);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message is
    // readable, for example ending in id/ivUser when that view is absent. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown here, as in the other bind methods shown, so a caller can
    // handle a missing view the same way for every binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
