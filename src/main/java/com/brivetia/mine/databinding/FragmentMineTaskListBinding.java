/*
 * Binds the fragment_mine_task_list layout, rooted at a FrameLayout, to typed references for a
 * LinearLayout, a ShimmerFrameLayout, a MagicIndicator and a ViewPager2. The inflate overloads
 * inflate the layout and defer to bind. bind finds the four views by ID in a fixed order and
 * builds the binding only when all four exist. Otherwise it throws a NullPointerException naming
 * the first ID not found.
 */
package com.brivetia.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.facebook.shimmer.ShimmerFrameLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.brivetia.R;

public final class FragmentMineTaskListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final MagicIndicator tablayout;

  @NonNull
  public final ViewPager2 vp2MineViewPager;

  private FragmentMineTaskListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llContent, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull MagicIndicator tablayout, @NonNull ViewPager2 vp2MineViewPager) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.shimmerLayout = shimmerLayout;
    this.tablayout = tablayout;
    this.vp2MineViewPager = vp2MineViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so the view passed to bind is always the
    // new root; passing parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_mine_task_list, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineTaskListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before the lookup, so breaking out leaves id set to the view that
    // was not found. For example, if only tablayout is missing, llContent and shimmerLayout
    // succeed and the message names tablayout.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.tablayout;
      MagicIndicator tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      // The lookup only searches below the root passed to bind, so this ID is resolved within this
      // layout's own hierarchy.
      id = R.id.vp2MineViewPager;
      ViewPager2 vp2MineViewPager = ViewBindings.findChildViewById(rootView, id);
      if (vp2MineViewPager == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException when the layout's root is not a
      // FrameLayout.
      return new FragmentMineTaskListBinding((FrameLayout) rootView, llContent, shimmerLayout,
          tablayout, vp2MineViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
