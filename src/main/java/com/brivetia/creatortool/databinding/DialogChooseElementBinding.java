/*
 * View binding for the choose-element dialog. inflate inflates the layout, attaches it if asked,
 * and hands the root to bind. bind looks up the two text views by id and builds the binding,
 * throwing if either is absent. The root must be a ShadowLayout, and the binding only holds view
 * references without setting listeners or text.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class DialogChooseElementBinding implements ViewBinding {

  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView tvChooseImage;

  @NonNull
  public final AppCompatTextView tvChooseSubject;

  @NonNull
  public static DialogChooseElementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseElementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterwards, so the returned root is
    // always the inflated view. With attachToParent true and a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(LayoutIds.dialog_choose_element, parent, false);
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

  private DialogChooseElementBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView tvChooseImage, @NonNull AppCompatTextView tvChooseSubject) {
    this.rootView = rootView;
    this.tvChooseImage = tvChooseImage;
    this.tvChooseSubject = tvChooseSubject;
  }

  @NonNull
  public static DialogChooseElementBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that view's id, which is then resolved to
    // its resource name for the error. The first missing view in lookup order is the one reported.
    missingId: {
      id = R.id.tvChooseImage;
      AppCompatTextView tvChooseImage = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseImage == null) {
        break missingId;
      }

      id = R.id.tvChooseSubject;
      AppCompatTextView tvChooseSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseSubject == null) {
        break missingId;
      }

      // A root that is not a ShadowLayout fails here with ClassCastException rather than the
      // missing-view error.
      return new DialogChooseElementBinding((ShadowLayout) rootView, tvChooseImage,
          tvChooseSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
