/*
 * Binds the inspiration holder fragment layout, looking up its create button, tab bar, indicator
 * and pager in a fixed order. Each failed lookup jumps out of the labeled block with id still
 * pointing at that view, and the shared tail turns it into a NullPointerException carrying the
 * resource name. The root is cast to ConstraintLayout only after all four views are found.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.inspiration.InspirationIds;
import com.brivetia.inspiration.InspirationLayouts;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentInspirationHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCreateSubject;

  @NonNull
  public final LinearLayout layoutTabBar;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final ViewPager2 vp2InspirationHolder;

  private FragmentInspirationHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCreateSubject, @NonNull LinearLayout layoutTabBar,
      @NonNull MagicIndicator tbTemplateTobIndicator, @NonNull ViewPager2 vp2InspirationHolder) {
    this.rootView = rootView;
    this.btnCreateSubject = btnCreateSubject;
    this.layoutTabBar = layoutTabBar;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.vp2InspirationHolder = vp2InspirationHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspirationHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspirationHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets inflation build layout params for it without attaching; attaching
    // happens below only on request.
    View root = inflater.inflate(InspirationLayouts.fragment_inspiration_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspirationHolderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The button is checked first, so a layout missing several views reports btnCreateSubject
      // before the others.
      id = InspirationIds.btnCreateSubject;
      TextView btnCreateSubject = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateSubject == null) {
        break missingId;
      }

      id = InspirationIds.layoutTabBar;
      LinearLayout layoutTabBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabBar == null) {
        break missingId;
      }

      id = InspirationIds.tbTemplateTobIndicator;
      // The lookup does not check the view's class; a view with this id of another class fails at
      // the assignment with ClassCastException.
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = InspirationIds.vp2InspirationHolder;
      ViewPager2 vp2InspirationHolder = ViewBindings.findChildViewById(rootView, id);
      if (vp2InspirationHolder == null) {
        break missingId;
      }

      // The root is cast only here, so a wrong root type shows up after the child checks pass.
      return new FragmentInspirationHolderBinding((ConstraintLayout) rootView, btnCreateSubject,
          layoutTabBar, tbTemplateTobIndicator, vp2InspirationHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only vp2InspirationHolder is absent, the first three checks pass and the message
    // names that pager's id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
