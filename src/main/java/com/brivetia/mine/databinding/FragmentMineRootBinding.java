/*
 * Gives a fragment typed access to the views of the fragment_mine_root layout, whose root is a
 * FrameLayout. Callers either inflate the layout through one of the two inflate overloads, which
 * both end in bind, or call bind directly on an existing root. bind looks up sixteen views and
 * four nested layouts by ID and wraps each nested layout in its own binding. It then passes
 * everything to the private constructor, so an instance only exists once every reference has been
 * found. If any ID is absent, no binding is built and a NullPointerException names the first
 * missing ID.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.base.ui.view.PictureVideoPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.brivetia.R;

/**
 * Every field is final and set only by the constructor, and only bind calls the constructor, so
 * the references never change after creation.
 */
public final class FragmentMineRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clDropdown;

  @NonNull
  public final LinearLayout clMineVipGetPoints;

  /**
   * Holds the binding built over the view with this ID, not the view itself; the child views
   * inside it are reached through that binding.
   */
  @NonNull
  public final MineRootMemberCardItemBinding clMineVipPremium;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final FrameLayout flCreationContainer;

  @NonNull
  public final ImageView ivFoldArrow;

  @NonNull
  public final MineRootInfoLayoutBinding mineRootInfoLayout;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View mineRootPanelPiner;

  @NonNull
  public final MineRootToolbarBinding mineRootToolbar;

  @NonNull
  public final MineRootUserInfoLayoutBinding mineRootUserInfoLayout;

  @NonNull
  public final PictureVideoPlayer pictureVideoPlayer;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final MagicIndicator tabLayout;

  @NonNull
  public final MagicIndicator tabLayoutTop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvDropdownText;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final ViewPager2 vp2MineViewPager;

  /**
   * Private so that only bind can create an instance, after all lookups have succeeded; it stores
   * the arguments without checking them again.
   */
  private FragmentMineRootBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clDropdown,
      @NonNull LinearLayout clMineVipGetPoints,
      @NonNull MineRootMemberCardItemBinding clMineVipPremium,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull FrameLayout flCreationContainer, @NonNull ImageView ivFoldArrow,
      @NonNull MineRootInfoLayoutBinding mineRootInfoLayout, @NonNull View mineRootPanelPiner,
      @NonNull MineRootToolbarBinding mineRootToolbar,
      @NonNull MineRootUserInfoLayoutBinding mineRootUserInfoLayout,
      @NonNull PictureVideoPlayer pictureVideoPlayer, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull MagicIndicator tabLayout, @NonNull MagicIndicator tabLayoutTop,
      @NonNull Toolbar toolbar, @NonNull TextView tvDropdownText,
      @NonNull ConstraintLayout userInfoLayout, @NonNull ViewPager2 vp2MineViewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.clContent = clContent;
    this.clDropdown = clDropdown;
    this.clMineVipGetPoints = clMineVipGetPoints;
    this.clMineVipPremium = clMineVipPremium;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.flCreationContainer = flCreationContainer;
    this.ivFoldArrow = ivFoldArrow;
    this.mineRootInfoLayout = mineRootInfoLayout;
    this.mineRootPanelPiner = mineRootPanelPiner;
    this.mineRootToolbar = mineRootToolbar;
    this.mineRootUserInfoLayout = mineRootUserInfoLayout;
    this.pictureVideoPlayer = pictureVideoPlayer;
    this.swipeRefresh = swipeRefresh;
    this.tabLayout = tabLayout;
    this.tabLayoutTop = tabLayoutTop;
    this.toolbar = toolbar;
    this.tvDropdownText = tvDropdownText;
    this.userInfoLayout = userInfoLayout;
    this.vp2MineViewPager = vp2MineViewPager;
  }

  /**
   * Returns the FrameLayout that bind received, the top of this layout's hierarchy.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attach set it would return the parent
    // instead of the new root, and bind needs the root. Passing parent still lets the root's
    // layout attributes become layout params.
    View root = inflater.inflate(R.layout.fragment_mine_root, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineRootBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the ID that failed,
    // while the success path returns from inside, so the code after the block runs only when a
    // view is missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the message names the
      // earliest one; for example, with both appbar and toolbar absent it reports appbar.
      id = R.id.appbar;
      // findChildViewById searches below the root; its generic result is cast to the declared
      // type, so a view of another class under this ID fails with ClassCastException at this
      // assignment.
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_dropdown;
      ConstraintLayout clDropdown = ViewBindings.findChildViewById(rootView, id);
      if (clDropdown == null) {
        break missingId;
      }

      id = R.id.clMineVipGetPoints;
      LinearLayout clMineVipGetPoints = ViewBindings.findChildViewById(rootView, id);
      if (clMineVipGetPoints == null) {
        break missingId;
      }

      id = R.id.clMineVipPremium;
      // A nested layout is found as a plain View and then handed to its own binding's bind instead
      // of being cast.
      View clMineVipPremium = ViewBindings.findChildViewById(rootView, id);
      if (clMineVipPremium == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so any exception from the nested bind propagates
      // before later IDs here are checked.
      MineRootMemberCardItemBinding binding_clMineVipPremium = MineRootMemberCardItemBinding.bind(clMineVipPremium);

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.flCreationContainer;
      FrameLayout flCreationContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCreationContainer == null) {
        break missingId;
      }

      id = R.id.iv_fold_arrow;
      ImageView ivFoldArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivFoldArrow == null) {
        break missingId;
      }

      id = R.id.mine_root_info_layout;
      View mineRootInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineRootInfoLayout == null) {
        break missingId;
      }
      MineRootInfoLayoutBinding binding_mineRootInfoLayout = MineRootInfoLayoutBinding.bind(mineRootInfoLayout);

      id = R.id.mine_root_panel_piner;
      View mineRootPanelPiner = ViewBindings.findChildViewById(rootView, id);
      if (mineRootPanelPiner == null) {
        break missingId;
      }

      id = R.id.mine_root_toolbar;
      View mineRootToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mineRootToolbar == null) {
        break missingId;
      }
      MineRootToolbarBinding binding_mineRootToolbar = MineRootToolbarBinding.bind(mineRootToolbar);

      id = R.id.mine_root_user_info_layout;
      View mineRootUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (mineRootUserInfoLayout == null) {
        break missingId;
      }
      MineRootUserInfoLayoutBinding binding_mineRootUserInfoLayout = MineRootUserInfoLayoutBinding.bind(mineRootUserInfoLayout);

      id = R.id.pictureVideoPlayer;
      PictureVideoPlayer pictureVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (pictureVideoPlayer == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      MagicIndicator tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout_top;
      MagicIndicator tabLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTop == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvDropdownText;
      TextView tvDropdownText = ViewBindings.findChildViewById(rootView, id);
      if (tvDropdownText == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      ConstraintLayout userInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.vp2MineViewPager;
      ViewPager2 vp2MineViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vp2MineViewPager == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // here, after all lookups have already succeeded.
      return new FragmentMineRootBinding((FrameLayout) rootView, appbar, clContent, clDropdown,
          clMineVipGetPoints, binding_clMineVipPremium, collapsingToolbarLayout, flCreationContainer,
          ivFoldArrow, binding_mineRootInfoLayout, mineRootPanelPiner, binding_mineRootToolbar,
          binding_mineRootUserInfoLayout, pictureVideoPlayer, swipeRefresh, tabLayout, tabLayoutTop,
          toolbar, tvDropdownText, userInfoLayout, vp2MineViewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
