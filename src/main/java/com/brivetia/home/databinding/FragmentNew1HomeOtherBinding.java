/*
 * Holds typed references to the views of the fragment_new1_home_other layout, which has a
 * FrameLayout root containing a MagicIndicator and a ViewPager2. Both inflate overloads pass the
 * new view tree to bind. bind looks up each child by id and either returns a filled instance or
 * throws, naming the first view it could not find, so a returned binding never has a null field.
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

public final class FragmentNew1HomeOtherBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator tbHomeTobIndicator;

  @NonNull
  public final ViewPager2 vp2Home;

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static FragmentNew1HomeOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNew1HomeOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so it can supply layout params for the root; false keeps the
    // inflater from attaching it, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.fragment_new1_home_other, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private FragmentNew1HomeOtherBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator tbHomeTobIndicator, @NonNull ViewPager2 vp2Home) {
    this.rootView = rootView;
    this.tbHomeTobIndicator = tbHomeTobIndicator;
    this.vp2Home = vp2Home;
  }

  @NonNull
  public static FragmentNew1HomeOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tbHomeTobIndicator;
      MagicIndicator tbHomeTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbHomeTobIndicator == null) {
        break missingId;
      }

      id = R.id.vp2Home;
      ViewPager2 vp2Home = ViewBindings.findChildViewById(rootView, id);
      if (vp2Home == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other root type fails here with
      // a ClassCastException.
      return new FragmentNew1HomeOtherBinding((FrameLayout) rootView, tbHomeTobIndicator, vp2Home);
    }
    // Example: if neither view is present, the first check breaks out while id still equals
    // R.id.tbHomeTobIndicator, so the message names that resource and vp2Home is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
