/*
 * Holds resource ids from R.id as static fields that the binding classes read when they look up
 * child views. Each field is an ordinary non-final static copied from R.id when the class
 * initializes, so any value assigned to it later is the one bind searches for from then on.
 */
package com.brivetia.setting;

/**
 * Typed accessors for resource ids used by setting.
 */
public abstract class SettingIds {
    /**
     * Fields are listed in name order; that order does not set the lookup order, which each
     * binding's bind method fixes for itself.
     */
    public static int cropImageView = R.id.cropImageView;
    /**
     * Read by both DialogCancelAccountBinding, which expects a TextView under this id, and
     * DialogEditProfileBinding, which expects an AppCompatEditText, so the two layouts may place
     * different widget types here.
     */
    public static int edSettingEditProfile = R.id.edSettingEditProfile;
    public static int exoUserBackgroundVideo = R.id.exoUserBackgroundVideo;
    public static int flContainer = R.id.flContainer;
    public static int flUserBackgroundVideoContainer = R.id.flUserBackgroundVideoContainer;
    public static int flUserHead = R.id.flUserHead;
    public static int ivBack = R.id.ivBack;
    /**
     * Looked up as a FrameLayout by DialogEditProfileBinding.
     */
    public static int ivClose = R.id.ivClose;
    public static int ivCover = R.id.ivCover;
    public static int ivPickImage = R.id.ivPickImage;
    public static int ivSelectCamera = R.id.ivSelectCamera;
    public static int ivSettingBack = R.id.ivSettingBack;
    /**
     * Also a FrameLayout lookup, in DialogCancelAccountBinding; if that view is absent, bind
     * reports this id's resource name.
     */
    public static int ivSettingClose = R.id.ivSettingClose;
    public static int ivSettingEditNameClose = R.id.ivSettingEditNameClose;
    public static int ivUserBackground = R.id.ivUserBackground;
    public static int ivUserBackgroundArrow = R.id.ivUserBackgroundArrow;
    public static int ivUserBackgroundCover = R.id.ivUserBackgroundCover;
    public static int ivUserBackgroundImageView = R.id.ivUserBackgroundImageView;
    public static int ivUserHead = R.id.ivUserHead;
    public static int iv_icon = R.id.iv_icon;
    public static int llSettingUnidiffuser = R.id.llSettingUnidiffuser;
    public static int llUserBackground = R.id.llUserBackground;
    public static int refreshLayout = R.id.refreshLayout;
    public static int rvCreditRecordsList = R.id.rvCreditRecordsList;
    public static int rvList = R.id.rvList;
    /**
     * Looked up as a ShadowLayout, the same type as the dialog root.
     */
    public static int settingCancelAccountConfirm = R.id.settingCancelAccountConfirm;
    public static int settingEditName = R.id.settingEditName;
    /**
     * Shared by the cancel-account and edit-profile bindings, both of which read it as a TextView.
     */
    public static int settingEditProfile = R.id.settingEditProfile;
    /**
     * DialogEditBackgroundBinding never searches for this id; its shadowLayout field is the root
     * view itself.
     */
    public static int shadowLayout = R.id.shadowLayout;
    public static int slAll = R.id.slAll;
    public static int slFavorite = R.id.slFavorite;
    public static int slSave = R.id.slSave;
    public static int srlRefresh = R.id.srlRefresh;
    public static int statusBarView = R.id.statusBarView;
    /**
     * tvAlbum, tvCamera, tvCancel and tvCreationsTitle are the four ids
     * DialogEditBackgroundBinding checks, in that order.
     */
    public static int tvAlbum = R.id.tvAlbum;
    public static int tvAll = R.id.tvAll;
    public static int tvAssociateAccount = R.id.tvAssociateAccount;
    public static int tvAssociateAccountMark = R.id.tvAssociateAccountMark;
    public static int tvCamera = R.id.tvCamera;
    public static int tvCancel = R.id.tvCancel;
    public static int tvCreationsTitle = R.id.tvCreationsTitle;
    public static int tvCredit = R.id.tvCredit;
    public static int tvCreditDate = R.id.tvCreditDate;
    public static int tvCreditGive = R.id.tvCreditGive;
    public static int tvCreditGiveNum = R.id.tvCreditGiveNum;
    public static int tvCreditNum = R.id.tvCreditNum;
    public static int tvCreditPurchase = R.id.tvCreditPurchase;
    public static int tvCreditPurchaseDesc = R.id.tvCreditPurchaseDesc;
    public static int tvCreditPurchaseNum = R.id.tvCreditPurchaseNum;
    public static int tvCreditSubscribe = R.id.tvCreditSubscribe;
    public static int tvCreditSubscribeNum = R.id.tvCreditSubscribeNum;
    public static int tvCreditType = R.id.tvCreditType;
    public static int tvDeregisterAccount = R.id.tvDeregisterAccount;
    public static int tvEditPersonalData = R.id.tvEditPersonalData;
    public static int tvFavorite = R.id.tvFavorite;
    public static int tvLogout = R.id.tvLogout;
    public static int tvSave = R.id.tvSave;
    public static int tvSettingAccountSetting = R.id.tvSettingAccountSetting;
    public static int tvSettingAgreement = R.id.tvSettingAgreement;
    public static int tvSettingAppVersion = R.id.tvSettingAppVersion;
    public static int tvSettingCommunityAgreement = R.id.tvSettingCommunityAgreement;
    public static int tvSettingCreatorCommunity = R.id.tvSettingCreatorCommunity;
    public static int tvSettingEditName = R.id.tvSettingEditName;
    public static int tvSettingEditNameSave = R.id.tvSettingEditNameSave;
    /**
     * Checked second to last in DialogEditProfileBinding, so it is reported missing only if every
     * earlier id was found.
     */
    public static int tvSettingEditProfileCount = R.id.tvSettingEditProfileCount;
    /**
     * Looked up as an AppCompatTextView; a view of another type under this id fails with a
     * ClassCastException at the assignment rather than with the missing-view exception.
     */
    public static int tvSettingEditProfileSave = R.id.tvSettingEditProfileSave;
    public static int tvSettingHelpCenter = R.id.tvSettingHelpCenter;
    public static int tvSettingLogout = R.id.tvSettingLogout;
    public static int tvSettingMyCredit = R.id.tvSettingMyCredit;
    public static int tvSettingPaidServiceAgreement = R.id.tvSettingPaidServiceAgreement;
    public static int tvSettingPrivacyPolicy = R.id.tvSettingPrivacyPolicy;
    public static int tvSettingRelatedAgreement = R.id.tvSettingRelatedAgreement;
    public static int tvSettingSubscriptionPackage = R.id.tvSettingSubscriptionPackage;
    public static int tvSettingYouthMode = R.id.tvSettingYouthMode;
    public static int tvStatus = R.id.tvStatus;
    public static int tvUserBackgroundReplace = R.id.tvUserBackgroundReplace;
    public static int tvUserBackgroundTitle = R.id.tvUserBackgroundTitle;
    public static int tvUserID = R.id.tvUserID;
    public static int tvUserIDTitle = R.id.tvUserIDTitle;
    public static int tvUserIntroduction = R.id.tvUserIntroduction;
    public static int tvUserIntroductionTitle = R.id.tvUserIntroductionTitle;
    public static int tvUserName = R.id.tvUserName;
    public static int tvUserNameTitle = R.id.tvUserNameTitle;
    public static int tvYouthModeState = R.id.tvYouthModeState;
    public static int vMask = R.id.vMask;
    public static int vp2Creations = R.id.vp2Creations;
}
