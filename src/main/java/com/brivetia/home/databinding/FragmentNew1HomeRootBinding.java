/*
 * Holds typed references to the views of the fragment_new1_home_root layout, which has a
 * FrameLayout root containing a MagicIndicator and a ViewPager2. Both inflate overloads end in
 * bind. bind resolves each child by id and either returns an instance with every field set or
 * throws, naming the first view that was not found.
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

public final class FragmentNew1HomeRootBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MagicIndicator tbHomeTobIndicator;

  @NonNull
  public final ViewPager2 vp2Home;

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static FragmentNew1HomeRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNew1HomeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only so it can take layout params from it; false defers
    // attaching, which happens only if attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_new1_home_root, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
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

  private FragmentNew1HomeRootBinding(@NonNull FrameLayout rootView,
      @NonNull MagicIndicator tbHomeTobIndicator, @NonNull ViewPager2 vp2Home) {
    this.rootView = rootView;
    this.tbHomeTobIndicator = tbHomeTobIndicator;
    this.vp2Home = vp2Home;
  }

  @NonNull
  public static FragmentNew1HomeRootBinding bind(@NonNull View rootView) {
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

      // The cast requires a FrameLayout root; any other root type throws a ClassCastException
      // here.
      return new FragmentNew1HomeRootBinding((FrameLayout) rootView, tbHomeTobIndicator, vp2Home);
    }
    // Example: when tbHomeTobIndicator is found but vp2Home is not, id holds R.id.vp2Home at the
    // break, and getResourceName turns it into the resource name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
