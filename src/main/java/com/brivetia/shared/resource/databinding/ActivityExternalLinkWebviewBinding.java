/*
 * Binds the activity_external_link_webview layout, a ConstraintLayout root holding a Toolbar and a
 * WebView, to typed fields. Layout and id constants come from the app.resources classes. Both
 * inflate overloads pass the inflated root to bind, which finds the toolbar first and the web view
 * second.
 */
package com.brivetia.shared.resource.databinding;

import app.resources.Id;
import app.resources.LayoutResources;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityExternalLinkWebviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  private ActivityExternalLinkWebviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalLinkWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root built without parent layout params; placing it on screen is up to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalLinkWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot set to false lets the root get layout params that fit
    // that parent. addView below performs the actual attach when it is requested.
    View root = inflater.inflate(LayoutResources.activity_external_link_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalLinkWebviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing one can be reported by name
    int id;
    missingId: {
      id = Id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when both lookups found a view. The root must be a ConstraintLayout, or the
      // cast throws a ClassCastException.
      return new ActivityExternalLinkWebviewBinding((ConstraintLayout) rootView, toolbar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
