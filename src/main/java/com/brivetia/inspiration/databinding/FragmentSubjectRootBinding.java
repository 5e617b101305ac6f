/*
 * Holds typed references to the subject-root layout: an activity banner with its rectangle
 * indicator, a MagicIndicator tab strip, a title text and a ViewPager2. inflate builds the view
 * tree and hands its root to bind; bind can also be called on a tree that was inflated elsewhere.
 * bind checks the five children in field order. It either returns a complete binding or throws
 * NullPointerException naming the first id it could not find.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentSubjectRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner bannerAct;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final MagicIndicator tbSubjectIndicator;

  @NonNull
  public final TextView tvSubjectTitle;

  @NonNull
  public final ViewPager2 vp2Subject;

  /**
   * Private, so only bind calls this, after every argument has passed its null check.
   */
  private FragmentSubjectRootBinding(@NonNull LinearLayout rootView, @NonNull Banner bannerAct,
      @NonNull RectangleIndicator indicator, @NonNull MagicIndicator tbSubjectIndicator,
      @NonNull TextView tvSubjectTitle, @NonNull ViewPager2 vp2Subject) {
    this.rootView = rootView;
    this.bannerAct = bannerAct;
    this.indicator = indicator;
    this.tbSubjectIndicator = tbSubjectIndicator;
    this.tvSubjectTitle = tvSubjectTitle;
    this.vp2Subject = vp2Subject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubjectRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubjectRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root, which bind needs, and not
    // the parent.
    View root = inflater.inflate(InspirationLayouts.fragment_subject_root, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubjectRootBinding bind(@NonNull View rootView) {
    int id;
    // A break from any failed lookup skips the return and goes to the error path, with id left at
    // the failed id. For example, a tree lacking only tbSubjectIndicator fails after bannerAct and
    // indicator have been found.
    missingId: {
      id = InspirationIds.bannerAct;
      Banner bannerAct = ViewBindings.findChildViewById(rootView, id);
      if (bannerAct == null) {
        break missingId;
      }

      id = InspirationIds.indicator;
      RectangleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = InspirationIds.tbSubjectIndicator;
      MagicIndicator tbSubjectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbSubjectIndicator == null) {
        break missingId;
      }

      id = InspirationIds.tvSubjectTitle;
      TextView tvSubjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectTitle == null) {
        break missingId;
      }

      id = InspirationIds.vp2Subject;
      ViewPager2 vp2Subject = ViewBindings.findChildViewById(rootView, id);
      if (vp2Subject == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentSubjectRootBinding((LinearLayout) rootView, bannerAct, indicator,
          tbSubjectIndicator, tvSubjectTitle, vp2Subject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
