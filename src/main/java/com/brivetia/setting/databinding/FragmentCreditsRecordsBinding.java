/*
 * Inflates fragment_credits_records and exposes a back ImageView, five TextViews, a
 * SmartRefreshLayout and a RecyclerView under a LinearLayout root. Creation always goes through
 * bind, which resolves all eight children by id in a fixed order before the private constructor
 * stores them as final fields; the first id that cannot be found is turned into its resource name
 * and thrown as a NullPointerException.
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

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for layout fragment_credits_records.xml (written in the form of the generated view bindings).
 */
public final class FragmentCreditsRecordsBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which is the view a host puts on screen; the
   * public fields below are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvCredit;

  @NonNull
  public final TextView tvCreditGiveNum;

  @NonNull
  public final TextView tvCreditSubscribeNum;

  @NonNull
  public final TextView tvCreditPurchaseNum;

  @NonNull
  public final TextView tvCreditPurchaseDesc;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCreditRecordsList;

  /**
   * All nine arguments are non-null by the time bind reaches this, since each lookup result is
   * checked before moving on.
   */
  private FragmentCreditsRecordsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvCredit, @NonNull TextView tvCreditGiveNum, @NonNull TextView tvCreditSubscribeNum, @NonNull TextView tvCreditPurchaseNum, @NonNull TextView tvCreditPurchaseDesc, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvCreditRecordsList) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.tvCredit = tvCredit;
    this.tvCreditGiveNum = tvCreditGiveNum;
    this.tvCreditSubscribeNum = tvCreditSubscribeNum;
    this.tvCreditPurchaseNum = tvCreditPurchaseNum;
    this.tvCreditPurchaseDesc = tvCreditPurchaseDesc;
    this.refreshLayout = refreshLayout;
    this.rvCreditRecordsList = rvCreditRecordsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreditsRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is created detached and the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreditsRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when attachToParent is true means the returned binding always wraps the
    // layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_credits_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreditsRecordsBinding bind(@NonNull View rootView) {
    int id;
    // Each step below sets id before its lookup, so a break at any step leaves id naming exactly
    // the missing view; for example a missing refreshLayout breaks after six successful lookups
    // with id equal to R.id.refreshLayout.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvCredit;
      TextView tvCredit = ViewBindings.findChildViewById(rootView, id);
      if (tvCredit == null) {
        break missingId;
      }

      id = R.id.tvCreditGiveNum;
      TextView tvCreditGiveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditGiveNum == null) {
        break missingId;
      }

      id = R.id.tvCreditSubscribeNum;
      TextView tvCreditSubscribeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditSubscribeNum == null) {
        break missingId;
      }

      id = R.id.tvCreditPurchaseNum;
      TextView tvCreditPurchaseNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditPurchaseNum == null) {
        break missingId;
      }

      id = R.id.tvCreditPurchaseDesc;
      TextView tvCreditPurchaseDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvCreditPurchaseDesc == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvCreditRecordsList;
      RecyclerView rvCreditRecordsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCreditRecordsList == null) {
        break missingId;
      }

      return new FragmentCreditsRecordsBinding((LinearLayout) rootView, ivBack, tvCredit, tvCreditGiveNum, tvCreditSubscribeNum, tvCreditPurchaseNum, tvCreditPurchaseDesc, refreshLayout, rvCreditRecordsList);
    }
    // Reached only by a break out of the block above, because a successful run returns from inside
    // it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

