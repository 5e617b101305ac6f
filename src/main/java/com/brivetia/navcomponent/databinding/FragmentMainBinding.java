/*
 * Binds the fragment_main layout, whose root is a LinearLayout, to a FragmentContainerView for
 * content, a tab LinearLayout and five tab views. Both inflate overloads go through bind, which
 * looks up the seven children in a fixed order and throws a NullPointerException naming the first
 * one that is absent, so no partial binding is returned.
 */
package com.brivetia.navcomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R.id;
import com.brivetia.R.layout;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView flMainContent;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final AppCompatTextView tvMainTab0;

  @NonNull
  public final AppCompatTextView tvMainTab1;

  /**
   * Despite sharing the naming pattern of the text tabs, this third tab is an AppCompatImageView,
   * so callers must use it as an image, not as text.
   */
  @NonNull
  public final AppCompatImageView tvMainTab2;

  @NonNull
  public final AppCompatTextView tvMainTab3;

  @NonNull
  public final AppCompatTextView tvMainTab4;

  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView flMainContent, @NonNull LinearLayout tab,
      @NonNull AppCompatTextView tvMainTab0, @NonNull AppCompatTextView tvMainTab1,
      @NonNull AppCompatImageView tvMainTab2, @NonNull AppCompatTextView tvMainTab3,
      @NonNull AppCompatTextView tvMainTab4) {
    this.rootView = rootView;
    this.flMainContent = flMainContent;
    this.tab = tab;
    this.tvMainTab0 = tvMainTab0;
    this.tvMainTab1 = tvMainTab1;
    this.tvMainTab2 = tvMainTab2;
    this.tvMainTab3 = tvMainTab3;
    this.tvMainTab4 = tvMainTab4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView below handles attachToParent, which needs a
    // non-null parent.
    View root = inflater.inflate(layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int viewId;
    // Lookup order matters for error reporting: if both tab and tvMainTab3 are missing, viewId is
    // still id.tab when the block is left, so only tab is named.
    missingId: {
      viewId = id.flMainContent;
      FragmentContainerView flMainContent = ViewBindings.findChildViewById(rootView, viewId);
      if (flMainContent == null) {
        break missingId;
      }

      viewId = id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, viewId);
      if (tab == null) {
        break missingId;
      }

      viewId = id.tvMainTab0;
      AppCompatTextView tvMainTab0 = ViewBindings.findChildViewById(rootView, viewId);
      if (tvMainTab0 == null) {
        break missingId;
      }

      viewId = id.tvMainTab1;
      AppCompatTextView tvMainTab1 = ViewBindings.findChildViewById(rootView, viewId);
      if (tvMainTab1 == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view with this id that is not an AppCompatImageView
      // fails here with ClassCastException, not with the missing-view error.
      viewId = id.tvMainTab2;
      AppCompatImageView tvMainTab2 = ViewBindings.findChildViewById(rootView, viewId);
      if (tvMainTab2 == null) {
        break missingId;
      }

      viewId = id.tvMainTab3;
      AppCompatTextView tvMainTab3 = ViewBindings.findChildViewById(rootView, viewId);
      if (tvMainTab3 == null) {
        break missingId;
      }

      viewId = id.tvMainTab4;
      AppCompatTextView tvMainTab4 = ViewBindings.findChildViewById(rootView, viewId);
      if (tvMainTab4 == null) {
        break missingId;
      }

      // Runs only after all seven lookups succeed; the root cast to LinearLayout fails if the
      // layout root has another type.
      return new FragmentMainBinding((LinearLayout) rootView, flMainContent, tab, tvMainTab0,
          tvMainTab1, tvMainTab2, tvMainTab3, tvMainTab4);
    }
    // getResourceName converts the numeric id held in viewId into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
