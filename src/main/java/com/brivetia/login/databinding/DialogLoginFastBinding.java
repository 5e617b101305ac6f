/*
 * Binds the dialog_login_fast layout, whose only required child is tvInvitationCode, under a
 * RoundLinearLayout root. inflate builds the tree and bind checks for that child before
 * constructing the binding.
 */
package com.brivetia.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.round.RoundLinearLayout;
import com.brivetia.login.LoginLayoutIds;
import com.brivetia.login.LoginViewIds;

public final class DialogLoginFastBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvInvitationCode;

  private DialogLoginFastBinding(@NonNull RoundLinearLayout rootView,
      @NonNull AppCompatTextView tvInvitationCode) {
    this.rootView = rootView;
    this.tvInvitationCode = tvInvitationCode;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginFastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from any container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginFastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LoginLayoutIds.dialog_login_fast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginFastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Only one lookup guards the block, so a missing tvInvitationCode is the only case that
    // reaches the exception below.
    missingId: {
      id = LoginViewIds.tvInvitationCode;
      AppCompatTextView tvInvitationCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInvitationCode == null) {
        break missingId;
      }

      // rootView must be a RoundLinearLayout; any other root type fails this cast.
      return new DialogLoginFastBinding((RoundLinearLayout) rootView, tvInvitationCode);
    }
    // The resource name is resolved only on failure, so a successful bind does no name lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
