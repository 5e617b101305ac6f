/*
 * Holds typed references to the views of the privacy dialog layout so callers avoid repeated id
 * lookups. The inflate overloads create the layout, attach it only on request, and hand the root
 * to bind. bind finds each required child by id and builds the binding, or throws on the first
 * child it cannot find. flRootPrivacy is not looked up: it is the root view itself, so it and
 * getRoot return the same object.
 */
package com.brivetia.onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.LayoutResources;
import app.resource.Id;

public final class FragmentPrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnAccept;

  @NonNull
  public final AppCompatButton btnNotAccept;

  @NonNull
  public final AppCompatTextView content;

  @NonNull
  public final ConstraintLayout flRootPrivacy;

  @NonNull
  public final NestedScrollView nsScrollView;

  @NonNull
  public final AppCompatTextView title;

  private FragmentPrivacyDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnAccept, @NonNull AppCompatButton btnNotAccept,
      @NonNull AppCompatTextView content, @NonNull ConstraintLayout flRootPrivacy,
      @NonNull NestedScrollView nsScrollView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnNotAccept = btnNotAccept;
    this.content = content;
    this.flRootPrivacy = flRootPrivacy;
    this.nsScrollView = nsScrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is left to the next lines so
    // bind always receives the inflated root itself.
    View root = inflater.inflate(LayoutResources.fragment_privacy_dialog, parent, false);
    // When attachToParent is true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each check records its id before the lookup, so a break leaves id holding the first missing
    // child; for example, if btnAccept exists but btnNotAccept does not, id is Id.btnNotAccept
    // when the block exits.
    missingId: {
      id = Id.btnAccept;
      AppCompatButton btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = Id.btnNotAccept;
      AppCompatButton btnNotAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAccept == null) {
        break missingId;
      }

      id = Id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a ConstraintLayout fails
      // with ClassCastException rather than the missing-view error.
      ConstraintLayout flRootPrivacy = (ConstraintLayout) rootView;

      id = Id.nsScrollView;
      NestedScrollView nsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nsScrollView == null) {
        break missingId;
      }

      id = Id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentPrivacyDialogBinding((ConstraintLayout) rootView, btnAccept, btnNotAccept,
          content, flRootPrivacy, nsScrollView, title);
    }
    // Reached only through a break; getResourceName turns the failing numeric id into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
