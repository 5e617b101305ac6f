/*
 * Binds a layout with a FrameLayout root holding one Banner view from the com.youth.banner
 * library, exposed as bannerMarketing. The inflate overloads create the view tree and pass it to
 * bind. bind looks up the banner by id and either wraps both views or throws a
 * NullPointerException carrying the id's resource name. Callers either attach the view to a parent
 * themselves or let the three-argument inflate do it.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;
import com.youth.banner.Banner;

public final class LayoutInspirationMarketingBannerContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Banner bannerMarketing;

  private LayoutInspirationMarketingBannerContainerBinding(@NonNull FrameLayout rootView,
      @NonNull Banner bannerMarketing) {
    this.rootView = rootView;
    this.bannerMarketing = bannerMarketing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInspirationMarketingBannerContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; with false, parent may be null and only
   * informs the inflated root's layout params.
   */
  @NonNull
  public static LayoutInspirationMarketingBannerContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(InspirationLayouts.layout_inspiration_marketing_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInspirationMarketingBannerContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is assigned before the search so the error path can name it.
      id = InspirationIds.bannerMarketing;
      Banner bannerMarketing = ViewBindings.findChildViewById(rootView, id);
      if (bannerMarketing == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout.
      return new LayoutInspirationMarketingBannerContainerBinding((FrameLayout) rootView,
          bannerMarketing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
