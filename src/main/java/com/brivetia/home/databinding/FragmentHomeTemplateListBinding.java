/*
 * Binds fragment_home_template_list, whose root element is the RecyclerView itself, so no child
 * lookup by id is needed. inflate creates the view and forwards it to bind, which only checks for
 * null and casts.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentHomeTemplateListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvTemplateList;

  @NonNull
  public static FragmentHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Override
  public RecyclerView getRoot() {
    return rootView;
  }

  private FragmentHomeTemplateListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvTemplateList) {
    this.rootView = rootView;
    this.rvTemplateList = rvTemplateList;
  }

  @NonNull
  public static FragmentHomeTemplateListBinding bind(@NonNull View rootView) {
    // A null root stops here with NullPointerException naming the parameter; a non-null root of
    // another type fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root view itself is the list.
    RecyclerView rvTemplateList = (RecyclerView) rootView;
    // The same RecyclerView fills both constructor arguments, so rvTemplateList and getRoot()
    // return one object.
    return new FragmentHomeTemplateListBinding(rvTemplateList, rvTemplateList);
  }
}
