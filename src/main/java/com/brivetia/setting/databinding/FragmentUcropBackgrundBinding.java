/*
 * Inflates fragment_ucrop_backgrund and binds its LinearLayout root to a cancel TextView, an
 * ImageView, a ShadowLayout with a TextView, and a FrameLayout. bind finds these five children by
 * id in field order and passes them to the private constructor, or throws a NullPointerException
 * naming the first id it cannot find.
 */
package com.brivetia.setting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.brivetia.R;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lihang.ShadowLayout;

/**
 * Binding for layout fragment_ucrop_backgrund.xml (written in the form of the generated view bindings).
 */
public final class FragmentUcropBackgrundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final ImageView ivPickImage;

  @NonNull
  public final ShadowLayout slSave;

  @NonNull
  public final TextView tvSave;

  /**
   * Typed as FrameLayout; whatever view is found under this id is cast to that type when bind
   * assigns it.
   */
  @NonNull
  public final FrameLayout flContainer;

  private FragmentUcropBackgrundBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull ImageView ivPickImage, @NonNull ShadowLayout slSave, @NonNull TextView tvSave, @NonNull FrameLayout flContainer) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.ivPickImage = ivPickImage;
    this.slSave = slSave;
    this.tvSave = tvSave;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcropBackgrundBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcropBackgrundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ucrop_backgrund, parent, false);
    // Only reached when attachToParent is true, in which case parent must be non-null or addView
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcropBackgrundBinding bind(@NonNull View rootView) {
    int id;
    // tvCancel is looked up first, so it is the id reported when the root lacks more than one of
    // these views.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.ivPickImage;
      ImageView ivPickImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPickImage == null) {
        break missingId;
      }

      id = R.id.slSave;
      ShadowLayout slSave = ViewBindings.findChildViewById(rootView, id);
      if (slSave == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root must also be a LinearLayout
      // for the cast to pass.
      return new FragmentUcropBackgrundBinding((LinearLayout) rootView, tvCancel, ivPickImage, slSave, tvSave, flContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

