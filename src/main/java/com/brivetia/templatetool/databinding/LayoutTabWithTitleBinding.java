/*
 * Binds a layout that is inflated directly into a parent the caller supplies, so that parent
 * itself serves as the binding's root. It exposes a LinearLayout tab container and a title
 * TextView. No inflate without a parent is offered, so these views always land inside an existing
 * container.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;

public final class LayoutTabWithTitleBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container the views were inflated into.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llItemTab;

  @NonNull
  public final TextView tvItemTitle;

  private LayoutTabWithTitleBinding(@NonNull View rootView, @NonNull LinearLayout llItemTab,
      @NonNull TextView tvItemTitle) {
    this.rootView = rootView;
    this.llItemTab = llItemTab;
    this.tvItemTitle = tvItemTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabWithTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.ll_item_tab;
      LinearLayout llItemTab = ViewBindings.findChildViewById(rootView, id);
      if (llItemTab == null) {
        break missingId;
      }

      id = ViewIds.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      return new LayoutTabWithTitleBinding(rootView, llItemTab, tvItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTabWithTitleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check fails early with a named
    // exception before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutIds.layout_tab_with_title, parent);
    // With a parent and no flag, inflate attaches the views to it. The children are therefore
    // searched under parent, which becomes the root returned by getRoot.
    return bind(parent);
  }
}
