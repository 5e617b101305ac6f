/*
 * Wraps the inflated fragment_assets_root layout, whose root is a LinearLayout, and holds typed
 * references to seven of its child views so callers need no repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind resolves every child by id and builds
 * the binding only when all of them are present. After construction the binding never changes, and
 * each field points at a view inside the tree that getRoot returns.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentAssetsRootBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as the concrete LinearLayout type
   * rather than a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenu;

  @NonNull
  public final FrameLayout tbTemplateBottom;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final FrameLayout tbTemplateTop;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvSelectAll;

  @NonNull
  public final ViewPager2 vp2Inspiration;

  private FragmentAssetsRootBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivMenu, @NonNull FrameLayout tbTemplateBottom,
      @NonNull MagicIndicator tbTemplateTobIndicator, @NonNull FrameLayout tbTemplateTop,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvSelectAll,
      @NonNull ViewPager2 vp2Inspiration) {
    this.rootView = rootView;
    this.ivMenu = ivMenu;
    this.tbTemplateBottom = tbTemplateBottom;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.tbTemplateTop = tbTemplateTop;
    this.tvCancel = tvCancel;
    this.tvSelectAll = tvSelectAll;
    this.vp2Inspiration = vp2Inspiration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetsRootBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetsRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent is
    // still passed so the root's layout params are generated for that container, and attaching is
    // done explicitly below.
    View root = inflater.inflate(LayoutResources.fragment_assets_root, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetsRootBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so when a view is missing the break leaves
    // id holding that view's id. For example, if ivMenu is found but tbTemplateBottom is not, the
    // error names tbTemplateBottom and the remaining five lookups are skipped.
    missingId: {
      id = ViewIds.ivMenu;
      AppCompatImageView ivMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivMenu == null) {
        break missingId;
      }

      id = ViewIds.tbTemplateBottom;
      FrameLayout tbTemplateBottom = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateBottom == null) {
        break missingId;
      }

      id = ViewIds.tbTemplateTobIndicator;
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = ViewIds.tbTemplateTop;
      FrameLayout tbTemplateTop = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTop == null) {
        break missingId;
      }

      id = ViewIds.tvCancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = ViewIds.tvSelectAll;
      AppCompatTextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = ViewIds.vp2Inspiration;
      ViewPager2 vp2Inspiration = ViewBindings.findChildViewById(rootView, id);
      if (vp2Inspiration == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // given root is not a LinearLayout.
      return new FragmentAssetsRootBinding((LinearLayout) rootView, ivMenu, tbTemplateBottom,
          tbTemplateTobIndicator, tbTemplateTop, tvCancel, tvSelectAll, vp2Inspiration);
    }
    // Turns the numeric id of the first missing view into its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
