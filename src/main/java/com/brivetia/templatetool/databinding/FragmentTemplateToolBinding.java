/*
 * Binds the template-tool screen's layout to sixteen typed fields: the action buttons, the prompt
 * card and its editor, the three option tabs, the create button's container, progress bar and
 * labels, and two containers. Both inflate overloads go through fragment_template_tool and then
 * bind. bind resolves every view in a fixed order and either returns a complete binding or throws
 * for the first missing id. Callers hold on to the returned object and reach widgets through its
 * final fields and the root through getRoot.
 */
package com.brivetia.templatetool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.ClearAbleEditText;
import com.brivetia.templatetool.LayoutIds;
import com.brivetia.templatetool.ViewIds;
import com.brivetia.templatetool.widget.TabWithTitleView;

public final class FragmentTemplateToolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnJump;

  @NonNull
  public final ImageButton btnShare;

  @NonNull
  public final CardView cardPrompt;

  @NonNull
  public final ConstraintLayout clCreate;

  @NonNull
  public final ClearAbleEditText etPrompt;

  @NonNull
  public final FrameLayout flStateView;

  @NonNull
  public final ProgressBar pbCreate;

  /**
   * The three tabs share the type TabWithTitleView and are told apart only by their ids,
   * tab_music, tab_num and tab_ratio.
   */
  @NonNull
  public final TabWithTitleView tabMusic;

  @NonNull
  public final TabWithTitleView tabNum;

  @NonNull
  public final TabWithTitleView tabRatio;

  @NonNull
  public final FrameLayout templateContainer;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvPromptTitle;

  @NonNull
  public final TextView tvTempTitle;

  private FragmentTemplateToolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnJump, @NonNull ImageButton btnShare,
      @NonNull CardView cardPrompt, @NonNull ConstraintLayout clCreate,
      @NonNull ClearAbleEditText etPrompt, @NonNull FrameLayout flStateView,
      @NonNull ProgressBar pbCreate, @NonNull TabWithTitleView tabMusic,
      @NonNull TabWithTitleView tabNum, @NonNull TabWithTitleView tabRatio,
      @NonNull FrameLayout templateContainer, @NonNull TextView tvCreate, @NonNull TextView tvPoints,
      @NonNull TextView tvPromptTitle, @NonNull TextView tvTempTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnJump = btnJump;
    this.btnShare = btnShare;
    this.cardPrompt = cardPrompt;
    this.clCreate = clCreate;
    this.etPrompt = etPrompt;
    this.flStateView = flStateView;
    this.pbCreate = pbCreate;
    this.tabMusic = tabMusic;
    this.tabNum = tabNum;
    this.tabRatio = tabRatio;
    this.templateContainer = templateContainer;
    this.tvCreate = tvCreate;
    this.tvPoints = tvPoints;
    this.tvPromptTitle = tvPromptTitle;
    this.tvTempTitle = tvTempTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateToolBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params; the
    // caller must attach the view somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand through addView, so a true flag with a null parent fails
    // with NullPointerException there.
    View root = inflater.inflate(LayoutIds.fragment_template_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateToolBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id, so the error names the view that is missing.
    int id;
    // Each failed lookup leaves id set to the view it was searching for, and the break jumps past
    // the return to the throw that follows the block.
    missingId: {
      id = ViewIds.btnBack;
      // findChildViewById returns a generic type, so the result is cast to ImageButton here; a
      // view with this id but of another class raises ClassCastException instead of giving null.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = ViewIds.btnJump;
      ImageButton btnJump = ViewBindings.findChildViewById(rootView, id);
      if (btnJump == null) {
        break missingId;
      }

      id = ViewIds.btnShare;
      ImageButton btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // The ids mix snake_case and camelCase while the fields are all camelCase, so renaming a
      // view means finding its ViewIds entry by the layout's own spelling, such as card_prompt.
      id = ViewIds.card_prompt;
      CardView cardPrompt = ViewBindings.findChildViewById(rootView, id);
      if (cardPrompt == null) {
        break missingId;
      }

      id = ViewIds.clCreate;
      ConstraintLayout clCreate = ViewBindings.findChildViewById(rootView, id);
      if (clCreate == null) {
        break missingId;
      }

      id = ViewIds.et_prompt;
      // ClearAbleEditText is a widget from the base UI module; the lookup only checks that the
      // view exists, and its type is enforced by the cast on assignment.
      ClearAbleEditText etPrompt = ViewBindings.findChildViewById(rootView, id);
      if (etPrompt == null) {
        break missingId;
      }

      id = ViewIds.fl_state_view;
      FrameLayout flStateView = ViewBindings.findChildViewById(rootView, id);
      if (flStateView == null) {
        break missingId;
      }

      id = ViewIds.pbCreate;
      ProgressBar pbCreate = ViewBindings.findChildViewById(rootView, id);
      if (pbCreate == null) {
        break missingId;
      }

      id = ViewIds.tab_music;
      TabWithTitleView tabMusic = ViewBindings.findChildViewById(rootView, id);
      if (tabMusic == null) {
        break missingId;
      }

      id = ViewIds.tab_num;
      TabWithTitleView tabNum = ViewBindings.findChildViewById(rootView, id);
      if (tabNum == null) {
        break missingId;
      }

      id = ViewIds.tab_ratio;
      TabWithTitleView tabRatio = ViewBindings.findChildViewById(rootView, id);
      if (tabRatio == null) {
        break missingId;
      }

      id = ViewIds.templateContainer;
      FrameLayout templateContainer = ViewBindings.findChildViewById(rootView, id);
      if (templateContainer == null) {
        break missingId;
      }

      id = ViewIds.tvCreate;
      TextView tvCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreate == null) {
        break missingId;
      }

      id = ViewIds.tv_points;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      id = ViewIds.tvPromptTitle;
      TextView tvPromptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPromptTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTempTitle;
      TextView tvTempTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTempTitle == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if a view from another
      // layout is passed in.
      return new FragmentTemplateToolBinding((ConstraintLayout) rootView, btnBack, btnJump, btnShare,
          cardPrompt, clCreate, etPrompt, flStateView, pbCreate, tabMusic, tabNum, tabRatio,
          templateContainer, tvCreate, tvPoints, tvPromptTitle, tvTempTitle);
    }
    // Only reached through a break, so id names the first missing view, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
