/*
 * Holds the item_parameter row, a LinearLayout root with a divider and a parameter text view, so
 * callers can set the text or show the divider without searching for them. inflate builds the row
 * and passes it to bind. bind finds both children by id, returns a binding only if both exist, and
 * otherwise throws a NullPointerException naming the absent id.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
public final class ItemParameterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget carrying the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvParameter;

  private ItemParameterBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView tvParameter) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvParameter = tvParameter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParameterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParameterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the row itself. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(LayoutIds.item_parameter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParameterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The layout id is tv_parameter, so a missing view is reported under that name, not under
      // the field name tvParameter.
      id = R.id.tv_parameter;
      TextView tvParameter = ViewBindings.findChildViewById(rootView, id);
      if (tvParameter == null) {
        break missingId;
      }

      // Throws ClassCastException if the row root is not a LinearLayout, even after both children
      // were found.
      return new ItemParameterBinding((LinearLayout) rootView, divider, tvParameter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
