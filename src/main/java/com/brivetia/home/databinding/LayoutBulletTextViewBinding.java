/*
 * Binds the layout_bullet_text_view layout, a LinearLayout root with two TextViews held in final
 * fields. inflate creates the tree, and bind finds both views by id, throwing a
 * NullPointerException that names the first one missing.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutBulletTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBullet;

  @NonNull
  public final TextView tvContent;

  private LayoutBulletTextViewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBullet,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvBullet = tvBullet;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBulletTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBulletTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout's own root; a given parent only shapes
    // its layout params. A true attachToParent with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_bullet_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBulletTextViewBinding bind(@NonNull View rootView) {
    int id;
    // tvBullet is checked before tvContent, so if both are absent the message names tvBullet; id
    // always holds the id being looked up when the break happens.
    missingId: {
      id = R.id.tvBullet;
      TextView tvBullet = ViewBindings.findChildViewById(rootView, id);
      if (tvBullet == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new LayoutBulletTextViewBinding((LinearLayout) rootView, tvBullet, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
