/*
 * View binding for a LinearLayout screen that holds a title bar, a tab indicator and a
 * pull-to-refresh wrapper around a task RecyclerView. inflate builds the tree and hands it to
 * bind. bind looks up each required child by id and builds the binding only once all four are
 * found. Otherwise it throws, naming the first view it could not find.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brivetia.base.ui.weiget.CommonTitleBar;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityWorkflowHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvTasks;

  @NonNull
  public final MagicIndicator tbIndicator;

  @NonNull
  public final CommonTitleBar toolbar;

  private ActivityWorkflowHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout refresh, @NonNull RecyclerView rvTasks,
      @NonNull MagicIndicator tbIndicator, @NonNull CommonTitleBar toolbar) {
    this.rootView = rootView;
    this.refresh = refresh;
    this.rvTasks = rvTasks;
    this.tbIndicator = tbIndicator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkflowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkflowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. With attachToParent true the root is added afterwards, so parent must
    // then be non-null.
    View root = inflater.inflate(LayoutIds.activity_workflow_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkflowHistoryBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it still names the view that was
    // not found.
    int id;
    // Each failed lookup breaks out of this block and skips the return. For example, if refresh is
    // found but rvTasks is null, id still equals R.id.rvTasks when the error message is built.
    missingId: {
      id = R.id.refresh;
      SmartRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rvTasks;
      RecyclerView rvTasks = ViewBindings.findChildViewById(rootView, id);
      if (rvTasks == null) {
        break missingId;
      }

      id = R.id.tbIndicator;
      MagicIndicator tbIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbIndicator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      CommonTitleBar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, and the root must be a LinearLayout or this
      // cast throws.
      return new ActivityWorkflowHistoryBinding((LinearLayout) rootView, refresh, rvTasks,
          tbIndicator, toolbar);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
