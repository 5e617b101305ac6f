/*
 * Builds the typed view holder for the item_sub_reference layout: a CardView root and twenty
 * children found under it, namely three MaterialCardViews, five LinearLayouts, one plain View,
 * seven AppCompatImageViews and four TextViews. Both inflate overloads create the tree and hand it
 * to bind, which resolves the twenty IDs in declaration order and throws on the first one missing.
 * The private constructor only stores references, so a binding exists only after every lookup
 * succeeded, and its fields stay fixed for the life of the object.
 */
package com.brivetia.inspiration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.brivetia.inspiration.InspirationLayouts;
import com.brivetia.inspiration.InspirationIds;

/**
 * 子参考视图 ViewBinding
 */
public final class ItemSubReferenceBinding implements ViewBinding {
    /**
     * The item's outermost view; it is not looked up by ID but cast from the view passed to bind.
     */
    @NonNull
    private final CardView rootView;

    /**
     * The three cards are separate fields alongside ivAvatar1 to ivAvatar3; bind checks each of
     * the six on its own, so a layout with fewer of them will not bind.
     */
    @NonNull
    public final MaterialCardView avatarCard1;

    @NonNull
    public final MaterialCardView avatarCard2;

    @NonNull
    public final MaterialCardView avatarCard3;

    @NonNull
    public final LinearLayout avatarGroup;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final LinearLayout createSimilarAction;


    /**
     * Typed as plain View, so any view class in the layout under this ID satisfies the lookup.
     */
    @NonNull
    public final View gradientOverlay;

    @NonNull
    public final AppCompatImageView ivAvatar1;

    @NonNull
    public final AppCompatImageView ivAvatar2;

    @NonNull
    public final AppCompatImageView ivAvatar3;

    @NonNull
    public final AppCompatImageView ivCreateIcon;

    @NonNull
    public final AppCompatImageView ivLikeIcon;

    @NonNull
    public final AppCompatImageView ivMainCover;

    @NonNull
    public final AppCompatImageView ivUserAvatar;

    @NonNull
    public final LinearLayout likeAction;

    @NonNull
    public final LinearLayout topRightActionGroup;

    @NonNull
    public final TextView tvCreateCount;

    @NonNull
    public final TextView tvLikeCount;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public static ItemSubReferenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has nothing to generate layout params from, and the root
        // stays detached until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSubReferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the call returns the card root itself, which bind
        // needs to cast and search.
        View root = inflater.inflate(InspirationLayouts.item_sub_reference, parent, false);
        // Attaching needs a non-null parent; with a null parent and true, this line throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Whether attached or not, the same root is bound, so both paths give identical field
        // values.
        return bind(root);
    }


    @Override
    @NonNull
    public CardView getRoot() {
        // Returns the stored root with its CardView type, narrowing the View return type of the
        // ViewBinding interface.
        return rootView;
    }

    /**
     * Arguments follow the same order as the lookups in bind; since many share a type, swapping
     * two of the same type would compile and bind the wrong views.
     */
    private ItemSubReferenceBinding(@NonNull CardView rootView, @NonNull MaterialCardView avatarCard1,
                                    @NonNull MaterialCardView avatarCard2, @NonNull MaterialCardView avatarCard3, @NonNull LinearLayout avatarGroup,
                                    @NonNull LinearLayout bottomContainer, @NonNull LinearLayout createSimilarAction,
                                    @NonNull View gradientOverlay,
                                    @NonNull AppCompatImageView ivAvatar1, @NonNull AppCompatImageView ivAvatar2,
                                    @NonNull AppCompatImageView ivAvatar3, @NonNull AppCompatImageView ivCreateIcon,
                                    @NonNull AppCompatImageView ivLikeIcon, @NonNull AppCompatImageView ivMainCover,
                                    @NonNull AppCompatImageView ivUserAvatar, @NonNull LinearLayout likeAction,
                                    @NonNull LinearLayout topRightActionGroup, @NonNull TextView tvCreateCount,
                                    @NonNull TextView tvLikeCount, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
        this.rootView = rootView;
        this.avatarCard1 = avatarCard1;
        this.avatarCard2 = avatarCard2;
        this.avatarCard3 = avatarCard3;
        this.avatarGroup = avatarGroup;
        this.bottomContainer = bottomContainer;
        this.createSimilarAction = createSimilarAction;
        this.gradientOverlay = gradientOverlay;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivCreateIcon = ivCreateIcon;
        this.ivLikeIcon = ivLikeIcon;
        this.ivMainCover = ivMainCover;
        this.ivUserAvatar = ivUserAvatar;
        this.likeAction = likeAction;
        this.topRightActionGroup = topRightActionGroup;
        this.tvCreateCount = tvCreateCount;
        this.tvLikeCount = tvLikeCount;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static ItemSubReferenceBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up so that, after a break, the code below the block knows
        // which view was absent.
        int id;
        // Each break leaves this labeled block at once, skipping all later lookups and the return.
        missingId: {
            id = InspirationIds.avatarCard1;
            MaterialCardView avatarCard1 = ViewBindings.findChildViewById(rootView, id);
            if (avatarCard1 == null) {
                break missingId;
            }

            id = InspirationIds.avatarCard2;
            MaterialCardView avatarCard2 = ViewBindings.findChildViewById(rootView, id);
            if (avatarCard2 == null) {
                break missingId;
            }

            id = InspirationIds.avatarCard3;
            MaterialCardView avatarCard3 = ViewBindings.findChildViewById(rootView, id);
            if (avatarCard3 == null) {
                break missingId;
            }

            id = InspirationIds.avatarGroup;
            LinearLayout avatarGroup = ViewBindings.findChildViewById(rootView, id);
            if (avatarGroup == null) {
                break missingId;
            }

            id = InspirationIds.bottomContainer;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = InspirationIds.createSimilarAction;
            LinearLayout createSimilarAction = ViewBindings.findChildViewById(rootView, id);
            if (createSimilarAction == null) {
                break missingId;
            }

            // Like every lookup here, the search starts from rootView, so this ID is resolved
            // among all views below the root rather than only its direct children.
            id = InspirationIds.gradientOverlay;
            View gradientOverlay = ViewBindings.findChildViewById(rootView, id);
            if (gradientOverlay == null) {
                break missingId;
            }

            id = InspirationIds.ivAvatar1;
            AppCompatImageView ivAvatar1 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar1 == null) {
                break missingId;
            }

            id = InspirationIds.ivAvatar2;
            AppCompatImageView ivAvatar2 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar2 == null) {
                break missingId;
            }

            id = InspirationIds.ivAvatar3;
            AppCompatImageView ivAvatar3 = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar3 == null) {
                break missingId;
            }

            id = InspirationIds.ivCreateIcon;
            AppCompatImageView ivCreateIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivCreateIcon == null) {
                break missingId;
            }

            id = InspirationIds.ivLikeIcon;
            AppCompatImageView ivLikeIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLikeIcon == null) {
                break missingId;
            }

            id = InspirationIds.ivMainCover;
            AppCompatImageView ivMainCover = ViewBindings.findChildViewById(rootView, id);
            if (ivMainCover == null) {
                break missingId;
            }

            id = InspirationIds.ivUserAvatar;
            AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = InspirationIds.likeAction;
            LinearLayout likeAction = ViewBindings.findChildViewById(rootView, id);
            if (likeAction == null) {
                break missingId;
            }

            id = InspirationIds.topRightActionGroup;
            LinearLayout topRightActionGroup = ViewBindings.findChildViewById(rootView, id);
            if (topRightActionGroup == null) {
                break missingId;
            }

            id = InspirationIds.tvCreateCount;
            TextView tvCreateCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCreateCount == null) {
                break missingId;
            }

            id = InspirationIds.tvLikeCount;
            TextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
            if (tvLikeCount == null) {
                break missingId;
            }

            id = InspirationIds.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Last required lookup; passing it means all twenty children were found.
            id = InspirationIds.tvUserName;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            // The cast to CardView throws ClassCastException when the item root has another type,
            // even after all child lookups succeed.
            return new ItemSubReferenceBinding((CardView) rootView, avatarCard1, avatarCard2, avatarCard3, avatarGroup, bottomContainer, createSimilarAction, gradientOverlay, ivAvatar1, ivAvatar2, ivAvatar3, ivCreateIcon, ivLikeIcon, ivMainCover, ivUserAvatar, likeAction, topRightActionGroup, tvCreateCount, tvLikeCount, tvTitle, tvUserName);
        }
        // For example, if every view up to likeAction is found but topRightActionGroup is missing,
        // id equals InspirationIds.topRightActionGroup here, and getResourceName turns it into the
        // package:type/entry name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException signals a missing view, so callers catching a layout error must
        // catch that type rather than an inflation exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
