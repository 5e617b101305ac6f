/*
 * Gives typed access to the views of the activity_main layout, either by inflating it or by
 * binding a root that is already inflated. Both inflate overloads end in bind. bind looks up each
 * required view by id in a fixed order and hands them all to the private constructor, so a binding
 * exists only once every view has been found. The first id not found stops the lookups and is
 * reported by its resource name in a NullPointerException.
 */
package com.brivetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;

/**
 * Binding for activity_main: the page container and the bottom tab bar of MainActivity.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMainContent;

  @NonNull
  public final FrameLayout flMainTab3;

  @NonNull
  public final AppCompatImageView fabCreate;

  @NonNull
  public final ImageView ivMainTab3;

  @NonNull
  public final ProgressBar pbMainTab3;

  @NonNull
  public final LinearLayout tab;

  @NonNull
  public final TextView tvMainTab0;

  @NonNull
  public final TextView tvMainTab1;

  /**
   * Bound as an AppCompatImageView, even though it shares the tv prefix of the text tabs around
   * it.
   */
  @NonNull
  public final AppCompatImageView tvMainTab2;

  @NonNull
  public final TextView tvMainTab3Num;

  @NonNull
  public final TextView tvMainTab4;

  /**
   * Private, so instances come only from bind, after all eleven child views have been found.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMainContent,
      @NonNull FrameLayout flMainTab3,
      @NonNull AppCompatImageView fabCreate,
      @NonNull ImageView ivMainTab3,
      @NonNull ProgressBar pbMainTab3,
      @NonNull LinearLayout tab,
      @NonNull TextView tvMainTab0,
      @NonNull TextView tvMainTab1,
      @NonNull AppCompatImageView tvMainTab2,
      @NonNull TextView tvMainTab3Num,
      @NonNull TextView tvMainTab4) {
    this.rootView = rootView;
    this.flMainContent = flMainContent;
    this.flMainTab3 = flMainTab3;
    this.fabCreate = fabCreate;
    this.ivMainTab3 = ivMainTab3;
    this.pbMainTab3 = pbMainTab3;
    this.tab = tab;
    this.tvMainTab0 = tvMainTab0;
    this.tvMainTab1 = tvMainTab1;
    this.tvMainTab2 = tvMainTab2;
    this.tvMainTab3Num = tvMainTab3Num;
    this.tvMainTab4 = tvMainTab4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_ attributes are not turned into layout params until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater returns the parent rather than the
    // inflated view when it attaches, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it still holds the id that failed and the
    // message names that exact view.
    int id;
    // Each failed lookup breaks out of this labeled block, and only falling through to its end
    // builds a binding.
    missingId: {
      id = R.id.flMainContent;
      FrameLayout flMainContent = ViewBindings.findChildViewById(rootView, id);
      if (flMainContent == null) {
        break missingId;
      }

      id = R.id.flMainTab3;
      FrameLayout flMainTab3 = ViewBindings.findChildViewById(rootView, id);
      if (flMainTab3 == null) {
        break missingId;
      }

      id = R.id.fabCreate;
      AppCompatImageView fabCreate = ViewBindings.findChildViewById(rootView, id);
      if (fabCreate == null) {
        break missingId;
      }

      id = R.id.ivMainTab3;
      ImageView ivMainTab3 = ViewBindings.findChildViewById(rootView, id);
      if (ivMainTab3 == null) {
        break missingId;
      }

      id = R.id.pbMainTab3;
      ProgressBar pbMainTab3 = ViewBindings.findChildViewById(rootView, id);
      if (pbMainTab3 == null) {
        break missingId;
      }

      id = R.id.tab;
      LinearLayout tab = ViewBindings.findChildViewById(rootView, id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.tvMainTab0;
      TextView tvMainTab0 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTab0 == null) {
        break missingId;
      }

      id = R.id.tvMainTab1;
      TextView tvMainTab1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTab1 == null) {
        break missingId;
      }

      id = R.id.tvMainTab2;
      AppCompatImageView tvMainTab2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTab2 == null) {
        break missingId;
      }

      id = R.id.tvMainTab3Num;
      TextView tvMainTab3Num = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTab3Num == null) {
        break missingId;
      }

      id = R.id.tvMainTab4;
      TextView tvMainTab4 = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTab4 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast requires the root to be a
      // LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, flMainContent, flMainTab3, fabCreate, ivMainTab3, pbMainTab3, tab, tvMainTab0, tvMainTab1, tvMainTab2, tvMainTab3Num, tvMainTab4);
    }
    // getResourceName turns the numeric id into its package:type/name form; only the first missing
    // view is reported, since the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
