/*
 * Ties R.layout.dialog_welcome to typed fields whose root is a ShadowLayout. inflate builds the
 * tree and passes the root to bind, which finds seven child views by id, including a
 * CreditNumberView and five TextViews. bind creates the binding only when all seven are present.
 * getRoot returns the same ShadowLayout that bind received.
 */
package com.brivetia.navcomponent.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.view.CreditNumberView;

public final class DialogWelcomeBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final CreditNumberView creditNumberView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivFireWorks;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameters run in bind's lookup order, with ivFireWorks last, while the fields declare it
   * fourth. Each assignment matches by name, so the two orders need not agree.
   */
  private DialogWelcomeBinding(@NonNull ShadowLayout rootView, @NonNull TextView btnConfirm,
      @NonNull CreditNumberView creditNumberView, @NonNull TextView tvContent,
      @NonNull TextView tvCredit, @NonNull TextView tvLabel, @NonNull TextView tvTitle,
      @NonNull ImageView ivFireWorks) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.creditNumberView = creditNumberView;
    this.tvContent = tvContent;
    this.tvCredit = tvCredit;
    this.tvLabel = tvLabel;
    this.tvTitle = tvTitle;
    this.ivFireWorks = ivFireWorks;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the layout root instead of parent, which bind needs.
    // parent still supplies the layout params.
    View root = inflater.inflate(R.layout.dialog_welcome, parent, false);
    if (attachToParent) {
      // Only taken when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeBinding bind(@NonNull View rootView) {
    // The id last looked up is kept so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.creditNumberView;
      CreditNumberView creditNumberView = ViewBindings.findChildViewById(rootView, id);
      if (creditNumberView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCredit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Checked last, so in a layout lacking both tvTitle and ivFireWorks the error names tvTitle,
      // the first absent view in this order.
      id = R.id.ivFireWorks;
      ImageView ivFireWorks = ViewBindings.findChildViewById(rootView, id);
      if (ivFireWorks == null) {
        break missingId;
      }

      return new DialogWelcomeBinding((ShadowLayout) rootView, btnConfirm, creditNumberView,
          tvContent, tvCredit, tvLabel, tvTitle, ivFireWorks);
    }
    // getResourceName gives a readable name such as package:id/ivFireWorks instead of the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A layout missing any of the seven views stops here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
