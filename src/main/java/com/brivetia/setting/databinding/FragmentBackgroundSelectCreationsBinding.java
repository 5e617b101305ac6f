/*
 * Inflates fragment_background_select_creations and exposes its LinearLayout root with a back
 * ImageView, two ShadowLayout/TextView pairs and a ViewPager2, each found by id. inflate passes
 * the new root to bind, which looks up the six children in field order and calls the private
 * constructor only when all are present; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivetia.R;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.lihang.ShadowLayout;

/**
 * Binding for layout fragment_background_select_creations.xml (written in the form of the generated view bindings).
 */
public final class FragmentBackgroundSelectCreationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ShadowLayout slAll;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final ShadowLayout slFavorite;

  @NonNull
  public final TextView tvFavorite;

  /**
   * Declared as ViewPager2, so a view of another type under this id fails with ClassCastException
   * when bind assigns its lookup result.
   */
  @NonNull
  public final ViewPager2 vp2Creations;

  private FragmentBackgroundSelectCreationsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ShadowLayout slAll, @NonNull TextView tvAll, @NonNull ShadowLayout slFavorite, @NonNull TextView tvFavorite, @NonNull ViewPager2 vp2Creations) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.slAll = slAll;
    this.tvAll = tvAll;
    this.slFavorite = slFavorite;
    this.tvFavorite = tvFavorite;
    this.vp2Creations = vp2Creations;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackgroundSelectCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, so the
    // container's defaults apply when the caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBackgroundSelectCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_background_select_creations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackgroundSelectCreationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below, so when several views are missing only the first is
    // reported, ivBack before slAll and so on.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.slAll;
      ShadowLayout slAll = ViewBindings.findChildViewById(rootView, id);
      if (slAll == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.slFavorite;
      ShadowLayout slFavorite = ViewBindings.findChildViewById(rootView, id);
      if (slFavorite == null) {
        break missingId;
      }

      id = R.id.tvFavorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = R.id.vp2Creations;
      ViewPager2 vp2Creations = ViewBindings.findChildViewById(rootView, id);
      if (vp2Creations == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new FragmentBackgroundSelectCreationsBinding((LinearLayout) rootView, ivBack, slAll, tvAll, slFavorite, tvFavorite, vp2Creations);
    }
    // getResourceName gives the id's full package:type/entry name, so a missing tvAll is reported
    // by name rather than by its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

