/*
 * Holds typed references to the welcome guide layout's logo, video player and two shadowed buttons
 * under a FrameLayout root. inflate creates the layout without attaching, adds it to the parent
 * only on request, then calls bind. bind resolves the four children in a fixed order and either
 * builds the binding or throws, naming the first id it could not find.
 */
package com.brivetia.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.video.CommonVideoPlay;

import app.resource.LayoutResources;
import app.resource.Id;

public final class FragmentWelcomeGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final CommonVideoPlay pvWelcomePlayerView;

  @NonNull
  public final ShadowLayout slSkip;

  @NonNull
  public final ShadowLayout slStartCreating;

  private FragmentWelcomeGuideBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivLogo, @NonNull CommonVideoPlay pvWelcomePlayerView,
      @NonNull ShadowLayout slSkip, @NonNull ShadowLayout slStartCreating) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.pvWelcomePlayerView = pvWelcomePlayerView;
    this.slSkip = slSkip;
    this.slStartCreating = slStartCreating;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWelcomeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWelcomeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false applies its layout params while keeping the
    // returned view the layout root that bind expects.
    View root = inflater.inflate(LayoutResources.fragment_welcome_guide, parent, false);
    // A true attachToParent needs a non-null parent, else addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWelcomeGuideBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A break leaves id set to the lookup that failed, so the error below names that child; if all
    // four are found, the return inside the block runs and the throw is never reached.
    missingId: {
      id = Id.ivLogo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = Id.pvWelcomePlayerView;
      CommonVideoPlay pvWelcomePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (pvWelcomePlayerView == null) {
        break missingId;
      }

      id = Id.slSkip;
      ShadowLayout slSkip = ViewBindings.findChildViewById(rootView, id);
      if (slSkip == null) {
        break missingId;
      }

      id = Id.slStartCreating;
      ShadowLayout slStartCreating = ViewBindings.findChildViewById(rootView, id);
      if (slStartCreating == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root that is not a FrameLayout throws ClassCastException
      // here.
      return new FragmentWelcomeGuideBinding((FrameLayout) rootView, ivLogo, pvWelcomePlayerView,
          slSkip, slStartCreating);
    }
    // getResourceName gives the readable name of the id kept from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
