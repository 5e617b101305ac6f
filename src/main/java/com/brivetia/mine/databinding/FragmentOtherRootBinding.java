/*
 * Binds the fragment_other_root layout to typed, non-null fields, so callers reach its views
 * directly instead of looking them up by id. The inflate overloads build the view tree and pass
 * its root to bind. bind resolves every required child by id in a fixed order, wraps four included
 * sub-layouts in their own binding classes, and hands everything to the private constructor. If
 * any child is absent, bind throws a NullPointerException naming the first missing id, so a
 * returned binding always has every field set. The fields are final and are assigned once, in the
 * constructor.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.brivetia.base.ui.databinding.LayoutViewErrorBinding;
import com.brivetia.base.ui.view.PictureVideoPlayer;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.brivetia.R;

public final class FragmentOtherRootBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts it to FrameLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ConstraintLayout errorView;

  /**
   * A nested binding for the included error layout, not the included view itself. The included
   * view is reached through this object's getRoot.
   */
  @NonNull
  public final LayoutViewErrorBinding errorViewContent;

  @NonNull
  public final ImageView mineErrorVeiwBack;

  /**
   * A binding wrapped around the included info layout. mineRootToolbar and mineRootUserInfoLayout
   * below are built the same way, so their child views are reached through those objects' own
   * fields.
   */
  @NonNull
  public final MineRootInfoLayoutBinding mineRootInfoLayout;

  /**
   * Held as a plain View, so bind checks only that it exists and applies no type-specific cast.
   */
  @NonNull
  public final View mineRootPanelPiner;

  @NonNull
  public final OtherRootToolbarBinding mineRootToolbar;

  @NonNull
  public final MineRootUserInfoLayoutBinding mineRootUserInfoLayout;

  @NonNull
  public final PictureVideoPlayer pictureVideoPlayer;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final MagicIndicator tabLayoutTop;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout userInfoLayout;

  @NonNull
  public final ViewPager2 vp2MineViewPager;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so no argument is null
   * here.
   */
  private FragmentOtherRootBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ConstraintLayout errorView, @NonNull LayoutViewErrorBinding errorViewContent,
      @NonNull ImageView mineErrorVeiwBack, @NonNull MineRootInfoLayoutBinding mineRootInfoLayout,
      @NonNull View mineRootPanelPiner, @NonNull OtherRootToolbarBinding mineRootToolbar,
      @NonNull MineRootUserInfoLayoutBinding mineRootUserInfoLayout,
      @NonNull PictureVideoPlayer pictureVideoPlayer, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull MagicIndicator tabLayoutTop, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout userInfoLayout, @NonNull ViewPager2 vp2MineViewPager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.errorView = errorView;
    this.errorViewContent = errorViewContent;
    this.mineErrorVeiwBack = mineErrorVeiwBack;
    this.mineRootInfoLayout = mineRootInfoLayout;
    this.mineRootPanelPiner = mineRootPanelPiner;
    this.mineRootToolbar = mineRootToolbar;
    this.mineRootUserInfoLayout = mineRootUserInfoLayout;
    this.pictureVideoPlayer = pictureVideoPlayer;
    this.swipeRefresh = swipeRefresh;
    this.tabLayoutTop = tabLayoutTop;
    this.toolbar = toolbar;
    this.userInfoLayout = userInfoLayout;
    this.vp2MineViewPager = vp2MineViewPager;
  }

  /**
   * Returns the view that bind received, which is the inflated layout root when the binding comes
   * from inflate.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOtherRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and the root is
    // left unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtherRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets the inflater create layout params
    // for the root from parent. Attaching is then decided separately below.
    View root = inflater.inflate(R.layout.fragment_other_root, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOtherRootBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when a lookup fails and control breaks out of the block, id
    // still holds the identifier of the view that was not found.
    int id;
    // A labeled block used as a single failure exit: every null check breaks here, skipping the
    // constructor call and falling through to the error below.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.error_view;
      ConstraintLayout errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.error_view_content;
      // Included layouts are fetched as plain Views and handed to their own binding's bind. That
      // call checks the sub-layout's children and may throw its own NullPointerException before
      // the remaining lookups here run.
      View errorViewContent = ViewBindings.findChildViewById(rootView, id);
      if (errorViewContent == null) {
        break missingId;
      }
      LayoutViewErrorBinding binding_errorViewContent = LayoutViewErrorBinding.bind(errorViewContent);

      id = R.id.mine_error_veiw_back;
      ImageView mineErrorVeiwBack = ViewBindings.findChildViewById(rootView, id);
      if (mineErrorVeiwBack == null) {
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
      OtherRootToolbarBinding binding_mineRootToolbar = OtherRootToolbarBinding.bind(mineRootToolbar);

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

      // Reached only when all fifteen lookups have succeeded. The cast throws ClassCastException
      // if rootView is not a FrameLayout.
      return new FragmentOtherRootBinding((FrameLayout) rootView, appbar, collapsingToolbarLayout,
          errorView, binding_errorViewContent, mineErrorVeiwBack, binding_mineRootInfoLayout,
          mineRootPanelPiner, binding_mineRootToolbar, binding_mineRootUserInfoLayout,
          pictureVideoPlayer, swipeRefresh, tabLayoutTop, toolbar, userInfoLayout, vp2MineViewPager);
    }
    // Turns the failing id into its full resource name in package:type/entry form, so the message
    // points at the exact view. Lookups stop at the first failure, so only one id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
