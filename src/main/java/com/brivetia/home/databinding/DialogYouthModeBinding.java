/*
 * Wraps the dialog_youth_mode layout so callers get typed references to its text views and linear
 * layout. inflate builds the tree and forwards its root to bind, which may also be called on a
 * root inflated elsewhere. bind checks each required child and either builds the holder or throws,
 * naming the first id it could not find.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogYouthModeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout clRoot;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final LinearLayout youthLl;

  @NonNull
  public static DialogYouthModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogYouthModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false, so it can supply layout params while inflate still
    // returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.dialog_youth_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  private DialogYouthModeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clRoot,
      @NonNull TextView leftTv, @NonNull TextView rightTv, @NonNull LinearLayout youthLl) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.leftTv = leftTv;
    this.rightTv = rightTv;
    this.youthLl = youthLl;
  }

  @NonNull
  public static DialogYouthModeBinding bind(@NonNull View rootView) {
    // clRoot is the root itself, so clRoot and getRoot() are one object; a root of another type
    // fails this cast with ClassCastException.
    FrameLayout clRoot = (FrameLayout) rootView;

    int id;
    // Each failed lookup breaks out with id still holding the id just tried. For example, if
    // left_tv exists but right_tv does not, the message ends with right_tv's full resource name.
    missingId: {
      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.youth_ll;
      LinearLayout youthLl = ViewBindings.findChildViewById(rootView, id);
      if (youthLl == null) {
        break missingId;
      }

      return new DialogYouthModeBinding((FrameLayout) rootView, clRoot, leftTv, rightTv, youthLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
