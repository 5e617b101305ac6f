/*
 * Holds typed references to the views of the fragment_assets_creations layout so callers need no
 * per-view lookups. Either inflate method builds the view tree and hands its root to bind, which
 * looks up every required child by id in a fixed order and passes them all to the private
 * constructor. A missing child stops bind with a NullPointerException naming that id, so a binding
 * object exists only when all twenty-six child views were found. Every field is final and set
 * once, so the references stay tied to the tree that was bound.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;
import com.brivetia.base.ui.weiget.ClearAbleEditText;

public final class FragmentAssetsCreationsBinding implements ViewBinding {
  /**
   * The top-level view of the layout, cast to LinearLayout in bind; it is private and reached only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clBottomMenu;

  /**
   * Typed as the app's own ClearAbleEditText, so the view under this id must be that class or a
   * subclass, or bind fails with a ClassCastException.
   */
  @NonNull
  public final ClearAbleEditText etSearch;

  @NonNull
  public final HorizontalScrollView hsvBottomMenu;

  @NonNull
  public final AppCompatImageView ivFilter;

  @NonNull
  public final AppCompatImageView ivFilterIcon;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final AppCompatImageView ivSortIcon;

  @NonNull
  public final ConstraintLayout llFilter;

  @NonNull
  public final LinearLayout llMarked;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final ConstraintLayout llSort;

  /**
   * The lookup for this field needs a SmartRefreshLayout under its id, not just any ViewGroup.
   */
  @NonNull
  public final SmartRefreshLayout refreshAssets;

  @NonNull
  public final RecyclerView rvAssetsList;

  /**
   * Declared as a plain TextView, unlike the AppCompatTextView fields below, so bind accepts any
   * TextView under this id.
   */
  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final AppCompatTextView tvDelete;

  @NonNull
  public final AppCompatTextView tvDownload;

  @NonNull
  public final AppCompatTextView tvFilter;

  @NonNull
  public final AppCompatTextView tvMark;

  @NonNull
  public final AppCompatTextView tvMarked;

  @NonNull
  public final AppCompatTextView tvMove;

  @NonNull
  public final AppCompatTextView tvRename;

  @NonNull
  public final AppCompatTextView tvSelectNumbers;

  @NonNull
  public final AppCompatTextView tvSort;

  @NonNull
  public final AppCompatTextView tvWarn;

  /**
   * Typed only as View, so any view class is accepted under this id.
   */
  @NonNull
  public final View vLine;

  /**
   * Private, so bind is the only caller; it stores views that bind has already checked and does no
   * checks of its own.
   */
  private FragmentAssetsCreationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clBottomMenu, @NonNull ClearAbleEditText etSearch,
      @NonNull HorizontalScrollView hsvBottomMenu, @NonNull AppCompatImageView ivFilter,
      @NonNull AppCompatImageView ivFilterIcon, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivSort, @NonNull AppCompatImageView ivSortIcon,
      @NonNull ConstraintLayout llFilter, @NonNull LinearLayout llMarked,
      @NonNull LinearLayout llSearch, @NonNull ConstraintLayout llSort,
      @NonNull SmartRefreshLayout refreshAssets, @NonNull RecyclerView rvAssetsList,
      @NonNull TextView tvCancel, @NonNull AppCompatTextView tvDelete,
      @NonNull AppCompatTextView tvDownload, @NonNull AppCompatTextView tvFilter,
      @NonNull AppCompatTextView tvMark, @NonNull AppCompatTextView tvMarked,
      @NonNull AppCompatTextView tvMove, @NonNull AppCompatTextView tvRename,
      @NonNull AppCompatTextView tvSelectNumbers, @NonNull AppCompatTextView tvSort,
      @NonNull AppCompatTextView tvWarn, @NonNull View vLine) {
    this.rootView = rootView;
    this.clBottomMenu = clBottomMenu;
    this.etSearch = etSearch;
    this.hsvBottomMenu = hsvBottomMenu;
    this.ivFilter = ivFilter;
    this.ivFilterIcon = ivFilterIcon;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.ivSortIcon = ivSortIcon;
    this.llFilter = llFilter;
    this.llMarked = llMarked;
    this.llSearch = llSearch;
    this.llSort = llSort;
    this.refreshAssets = refreshAssets;
    this.rvAssetsList = rvAssetsList;
    this.tvCancel = tvCancel;
    this.tvDelete = tvDelete;
    this.tvDownload = tvDownload;
    this.tvFilter = tvFilter;
    this.tvMark = tvMark;
    this.tvMarked = tvMarked;
    this.tvMove = tvMove;
    this.tvRename = tvRename;
    this.tvSelectNumbers = tvSelectNumbers;
    this.tvSort = tvSort;
    this.tvWarn = tvWarn;
    this.vLine = vLine;
  }

  /**
   * Returns the same LinearLayout that bind received, which for the inflate methods is the root
   * they inflated.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * to anything.
   */
  @NonNull
  public static FragmentAssetsCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static FragmentAssetsCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; with attachToRoot false the
    // inflater returns the layout root itself rather than parent, which is what bind needs.
    View root = inflater.inflate(LayoutResources.fragment_assets_creations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated; a root that is not a LinearLayout passes every
   * lookup and then fails at the cast before construction.
   */
  @NonNull
  public static FragmentAssetsCreationsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found, and reaching the return means every lookup succeeded. For example, if clBottomMenu
    // and etSearch are found but hsvBottomMenu is not, the break skips the remaining twenty-three
    // lookups and id is ViewIds.hsvBottomMenu.
    missingId: {
      id = ViewIds.clBottomMenu;
      // findChildViewById searches the root's children rather than the root itself; a view of the
      // wrong class under the id throws ClassCastException on this assignment instead of taking
      // the break.
      LinearLayout clBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (clBottomMenu == null) {
        break missingId;
      }

      id = ViewIds.etSearch;
      ClearAbleEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = ViewIds.hsvBottomMenu;
      HorizontalScrollView hsvBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (hsvBottomMenu == null) {
        break missingId;
      }

      id = ViewIds.ivFilter;
      AppCompatImageView ivFilter = ViewBindings.findChildViewById(rootView, id);
      if (ivFilter == null) {
        break missingId;
      }

      id = ViewIds.ivFilterIcon;
      AppCompatImageView ivFilterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivFilterIcon == null) {
        break missingId;
      }

      id = ViewIds.ivSearch;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = ViewIds.ivSort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = ViewIds.ivSortIcon;
      AppCompatImageView ivSortIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortIcon == null) {
        break missingId;
      }

      id = ViewIds.llFilter;
      ConstraintLayout llFilter = ViewBindings.findChildViewById(rootView, id);
      if (llFilter == null) {
        break missingId;
      }

      id = ViewIds.llMarked;
      LinearLayout llMarked = ViewBindings.findChildViewById(rootView, id);
      if (llMarked == null) {
        break missingId;
      }

      id = ViewIds.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = ViewIds.llSort;
      ConstraintLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = ViewIds.refreshAssets;
      SmartRefreshLayout refreshAssets = ViewBindings.findChildViewById(rootView, id);
      if (refreshAssets == null) {
        break missingId;
      }

      id = ViewIds.rvAssetsList;
      RecyclerView rvAssetsList = ViewBindings.findChildViewById(rootView, id);
      if (rvAssetsList == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvDelete;
      AppCompatTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = ViewIds.tvDownload;
      AppCompatTextView tvDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvDownload == null) {
        break missingId;
      }

      id = ViewIds.tvFilter;
      AppCompatTextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = ViewIds.tvMark;
      AppCompatTextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = ViewIds.tvMarked;
      AppCompatTextView tvMarked = ViewBindings.findChildViewById(rootView, id);
      if (tvMarked == null) {
        break missingId;
      }

      id = ViewIds.tvMove;
      AppCompatTextView tvMove = ViewBindings.findChildViewById(rootView, id);
      if (tvMove == null) {
        break missingId;
      }

      id = ViewIds.tvRename;
      AppCompatTextView tvRename = ViewBindings.findChildViewById(rootView, id);
      if (tvRename == null) {
        break missingId;
      }

      id = ViewIds.tvSelectNumbers;
      AppCompatTextView tvSelectNumbers = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNumbers == null) {
        break missingId;
      }

      id = ViewIds.tvSort;
      AppCompatTextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = ViewIds.tvWarn;
      AppCompatTextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = ViewIds.vLine;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the order of the lookups
      // above.
      return new FragmentAssetsCreationsBinding((LinearLayout) rootView, clBottomMenu, etSearch,
          hsvBottomMenu, ivFilter, ivFilterIcon, ivSearch, ivSort, ivSortIcon, llFilter, llMarked,
          llSearch, llSort, refreshAssets, rvAssetsList, tvCancel, tvDelete, tvDownload, tvFilter,
          tvMark, tvMarked, tvMove, tvRename, tvSelectNumbers, tvSort, tvWarn, vLine);
    }
    // Reached only through a break, so id holds the first missing view; getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
