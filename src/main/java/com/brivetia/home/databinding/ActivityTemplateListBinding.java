/*
 * Binds the template list layout to typed fields for its indicator, title bar and pager. inflate
 * builds the tree from activity_template_list and gives its root to bind. bind looks up the three
 * required children in order and builds the object through the private constructor. The root must
 * be a LinearLayout, and a missing child aborts binding with an exception naming the first absent
 * id.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.brivetia.base.ui.weiget.CommonTitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityTemplateListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final CommonTitleBar titleBar;

  @NonNull
  public final ViewPager2 vpTemplateList;

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned view is the layout root even when a parent is given; the
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.activity_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private ActivityTemplateListBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator tbTemplateTobIndicator, @NonNull CommonTitleBar titleBar,
      @NonNull ViewPager2 vpTemplateList) {
    this.rootView = rootView;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.titleBar = titleBar;
    this.vpTemplateList = vpTemplateList;
  }

  @NonNull
  public static ActivityTemplateListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to report it.
    int id;
    // Lookup order is indicator, title bar, then pager. If both titleBar and vpTemplateList are
    // absent, only titleBar is reported, because the block is left at the first failure.
    missingId: {
      id = R.id.tbTemplateTobIndicator;
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.vpTemplateList;
      ViewPager2 vpTemplateList = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateList == null) {
        break missingId;
      }

      // Runs only when all three lookups succeeded; the cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ActivityTemplateListBinding((LinearLayout) rootView, tbTemplateTobIndicator,
          titleBar, vpTemplateList);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
