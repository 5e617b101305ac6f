/*
 * Binds the item_grid_dir layout, a CardView root holding three image views and a name text view.
 * Both inflate overloads funnel into bind. bind resolves ivCheck, ivDir, ivMark and tvName in that
 * order and builds the binding only if all four exist. Otherwise it throws, naming the first id it
 * could not find. The fields are final, so one binding always refers to one view tree.
 */
package com.brivetia.assets.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.assets.LayoutResources;
import com.brivetia.assets.ViewIds;

public final class ItemGridDirBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivDir;

  @NonNull
  public final AppCompatImageView ivMark;

  @NonNull
  public final AppCompatTextView tvName;

  private ItemGridDirBinding(@NonNull CardView rootView, @NonNull AppCompatImageView ivCheck,
      @NonNull AppCompatImageView ivDir, @NonNull AppCompatImageView ivMark,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivDir = ivDir;
    this.ivMark = ivMark;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridDirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridDirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. The parent only shapes the layout params, and attaching is done
    // explicitly below.
    View root = inflater.inflate(LayoutResources.item_grid_dir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridDirBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of the steps decides which id is reported. For example, if ivCheck is present
      // but ivDir and tvName are absent, id still holds ViewIds.ivDir at the break, so only ivDir
      // is named.
      id = ViewIds.ivCheck;
      AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = ViewIds.ivDir;
      AppCompatImageView ivDir = ViewBindings.findChildViewById(rootView, id);
      if (ivDir == null) {
        break missingId;
      }

      id = ViewIds.ivMark;
      AppCompatImageView ivMark = ViewBindings.findChildViewById(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = ViewIds.tvName;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Runs only when all four lookups returned views. The root must also be a CardView, or the
      // cast throws.
      return new ItemGridDirBinding((CardView) rootView, ivCheck, ivDir, ivMark, tvName);
    }
    // getResourceName converts the stored id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
