/*
 * Binds the tag-editing dialog layout, rooted in a ShadowLayout, to typed references for its close
 * container, save text, clearable edit field and title. Every inflate path ends in bind, which
 * resolves the four children in a fixed order. The binding is built only if all four are found.
 * The first child that is missing aborts the call with a NullPointerException carrying that
 * child's resource name.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.base.ui.weiget.ClearAbleEditText;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class DialogEditCreatingTagBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final FrameLayout ivClose;

  @NonNull
  public final AppCompatTextView tvSave;

  @NonNull
  public final ClearAbleEditText tvText;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static DialogEditCreatingTagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the XML root, and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditCreatingTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, so the returned view is always the inflated
    // root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(LayoutIds.dialog_edit_creating_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  private DialogEditCreatingTagBinding(@NonNull ShadowLayout rootView,
      @NonNull FrameLayout ivClose, @NonNull AppCompatTextView tvSave,
      @NonNull ClearAbleEditText tvText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvSave = tvSave;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static DialogEditCreatingTagBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order ivClose, tvSave, tvText, tvTitle, and id is set again before each
    // one. A break therefore points at the first absent view, and the views after it are never
    // checked.
    missingId: {
      id = R.id.ivClose;
      FrameLayout ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvSave;
      AppCompatTextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvText;
      ClearAbleEditText tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting requires the root to be a ShadowLayout; binding a view of another type throws
      // ClassCastException.
      return new DialogEditCreatingTagBinding((ShadowLayout) rootView, ivClose, tvSave,
          tvText, tvTitle);
    }
    // getResourceName turns the numeric id into a "package:type/name" string for the message. It
    // throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
