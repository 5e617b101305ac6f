/*
 * Binds the inspiration root fragment layout, resolving a Space (dialogAncher), a ShadowLayout, a
 * MagicIndicator and a ViewPager2 in that order. All four must be present under the LinearLayout
 * root; the first one absent ends the lookup chain and is named in the thrown
 * NullPointerException.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.lihang.ShadowLayout;
import com.brivetia.inspiration.InspirationIds;
import com.brivetia.inspiration.InspirationLayouts;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class FragmentInspirationRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Space dialogAncher;

  @NonNull
  public final ShadowLayout slSubmit;

  @NonNull
  public final MagicIndicator tbTemplateTobIndicator;

  @NonNull
  public final ViewPager2 vp2Inspiration;

  private FragmentInspirationRootBinding(@NonNull LinearLayout rootView,
      @NonNull Space dialogAncher, @NonNull ShadowLayout slSubmit,
      @NonNull MagicIndicator tbTemplateTobIndicator, @NonNull ViewPager2 vp2Inspiration) {
    this.rootView = rootView;
    this.dialogAncher = dialogAncher;
    this.slSubmit = slSubmit;
    this.tbTemplateTobIndicator = tbTemplateTobIndicator;
    this.vp2Inspiration = vp2Inspiration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspirationRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspirationRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout id is read from the static field on each call, so whatever value the field holds
    // at that moment is used.
    View root = inflater.inflate(InspirationLayouts.fragment_inspiration_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspirationRootBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = InspirationIds.dialog_ancher;
      // A Space is required here even though it draws nothing; leaving it out of the layout makes
      // bind throw.
      Space dialogAncher = ViewBindings.findChildViewById(rootView, id);
      if (dialogAncher == null) {
        break missingId;
      }

      id = InspirationIds.slSubmit;
      ShadowLayout slSubmit = ViewBindings.findChildViewById(rootView, id);
      if (slSubmit == null) {
        break missingId;
      }

      // FragmentInspirationHolderBinding requires the same indicator id, so both layouts must
      // define it.
      id = InspirationIds.tbTemplateTobIndicator;
      MagicIndicator tbTemplateTobIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tbTemplateTobIndicator == null) {
        break missingId;
      }

      id = InspirationIds.vp2Inspiration;
      // Example: if slSubmit is missing, the chain stops there and this ViewPager2 is never
      // searched for.
      ViewPager2 vp2Inspiration = ViewBindings.findChildViewById(rootView, id);
      if (vp2Inspiration == null) {
        break missingId;
      }

      // Constructed only once all four lookups have returned non-null views.
      return new FragmentInspirationRootBinding((LinearLayout) rootView, dialogAncher, slSubmit,
          tbTemplateTobIndicator, vp2Inspiration);
    }
    // The id reaching this line is the first one that failed; the message appends its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
