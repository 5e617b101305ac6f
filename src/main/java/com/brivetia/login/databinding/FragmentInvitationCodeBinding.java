/*
 * Binds the fragment_invitation_code layout and exposes eight required children through public
 * final fields, with the ConstraintLayout root kept private behind getRoot. Inflation and binding
 * follow one path: inflate creates the tree under an optional parent, then bind resolves every
 * child by id. bind fails with the first missing child. Callers hold the returned instance and
 * read views from its fields instead of searching the tree again.
 */
package com.brivetia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.ClearAbleEditText;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.login.LoginLayoutIds;
import com.brivetia.login.LoginViewIds;

public final class FragmentInvitationCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShadowLayout btnGetCode;

  /**
   * clRoot is a child found under the root and is a different object from the one getRoot returns,
   * even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ClearAbleEditText etInput;

  @NonNull
  public final AppCompatImageView ivClose;

  /**
   * ivLogo is typed AppCompatTextView, so bind requires the view with this id to be a text view,
   * and callers get text view methods on it.
   */
  @NonNull
  public final AppCompatTextView ivLogo;

  @NonNull
  public final LinearLayout llInputBox;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final TextView tvGetCode;

  private FragmentInvitationCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShadowLayout btnGetCode, @NonNull ConstraintLayout clRoot,
      @NonNull ClearAbleEditText etInput, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatTextView ivLogo, @NonNull LinearLayout llInputBox,
      @NonNull StatusBarView statusBarView, @NonNull TextView tvGetCode) {
    this.rootView = rootView;
    this.btnGetCode = btnGetCode;
    this.clRoot = clRoot;
    this.etInput = etInput;
    this.ivClose = ivClose;
    this.ivLogo = ivLogo;
    this.llInputBox = llInputBox;
    this.statusBarView = statusBarView;
    this.tvGetCode = tvGetCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInvitationCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInvitationCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. Attachment, if asked for, happens in the next step,
    // so bind always receives the layout root.
    View root = inflater.inflate(LoginLayoutIds.fragment_invitation_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInvitationCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step assigns id before searching, so when the block is left id still holds the one that
    // failed. For example, a missing etInput leaves id at LoginViewIds.etInput, and the five
    // lookups after it never run.
    missingId: {
      id = LoginViewIds.btnGetCode;
      ShadowLayout btnGetCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetCode == null) {
        break missingId;
      }

      id = LoginViewIds.clRoot;
      ConstraintLayout clRoot = ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = LoginViewIds.etInput;
      // findChildViewById searches beneath rootView, so a view with this id elsewhere in the
      // window is not picked up.
      ClearAbleEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = LoginViewIds.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = LoginViewIds.ivLogo;
      AppCompatTextView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = LoginViewIds.llInputBox;
      LinearLayout llInputBox = ViewBindings.findChildViewById(rootView, id);
      if (llInputBox == null) {
        break missingId;
      }

      id = LoginViewIds.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = LoginViewIds.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      return new FragmentInvitationCodeBinding((ConstraintLayout) rootView, btnGetCode, clRoot,
          etInput, ivClose, ivLogo, llInputBox, statusBarView, tvGetCode);
    }
    // Failure is an unchecked NullPointerException, so callers need no try block, and a layout
    // lacking a view fails at bind time rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
