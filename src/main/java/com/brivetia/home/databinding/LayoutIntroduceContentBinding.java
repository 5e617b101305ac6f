/*
 * Binds the layout_introduce_content layout and exposes only its LinearLayout root, since no child
 * views are held as fields. The inflate overloads inflate detached and add the root to the parent
 * by hand, as the other bindings here do, and bind does no id lookups.
 */
package com.brivetia.home.databinding;

import com.brivetia.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LayoutIntroduceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutIntroduceContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntroduceContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntroduceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_introduce_content, parent, false);
    // A true attachToParent with a null parent throws from addView before bind is reached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntroduceContentBinding bind(@NonNull View rootView) {
    // With no child lookups, the only checks are this null test and the cast below, which throws a
    // ClassCastException when the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutIntroduceContentBinding((LinearLayout) rootView);
  }
}
