/*
 * Binds the welcome video page's inflated layout to typed references. Both inflate overloads build
 * the view tree and pass it to bind, which looks up the player by id and wraps the root. Every
 * path ends in bind, so its lookup and its cast run each time.
 */
package com.brivetia.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.R;
import com.brivetia.video.CommonVideoPlay;

/**
 * Binding for fragment_welcome_video (the welcome pager's video page): the root and its player.
 */
public final class FragmentWelcomeVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommonVideoPlay pvWelcomePlayerView;

  private FragmentWelcomeVideoBinding(@NonNull FrameLayout rootView,
      @NonNull CommonVideoPlay pvWelcomePlayerView) {
    this.rootView = rootView;
    this.pvWelcomePlayerView = pvWelcomePlayerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with false and attached afterwards. This gets layout params from
    // parent but adds the view only when asked; a true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_welcome_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeVideoBinding bind(@NonNull View rootView) {
    int id = R.id.pvWelcomePlayerView;
    CommonVideoPlay pvWelcomePlayerView = ViewBindings.findChildViewById(rootView, id);
    if (pvWelcomePlayerView == null) {
      // A layout without pvWelcomePlayerView fails here at bind time, with the missing id's
      // resource name in the message, instead of leaving the field null.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
    // The cast throws ClassCastException unless the layout's root is a FrameLayout.
    return new FragmentWelcomeVideoBinding((FrameLayout) rootView, pvWelcomePlayerView);
  }
}
