/*
 * Binds fragment_my_subject, rooted at a ConstraintLayout, exposing a LinearLayout, a
 * MagicIndicator, a TextView and a ViewPager2. Either inflate overload inflates the layout and
 * passes the new root to bind. bind resolves the four views by ID in declaration order and
 * constructs the binding only once every one is present. A missing view produces a
 * NullPointerException whose message carries the resource name of the first absent ID.
 */
package com.brivetia.mine.databinding;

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

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.brivetia.R;

public final class FragmentMySubjectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutTabBar;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final TextView tvCreateSubject;

  @NonNull
  public final ViewPager2 vpMySubject;

  /**
   * Reachable only through bind, so every field is non-null once an instance exists.
   */
  private FragmentMySubjectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout layoutTabBar, @NonNull MagicIndicator tbTemplateTobIndicator,
      @NonNull TextView tvCreateSubject, @NonNull ViewPager2 vpMySubject) {
    this.rootView = rootView;
    this.layoutTabBar = layoutTabBar;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.tvCreateSubject = tvCreateSubject;
    this.vpMySubject = vpMySubject;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySubjectBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is created without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySubjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so this call returns the layout root itself rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_my_subject, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySubjectBinding bind(@NonNull View rootView) {
    int id;
    // On failure, id holds the last ID tried. For example, if tvCreateSubject is absent, the first
    // two lookups succeed, id becomes R.id.tvCreateSubject, and vpMySubject is never looked up.
    missingId: {
      id = R.id.layoutTabBar;
      LinearLayout layoutTabBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTabBar == null) {
        break missingId;
      }

      id = R.id.tbTemplateTobIndicator;
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = R.id.tvCreateSubject;
      TextView tvCreateSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateSubject == null) {
        break missingId;
      }

      id = R.id.vpMySubject;
      ViewPager2 vpMySubject = ViewBindings.findChildViewById(rootView, id);
      if (vpMySubject == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a ConstraintLayout.
      return new FragmentMySubjectBinding((ConstraintLayout) rootView, layoutTabBar,
          tbTemplateTobIndicator, tvCreateSubject, vpMySubject);
    }
    // getResourceName resolves through the root's Resources, so the message shows the ID's name
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
