/*
 * View binding for fragment_creator_tool, the creator tool host (CreatorToolFragment): model name
 * and toolbar, the tab indicator and pager of the tool pages, and the task sheet (processing
 * filter, refresh layout and task list) over a mask. The layout's two view models are plain
 * fields that the fragment sets.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.creatortool.R;
import com.brivetia.creatortool.vm.CreatorToolSharedVM;
import com.brivetia.creatortool.vm.CreatorToolVM;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Nothing checks that the looked-up views exist: bind only casts the root, and the constructor
 * fills each view field in one pass before the binding is returned.
 */
public final class FragmentCreatorToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView tvModelName;
  @NonNull
  public final MagicIndicator magicIndicator;
  @NonNull
  public final CoordinatorLayout clBody;
  @NonNull
  public final ViewPager2 vpContainer;
  @NonNull
  public final View mask;
  @NonNull
  public final LinearLayout clBottomSheet;
  @NonNull
  public final CheckBox cbProcessing;
  @NonNull
  public final SmartRefreshLayout refresh;
  @NonNull
  public final RecyclerView rvTasks;
  /**
   * Neither view model is set by inflate or bind, and nothing in this class reads them, so both
   * stay null until assigned from outside, and assigning one updates no view by itself.
   */
  @Nullable
  public CreatorToolVM vm;
  @Nullable
  public CreatorToolSharedVM shareVM;

  /**
   * Each view is found once with findViewById on the given root, so the fields keep the views of
   * this one inflated tree for the binding's whole life.
   */
  private FragmentCreatorToolBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.tvModelName = rootView.findViewById(R.id.tvModelName);
    this.magicIndicator = rootView.findViewById(R.id.magicIndicator);
    this.clBody = rootView.findViewById(R.id.clBody);
    this.vpContainer = rootView.findViewById(R.id.vpContainer);
    this.mask = rootView.findViewById(R.id.mask);
    this.clBottomSheet = rootView.findViewById(R.id.clBottomSheet);
    this.cbProcessing = rootView.findViewById(R.id.cbProcessing);
    this.refresh = rootView.findViewById(R.id.refresh);
    this.rvTasks = rootView.findViewById(R.id.rvTasks);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatorToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view by hand, because LayoutInflater returns
    // the parent instead of the new view when it attaches, and bind needs the layout's own root;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_creator_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatorToolBinding bind(@NonNull View rootView) {
    // The root is cast to LinearLayout, so any other view type throws ClassCastException here.
    return new FragmentCreatorToolBinding((LinearLayout) rootView);
  }
}
