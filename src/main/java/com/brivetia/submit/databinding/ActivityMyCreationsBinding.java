/*
 * Binds the layout identified by SubmitLayoutIds.activity_my_creations to typed fields. inflate
 * builds the view tree and hands its root to bind, which looks up the back image view, status bar
 * view, MagicIndicator and ViewPager2 by ID and stores them with the root. Every field is final
 * and set once in the private constructor, so callers get instances only through inflate or bind.
 */
package com.brivetia.submit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.submit.SubmitViewIds;
import com.brivetia.submit.SubmitLayoutIds;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityMyCreationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final ViewPager2 vp2Creations;

  private ActivityMyCreationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull StatusBarView statusBarView,
      @NonNull MagicIndicator tbTemplateTobIndicator, @NonNull ViewPager2 vp2Creations) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.statusBarView = statusBarView;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.vp2Creations = vp2Creations;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCreationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root comes back detached and its layout params are
    // not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCreationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout root rather than the parent,
    // while parent still supplies layout params; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(SubmitLayoutIds.activity_my_creations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCreationsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so on the first null the break leaves id
    // naming that missing view, in declaration order; the label and the later local string share
    // the name missingId but live in separate namespaces.
    missingId: {
      id = SubmitViewIds.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = SubmitViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = SubmitViewIds.tbTemplateTobIndicator;
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = SubmitViewIds.vp2Creations;
      ViewPager2 vp2Creations = ViewBindings.findChildViewById(rootView, id);
      if (vp2Creations == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMyCreationsBinding((ConstraintLayout) rootView, ivBack, statusBarView,
          tbTemplateTobIndicator, vp2Creations);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
