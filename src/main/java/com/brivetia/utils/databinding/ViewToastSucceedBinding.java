/*
 * Binds the succeed-toast layout to typed fields. inflate loads the layout without attaching it,
 * optionally adds it to a parent, and hands the root to bind. bind looks up the one required text
 * view and casts the root to ShadowLayout. A missing child ends in a NullPointerException naming
 * that view's resource.
 */
package com.brivetia.utils.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lihang.ShadowLayout;
import com.brivetia.R;
public final class ViewToastSucceedBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public static ViewToastSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the layout standalone, with no parent
    // layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view itself afterward, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_toast_succeed, parent, false);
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

  private ViewToastSucceedBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @NonNull
  public static ViewToastSucceedBinding bind(@NonNull View rootView) {
    // id holds the view that could not be found, for the error message.
    int id;
    missingId: {
      id = android.R.id.message;
      // Uses the platform id android.R.id.message, not one from this app's R, so the layout must
      // give its text view that id.
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a ShadowLayout, or this cast throws ClassCastException.
      return new ViewToastSucceedBinding((ShadowLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
