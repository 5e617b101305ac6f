/*
 * Binds the item_home_template_list2 layout to fields. The layout has a LinearLayout root holding
 * a FrameLayout title container, a RecyclerView, a SwipeToDetailView and a TextView. Both inflate
 * overloads end in bind. bind resolves the four ids in declaration order and constructs the
 * binding only when each one is found; otherwise it throws, naming the first missing resource. A
 * returned instance therefore always has all four views set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.home.home2.SwipeToDetailView;

public final class ItemHomeTemplateList2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTemplateListTitle;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public final SwipeToDetailView swipeToDetailView;

  @NonNull
  public final TextView tvTemplateListTitle;

  /**
   * Inflates with no parent, so the root is not attached and has no container layout params.
   */
  @NonNull
  public static ItemHomeTemplateList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTemplateList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; false defers attaching to the explicit
    // addView below.
    View root = inflater.inflate(R.layout.item_home_template_list2, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private ItemHomeTemplateList2Binding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTemplateListTitle, @NonNull RecyclerView rvTemplateList,
      @NonNull SwipeToDetailView swipeToDetailView, @NonNull TextView tvTemplateListTitle) {
    this.rootView = rootView;
    this.flTemplateListTitle = flTemplateListTitle;
    this.rvTemplateList = rvTemplateList;
    this.swipeToDetailView = swipeToDetailView;
    this.tvTemplateListTitle = tvTemplateListTitle;
  }

  @NonNull
  public static ItemHomeTemplateList2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.flTemplateListTitle;
      FrameLayout flTemplateListTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTemplateListTitle == null) {
        break missingId;
      }

      id = R.id.rvTemplateList;
      RecyclerView rvTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplateList == null) {
        break missingId;
      }

      id = R.id.swipeToDetailView;
      // The view's type comes from this declaration, so the view with this id must be a
      // SwipeToDetailView (or a subclass); any other view type makes this assignment throw a
      // ClassCastException instead of reaching the null check.
      SwipeToDetailView swipeToDetailView = ViewBindings.findChildViewById(rootView, id);
      if (swipeToDetailView == null) {
        break missingId;
      }

      id = R.id.tvTemplateListTitle;
      TextView tvTemplateListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateListTitle == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ItemHomeTemplateList2Binding((LinearLayout) rootView, flTemplateListTitle,
          rvTemplateList, swipeToDetailView, tvTemplateListTitle);
    }
    // Example: if flTemplateListTitle and rvTemplateList resolve but swipeToDetailView does not,
    // id holds R.id.swipeToDetailView at the break, so that name appears in the message and
    // tvTemplateListTitle is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
