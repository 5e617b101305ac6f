/*
 * Wraps the agreement dialog layout so callers reach its close icon and four text views through
 * typed fields rather than repeated lookups. Both inflate overloads read the layout and pass the
 * new tree to bind, which finds each required child and builds the instance. bind also works on
 * its own with a tree inflated elsewhere. All fields are final and set once, so a binding stays
 * tied to the tree it was built from.
 */
package com.brivetia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.login.LoginLayoutIds;
import com.brivetia.login.LoginViewIds;

public final class DialogLoginAgreementBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView tvConsent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNoConsent;

  @NonNull
  public final AppCompatTextView tvTitle;

  private DialogLoginAgreementBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvConsent,
      @NonNull AppCompatTextView tvContent, @NonNull AppCompatTextView tvNoConsent,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvConsent = tvConsent;
    this.tvContent = tvContent;
    this.tvNoConsent = tvNoConsent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself. The parent, when given,
    // only supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(LoginLayoutIds.dialog_login_agreement, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in field order and stop at the first absent view, so if both tvConsent and
    // tvTitle are missing the exception names tvConsent.
    missingId: {
      id = LoginViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = LoginViewIds.tvConsent;
      AppCompatTextView tvConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvConsent == null) {
        break missingId;
      }

      id = LoginViewIds.tvContent;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = LoginViewIds.tvNoConsent;
      AppCompatTextView tvNoConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvNoConsent == null) {
        break missingId;
      }

      id = LoginViewIds.tvTitle;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ShadowLayout.
      return new DialogLoginAgreementBinding((ShadowLayout) rootView, ivClose, tvConsent, tvContent,
          tvNoConsent, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message says
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
