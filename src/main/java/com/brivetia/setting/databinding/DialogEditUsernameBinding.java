/*
 * Binds the username-edit dialog layout's views to typed fields, so callers reach the close frame,
 * title text, editable name field and save text without their own lookups. Both inflate overloads
 * build the view tree and hand its root to bind. bind looks up the four children, builds the
 * binding or throws, and can also be called on a view inflated elsewhere.
 */
package com.brivetia.setting.databinding;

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
import com.brivetia.setting.SettingIds;
import com.brivetia.setting.SettingLayouts;

public final class DialogEditUsernameBinding implements ViewBinding {
  /**
   * Root of the layout, typed as ShadowLayout so getRoot returns it without a cast; bind casts the
   * root to this type, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final FrameLayout ivSettingEditNameClose;

  @NonNull
  public final TextView settingEditName;

  @NonNull
  public final ClearAbleEditText tvSettingEditName;

  @NonNull
  public final AppCompatTextView tvSettingEditNameSave;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private DialogEditUsernameBinding(@NonNull ShadowLayout rootView,
      @NonNull FrameLayout ivSettingEditNameClose, @NonNull TextView settingEditName,
      @NonNull ClearAbleEditText tvSettingEditName,
      @NonNull AppCompatTextView tvSettingEditNameSave) {
    this.rootView = rootView;
    this.ivSettingEditNameClose = ivSettingEditNameClose;
    this.settingEditName = settingEditName;
    this.tvSettingEditName = tvSettingEditName;
    this.tvSettingEditNameSave = tvSettingEditNameSave;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root rather than parent, while
    // a non-null parent still supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(SettingLayouts.dialog_edit_username, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a parent must be given in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditUsernameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the one not found.
    int id;
    // A break leaves this block with id still set and falls through to the throw. For example, if
    // both settingEditName and the save view are absent, the lookup stops at settingEditName and
    // only that name is reported.
    missingId: {
      id = SettingIds.ivSettingEditNameClose;
      FrameLayout ivSettingEditNameClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingEditNameClose == null) {
        break missingId;
      }

      id = SettingIds.settingEditName;
      TextView settingEditName = ViewBindings.findChildViewById(rootView, id);
      if (settingEditName == null) {
        break missingId;
      }

      id = SettingIds.tvSettingEditName;
      ClearAbleEditText tvSettingEditName = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingEditName == null) {
        break missingId;
      }

      id = SettingIds.tvSettingEditNameSave;
      AppCompatTextView tvSettingEditNameSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingEditNameSave == null) {
        break missingId;
      }

      return new DialogEditUsernameBinding((ShadowLayout) rootView, ivSettingEditNameClose,
          settingEditName, tvSettingEditName, tvSettingEditNameSave);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
