/*
 * Binds fragment_new1_home_item_recommend, a FrameLayout that holds a MagicIndicator and a
 * ViewPager2. inflate builds the tree and passes its root to bind. bind looks both children up by
 * id and constructs the holder only when both are found; otherwise it throws with the resource
 * name of the missing id.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentNew1HomeItemRecommendBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator tbIndicator;

  @NonNull
  public final ViewPager2 vp2ViewPager;

  @NonNull
  public static FragmentNew1HomeItemRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNew1HomeItemRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach, so it returns the layout root; the parent, when given, still
    // supplies layout params for it.
    View root = inflater.inflate(R.layout.fragment_new1_home_item_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentNew1HomeItemRecommendBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator tbIndicator, @NonNull ViewPager2 vp2ViewPager) {
    this.rootView = rootView;
    this.tbIndicator = tbIndicator;
    this.vp2ViewPager = vp2ViewPager;
  }

  @NonNull
  public static FragmentNew1HomeItemRecommendBinding bind(@NonNull View rootView) {
    int id;
    // tbIndicator is checked first, so if both views are absent the message names only
    // tbIndicator.
    missingId: {
      id = R.id.tbIndicator;
      MagicIndicator tbIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbIndicator == null) {
        break missingId;
      }

      id = R.id.vp2ViewPager;
      ViewPager2 vp2ViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vp2ViewPager == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed, so a root of another type
      // throws ClassCastException here rather than the missing-id error.
      return new FragmentNew1HomeItemRecommendBinding((FrameLayout) rootView, tbIndicator,
          vp2ViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
