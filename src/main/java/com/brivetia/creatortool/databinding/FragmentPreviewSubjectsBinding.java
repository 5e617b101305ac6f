/*
 * Holds typed references to the views a caller needs from the fragment_preview_subjects layout, so
 * code can reach them as fields instead of repeating findViewById. Control enters through one of
 * the inflate overloads or directly through bind. The single-argument inflate forwards to the
 * three-argument one with no parent, which inflates the layout and hands the root to bind. bind
 * looks up each id below that root before calling the private constructor, and if any lookup
 * returns null it throws a NullPointerException naming that id, so a returned binding never has a
 * null field. getRoot gives back the root LinearLayout for adding to the screen.
 */
package com.brivetia.creatortool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivetia.base.ui.weiget.CommonTitleBar;
import com.brivetia.base.ui.weiget.StatusBarView;
import com.brivetia.base.ui.weiget.round.RoundTextView;
import com.brivetia.creatortool.LayoutIds;
import com.brivetia.R;
import com.youth.banner.Banner;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so a binding stays tied to the one view tree it was built from and must be rebuilt if the
 * layout is inflated again.
 */
public final class FragmentPreviewSubjectsBinding implements ViewBinding {
  /**
   * The layout's root, cast from the View passed to bind; kept private and exposed through getRoot
   * to satisfy ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Banner comes from the com.youth.banner library; the field is declared as that class, so its
   * own API is available to callers without a cast.
   */
  @NonNull
  public final Banner brSubjectsImage;

  /**
   * btnEdit and tvSubjectsPending are declared as RoundTextView and btnUse as AppCompatTextView;
   * if the layout changes one of these views to another class, the declared type here must change
   * too, or bind fails with a ClassCastException.
   */
  @NonNull
  public final RoundTextView btnEdit;

  @NonNull
  public final AppCompatTextView btnUse;

  @NonNull
  public final AppCompatImageView ivSubjectsSample1;

  @NonNull
  public final AppCompatImageView ivSubjectsSample2;

  @NonNull
  public final AppCompatImageView ivSubjectsSample3;

  @NonNull
  public final AppCompatImageView ivUserHead;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llCreationTime;

  @NonNull
  public final LinearLayout llLastEditTime;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llSubjectsBottom;

  @NonNull
  public final LinearLayout llSubjectsDescription;

  @NonNull
  public final LinearLayout llSubjectsIntroduction;

  @NonNull
  public final LinearLayout llSubjectsLabel;

  @NonNull
  public final LinearLayout llSubjectsName;

  /**
   * Although these three share the ll prefix with the LinearLayout fields, they are declared as
   * FrameLayout, so casting them to LinearLayout would fail at run time.
   */
  @NonNull
  public final FrameLayout llSubjectsSample1;

  @NonNull
  public final FrameLayout llSubjectsSample2;

  @NonNull
  public final FrameLayout llSubjectsSample3;

  @NonNull
  public final LinearLayout llSubjectsSampleTitle;

  @NonNull
  public final LinearLayout llSubjectsSeries;

  @NonNull
  public final LinearLayout llSubjectsStyle;

  @NonNull
  public final LinearLayout llSubjectsType;

  @NonNull
  public final LinearLayout llSubjectsUser;

  @NonNull
  public final NestedScrollView nsvSubjects;

  @NonNull
  public final StatusBarView statusBarView;

  @NonNull
  public final CommonTitleBar titleBar;

  /**
   * tvCollectCount and tvLikeCount are AppCompatTextView while most other labels are plain
   * TextView; AppCompatTextView extends TextView, so code that only sets text can treat all of
   * them as TextView.
   */
  @NonNull
  public final AppCompatTextView tvCollectCount;

  @NonNull
  public final TextView tvCreationTime;

  @NonNull
  public final TextView tvLastEditTime;

  @NonNull
  public final AppCompatTextView tvLikeCount;

  @NonNull
  public final TextView tvSubjectsDescription;

  @NonNull
  public final TextView tvSubjectsDescriptionContent;

  @NonNull
  public final TextView tvSubjectsIntroduction;

  @NonNull
  public final TextView tvSubjectsLabel;

  @NonNull
  public final TextView tvSubjectsName;

  @NonNull
  public final RoundTextView tvSubjectsPending;

  @NonNull
  public final AppCompatTextView tvSubjectsSampleTitle;

  @NonNull
  public final TextView tvSubjectsSeries;

  @NonNull
  public final TextView tvSubjectsStyle;

  @NonNull
  public final TextView tvSubjectsStyleContent;

  @NonNull
  public final TextView tvSubjectsType;

  @NonNull
  public final TextView tvSubjectsUseCount;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameter order must match the argument list in bind exactly; swapping two arguments of the
   * same type, such as two TextView labels, still compiles but binds each field to the wrong view
   * with no error at run time.
   */
  private FragmentPreviewSubjectsBinding(@NonNull LinearLayout rootView,
      @NonNull Banner brSubjectsImage, @NonNull RoundTextView btnEdit,
      @NonNull AppCompatTextView btnUse, @NonNull AppCompatImageView ivSubjectsSample1,
      @NonNull AppCompatImageView ivSubjectsSample2, @NonNull AppCompatImageView ivSubjectsSample3,
      @NonNull AppCompatImageView ivUserHead, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llCreationTime, @NonNull LinearLayout llLastEditTime,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llSubjectsBottom,
      @NonNull LinearLayout llSubjectsDescription, @NonNull LinearLayout llSubjectsIntroduction,
      @NonNull LinearLayout llSubjectsLabel, @NonNull LinearLayout llSubjectsName,
      @NonNull FrameLayout llSubjectsSample1, @NonNull FrameLayout llSubjectsSample2,
      @NonNull FrameLayout llSubjectsSample3, @NonNull LinearLayout llSubjectsSampleTitle,
      @NonNull LinearLayout llSubjectsSeries, @NonNull LinearLayout llSubjectsStyle,
      @NonNull LinearLayout llSubjectsType, @NonNull LinearLayout llSubjectsUser,
      @NonNull NestedScrollView nsvSubjects, @NonNull StatusBarView statusBarView,
      @NonNull CommonTitleBar titleBar, @NonNull AppCompatTextView tvCollectCount,
      @NonNull TextView tvCreationTime, @NonNull TextView tvLastEditTime,
      @NonNull AppCompatTextView tvLikeCount, @NonNull TextView tvSubjectsDescription,
      @NonNull TextView tvSubjectsDescriptionContent, @NonNull TextView tvSubjectsIntroduction,
      @NonNull TextView tvSubjectsLabel, @NonNull TextView tvSubjectsName,
      @NonNull RoundTextView tvSubjectsPending, @NonNull AppCompatTextView tvSubjectsSampleTitle,
      @NonNull TextView tvSubjectsSeries, @NonNull TextView tvSubjectsStyle,
      @NonNull TextView tvSubjectsStyleContent, @NonNull TextView tvSubjectsType,
      @NonNull TextView tvSubjectsUseCount, @NonNull TextView tvUserName) {
    // Only references are stored; the views stay in the tree under rootView, and holding this
    // binding keeps that whole tree reachable.
    this.rootView = rootView;
    this.brSubjectsImage = brSubjectsImage;
    this.btnEdit = btnEdit;
    this.btnUse = btnUse;
    this.ivSubjectsSample1 = ivSubjectsSample1;
    this.ivSubjectsSample2 = ivSubjectsSample2;
    this.ivSubjectsSample3 = ivSubjectsSample3;
    this.ivUserHead = ivUserHead;
    this.llCollect = llCollect;
    this.llCreationTime = llCreationTime;
    this.llLastEditTime = llLastEditTime;
    this.llLike = llLike;
    this.llSubjectsBottom = llSubjectsBottom;
    this.llSubjectsDescription = llSubjectsDescription;
    this.llSubjectsIntroduction = llSubjectsIntroduction;
    this.llSubjectsLabel = llSubjectsLabel;
    this.llSubjectsName = llSubjectsName;
    this.llSubjectsSample1 = llSubjectsSample1;
    this.llSubjectsSample2 = llSubjectsSample2;
    this.llSubjectsSample3 = llSubjectsSample3;
    this.llSubjectsSampleTitle = llSubjectsSampleTitle;
    this.llSubjectsSeries = llSubjectsSeries;
    this.llSubjectsStyle = llSubjectsStyle;
    this.llSubjectsType = llSubjectsType;
    this.llSubjectsUser = llSubjectsUser;
    this.nsvSubjects = nsvSubjects;
    this.statusBarView = statusBarView;
    this.titleBar = titleBar;
    this.tvCollectCount = tvCollectCount;
    this.tvCreationTime = tvCreationTime;
    this.tvLastEditTime = tvLastEditTime;
    this.tvLikeCount = tvLikeCount;
    this.tvSubjectsDescription = tvSubjectsDescription;
    this.tvSubjectsDescriptionContent = tvSubjectsDescriptionContent;
    this.tvSubjectsIntroduction = tvSubjectsIntroduction;
    this.tvSubjectsLabel = tvSubjectsLabel;
    this.tvSubjectsName = tvSubjectsName;
    this.tvSubjectsPending = tvSubjectsPending;
    this.tvSubjectsSampleTitle = tvSubjectsSampleTitle;
    this.tvSubjectsSeries = tvSubjectsSeries;
    this.tvSubjectsStyle = tvSubjectsStyle;
    this.tvSubjectsStyleContent = tvSubjectsStyleContent;
    this.tvSubjectsType = tvSubjectsType;
    this.tvSubjectsUseCount = tvSubjectsUseCount;
    this.tvUserName = tvUserName;
  }

  /**
   * Returns the same LinearLayout that bind received on every call; narrowing the ViewBinding
   * return type to LinearLayout lets callers use it without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
   * layout_ attributes are dropped and the caller must attach the returned root itself.
   */
  @NonNull
  public static FragmentPreviewSubjectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; when it is true, parent.addView is
   * called on it without a check.
   */
  @NonNull
  public static FragmentPreviewSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself rather than
    // the parent, while passing parent still lets it build LayoutParams of the parent's type.
    View root = inflater.inflate(LayoutIds.fragment_preview_subjects, parent, false);
    // Attaching happens before bind, so the root is already in the parent if bind then throws for
    // a missing view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout and contain every id below. The lookups run first, so a
   * missing id is reported before the cast at the constructor call, and a root of another class
   * with all ids present fails there with a ClassCastException.
   */
  @NonNull
  public static FragmentPreviewSubjectsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup leave with a single break, skipping the return and
    // landing on the error path with id still holding the id that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one missing id is
      // reported: if both btnEdit and tvUserName were absent, id would be R.id.btnEdit when the
      // block exits and tvUserName would never be checked.
      id = R.id.brSubjectsImage;
      // findChildViewById takes its return type from the variable it is assigned to, so if a view
      // with this id exists but is another class, the assignment throws ClassCastException rather
      // than taking the null path.
      Banner brSubjectsImage = ViewBindings.findChildViewById(rootView, id);
      if (brSubjectsImage == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      RoundTextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnUse;
      AppCompatTextView btnUse = ViewBindings.findChildViewById(rootView, id);
      if (btnUse == null) {
        break missingId;
      }

      id = R.id.ivSubjectsSample1;
      AppCompatImageView ivSubjectsSample1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectsSample1 == null) {
        break missingId;
      }

      id = R.id.ivSubjectsSample2;
      AppCompatImageView ivSubjectsSample2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectsSample2 == null) {
        break missingId;
      }

      id = R.id.ivSubjectsSample3;
      AppCompatImageView ivSubjectsSample3 = ViewBindings.findChildViewById(rootView, id);
      if (ivSubjectsSample3 == null) {
        break missingId;
      }

      id = R.id.ivUserHead;
      AppCompatImageView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = ViewBindings.findChildViewById(rootView, id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llCreationTime;
      LinearLayout llCreationTime = ViewBindings.findChildViewById(rootView, id);
      if (llCreationTime == null) {
        break missingId;
      }

      id = R.id.llLastEditTime;
      LinearLayout llLastEditTime = ViewBindings.findChildViewById(rootView, id);
      if (llLastEditTime == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llSubjectsBottom;
      LinearLayout llSubjectsBottom = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsBottom == null) {
        break missingId;
      }

      id = R.id.llSubjectsDescription;
      LinearLayout llSubjectsDescription = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsDescription == null) {
        break missingId;
      }

      id = R.id.llSubjectsIntroduction;
      LinearLayout llSubjectsIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsIntroduction == null) {
        break missingId;
      }

      id = R.id.llSubjectsLabel;
      LinearLayout llSubjectsLabel = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsLabel == null) {
        break missingId;
      }

      id = R.id.llSubjectsName;
      LinearLayout llSubjectsName = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsName == null) {
        break missingId;
      }

      id = R.id.llSubjectsSample1;
      FrameLayout llSubjectsSample1 = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsSample1 == null) {
        break missingId;
      }

      id = R.id.llSubjectsSample2;
      FrameLayout llSubjectsSample2 = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsSample2 == null) {
        break missingId;
      }

      id = R.id.llSubjectsSample3;
      FrameLayout llSubjectsSample3 = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsSample3 == null) {
        break missingId;
      }

      id = R.id.llSubjectsSampleTitle;
      LinearLayout llSubjectsSampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsSampleTitle == null) {
        break missingId;
      }

      id = R.id.llSubjectsSeries;
      LinearLayout llSubjectsSeries = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsSeries == null) {
        break missingId;
      }

      id = R.id.llSubjectsStyle;
      LinearLayout llSubjectsStyle = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsStyle == null) {
        break missingId;
      }

      id = R.id.llSubjectsType;
      LinearLayout llSubjectsType = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsType == null) {
        break missingId;
      }

      id = R.id.llSubjectsUser;
      LinearLayout llSubjectsUser = ViewBindings.findChildViewById(rootView, id);
      if (llSubjectsUser == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree under rootView, so moving a view deeper, for
      // example into nsvSubjects, needs no change here; only renaming or removing its id does.
      id = R.id.nsvSubjects;
      NestedScrollView nsvSubjects = ViewBindings.findChildViewById(rootView, id);
      if (nsvSubjects == null) {
        break missingId;
      }

      id = R.id.statusBarView;
      StatusBarView statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.titleBar;
      CommonTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvCollectCount;
      AppCompatTextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      id = R.id.tvCreationTime;
      TextView tvCreationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCreationTime == null) {
        break missingId;
      }

      id = R.id.tvLastEditTime;
      TextView tvLastEditTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLastEditTime == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      AppCompatTextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvSubjectsDescription;
      TextView tvSubjectsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsDescription == null) {
        break missingId;
      }

      id = R.id.tvSubjectsDescriptionContent;
      TextView tvSubjectsDescriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsDescriptionContent == null) {
        break missingId;
      }

      id = R.id.tvSubjectsIntroduction;
      TextView tvSubjectsIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsIntroduction == null) {
        break missingId;
      }

      id = R.id.tvSubjectsLabel;
      TextView tvSubjectsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsLabel == null) {
        break missingId;
      }

      // The search returns the first match in a depth-first walk, so if the layout reused an id,
      // only the first view carrying it would be bound to the field.
      id = R.id.tvSubjectsName;
      TextView tvSubjectsName = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsName == null) {
        break missingId;
      }

      id = R.id.tvSubjectsPending;
      RoundTextView tvSubjectsPending = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsPending == null) {
        break missingId;
      }

      id = R.id.tvSubjectsSampleTitle;
      AppCompatTextView tvSubjectsSampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsSampleTitle == null) {
        break missingId;
      }

      id = R.id.tvSubjectsSeries;
      TextView tvSubjectsSeries = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsSeries == null) {
        break missingId;
      }

      id = R.id.tvSubjectsStyle;
      TextView tvSubjectsStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsStyle == null) {
        break missingId;
      }

      id = R.id.tvSubjectsStyleContent;
      TextView tvSubjectsStyleContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsStyleContent == null) {
        break missingId;
      }

      id = R.id.tvSubjectsType;
      TextView tvSubjectsType = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsType == null) {
        break missingId;
      }

      id = R.id.tvSubjectsUseCount;
      TextView tvSubjectsUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSubjectsUseCount == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reaching this line means all 44 lookups returned non-null, which is what lets every
      // constructor parameter and field be marked NonNull.
      return new FragmentPreviewSubjectsBinding((LinearLayout) rootView, brSubjectsImage, btnEdit,
          btnUse, ivSubjectsSample1, ivSubjectsSample2, ivSubjectsSample3, ivUserHead, llCollect,
          llCreationTime, llLastEditTime, llLike, llSubjectsBottom, llSubjectsDescription,
          llSubjectsIntroduction, llSubjectsLabel, llSubjectsName, llSubjectsSample1,
          llSubjectsSample2, llSubjectsSample3, llSubjectsSampleTitle, llSubjectsSeries,
          llSubjectsStyle, llSubjectsType, llSubjectsUser, nsvSubjects, statusBarView, titleBar,
          tvCollectCount, tvCreationTime, tvLastEditTime, tvLikeCount, tvSubjectsDescription,
          tvSubjectsDescriptionContent, tvSubjectsIntroduction, tvSubjectsLabel, tvSubjectsName,
          tvSubjectsPending, tvSubjectsSampleTitle, tvSubjectsSeries, tvSubjectsStyle,
          tvSubjectsStyleContent, tvSubjectsType, tvSubjectsUseCount, tvUserName);
    }
    // id is always the one assigned just before the failing check; getResourceName turns it into a
    // package:type/entry string, so an absent btnEdit yields a message ending in ":id/btnEdit".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so callers that want
    // to handle an incomplete layout must catch that type, and its message names only the first
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
