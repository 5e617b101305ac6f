/*
 * Binds the fragment_login_verification_code layout, exposing a close icon, a status-bar view,
 * three text views and a VerificationCodeInputView. inflate reads the layout and hands the tree to
 * bind, which confirms all six children exist and then builds the binding around the
 * ConstraintLayout root. Fields are fixed at construction, so the views a caller holds are those
 * present when bind ran.
 */
package com.brivetia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.login.LoginLayoutIds;
import com.brivetia.login.LoginViewIds;
import com.brivetia.login.view.VerificationCodeInputView;

public final class FragmentLoginVerificationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvVerificationCode;

  @NonNull
  public final TextView tvVerificationCodeTitle;

  @NonNull
  public final TextView tvVerificationDesc;

  /**
   * Typed as the concrete VerificationCodeInputView so callers can use its own methods without
   * casting.
   */
  @NonNull
  public final VerificationCodeInputView vcvVerificationCode;

  private FragmentLoginVerificationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull StatusBarView statusBarView,
      @NonNull TextView tvVerificationCode, @NonNull TextView tvVerificationCodeTitle,
      @NonNull TextView tvVerificationDesc,
      @NonNull VerificationCodeInputView vcvVerificationCode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.statusBarView = statusBarView;
    this.tvVerificationCode = tvVerificationCode;
    this.tvVerificationCodeTitle = tvVerificationCodeTitle;
    this.tvVerificationDesc = tvVerificationDesc;
    this.vcvVerificationCode = vcvVerificationCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached and has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginVerificationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attachToParent false yields a detached root that still carries the
    // parent's layout params, ready to be added later.
    View root = inflater.inflate(LoginLayoutIds.fragment_login_verification_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginVerificationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // There are six lookups, but the exception names only one view per call, so fixing a layout
    // can reveal another missing id on the next run.
    missingId: {
      id = LoginViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = LoginViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = LoginViewIds.tvVerificationCode;
      TextView tvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCode == null) {
        break missingId;
      }

      id = LoginViewIds.tvVerificationCodeTitle;
      TextView tvVerificationCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationCodeTitle == null) {
        break missingId;
      }

      id = LoginViewIds.tvVerificationDesc;
      TextView tvVerificationDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVerificationDesc == null) {
        break missingId;
      }

      id = LoginViewIds.vcvVerificationCode;
      // If a view with this id exists but is not a VerificationCodeInputView, this assignment
      // throws ClassCastException instead of taking the missing-view path.
      VerificationCodeInputView vcvVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (vcvVerificationCode == null) {
        break missingId;
      }

      return new FragmentLoginVerificationCodeBinding((ConstraintLayout) rootView, ivClose,
          statusBarView, tvVerificationCode, tvVerificationCodeTitle, tvVerificationDesc,
          vcvVerificationCode);
    }
    // Only this path resolves a name, and reaching it means id holds the first child that failed.
    // For example, it names tvVerificationDesc when only that view is removed from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
