/*
 * Maps view names to resource ids as static, non-final ints, which the module's binding classes
 * pass to ViewBindings.findChildViewById. When an id a binding looks up has no matching view under
 * the root, its bind method throws a NullPointerException that names the resource.
 */
package com.brivetia.inspiration;

/**
 * View id resources of this module, referable by name.
 */
public abstract class InspirationIds {
  public static int avatar = 2131361933;

  public static int avatarCard1 = 2131361934;

  public static int avatarCard2 = 2131361935;

  public static int avatarCard3 = 2131361936;

  public static int avatarGroup = 2131361937;

  public static int bannerAct = 2131361942;

  public static int bannerMarketing = 2131361943;

  public static int blurView = 2131361958;

  public static int bottomContainer = 2131361965;

  public static int btnCreate = 2131362009;

  public static int btnCreateSubject = 2131362010;

  public static int cardMainImage = 2131362065;

  public static int cardRoot = 2131362069;

  /**
   * The activity bindings do not search for this id; their container field is the inflated root
   * itself.
   */
  public static int container = 2131362166;

  public static int createSimilarAction = 2131362189;

  /**
   * Looked up by FragmentInspirationRootBinding for its dialogAncher field, which must be a Space.
   */
  public static int dialog_ancher = 2131362233;

  /**
   * Shared by ActivityShortFilmBinding and ActivitySubjectBinding, each of which requires a
   * FragmentContainerView with this id.
   */
  public static int fragment_container = 2131362448;

  public static int gradientOverlay = 2131362461;

  public static int ho_video_tv = 2131362479;

  public static int imageView = 2131362501;

  public static int indicator = 2131362522;

  public static int ivAvatar1 = 2131362548;

  public static int ivAvatar2 = 2131362549;

  public static int ivAvatar3 = 2131362550;

  public static int ivCreateIcon = 2131362561;

  public static int ivInspirationAuthorIcon = 2131362604;

  public static int ivInspirationLike = 2131362605;

  public static int ivLikeIcon = 2131362615;

  public static int ivMainCover = 2131362622;

  public static int ivMainImage = 2131362623;

  public static int ivMarketingImage = 2131362629;

  public static int ivPicture = 2131362646;

  public static int ivPlay = 2131362647;

  public static int ivShortFilmImage = 2131362695;

  public static int ivUserAvatar = 2131362725;

  public static int ivVideo = 2131362736;

  public static int ivYouthModeBanner = 2131362741;

  public static int layoutContent = 2131362775;

  public static int layoutSubtitle = 2131362780;

  public static int layoutTabBar = 2131362781;

  public static int likeAction = 2131362799;

  public static int llInfo = 2131362826;

  public static int llInspirationLike = 2131362829;

  public static int more_ll = 2131362955;

  public static int rvHotVideo = 2131363210;

  public static int rvInspirationList = 2131363213;

  public static int rvPage = 2131363218;

  public static int shimmer_layout = 2131363281;

  public static int skeleton_image = 2131363292;

  /**
   * Required by FragmentInspirationRootBinding as a ShadowLayout.
   */
  public static int slSubmit = 2131363320;

  /**
   * FragmentInspirationListBinding expects a SmartRefreshLayout here and checks it second, after
   * the list.
   */
  public static int swipeRefresh = 2131363414;

  public static int target = 2131363447;

  public static int tbSubjectIndicator = 2131363450;

  /**
   * Used by both the holder and the root fragment bindings; each expects a MagicIndicator.
   */
  public static int tbTemplateTobIndicator = 2131363452;

  /**
   * ActivitySubjectBinding requires a CommonTitleBar with this id, checked after its fragment
   * container.
   */
  public static int toolbar = 2131363499;

  public static int topRightActionGroup = 2131363506;

  public static int topic_ll = 2131363514;

  public static int trendingIndicators = 2131363530;

  public static int tvCreateCount = 2131363572;

  public static int tvInspirationAuthor = 2131363627;

  public static int tvInspirationLikeCount = 2131363628;

  public static int tvLikeCount = 2131363643;

  public static int tvShortFilmContent = 2131363758;

  public static int tvShortFilmTitle = 2131363762;

  public static int tvSubjectTitle = 2131363779;

  public static int tvTitle = 2131363813;

  public static int tvTopic = 2131363815;

  public static int tvUserName = 2131363825;

  /**
   * The last id FragmentInspirationRootBinding checks, so it is named in the error only when all
   * the others were found.
   */
  public static int vp2Inspiration = 2131363980;

  /**
   * The last lookup in FragmentInspirationHolderBinding; a ViewPager2 is expected.
   */
  public static int vp2InspirationHolder = 2131363981;

  public static int vp2Subject = 2131363984;

  public static int vpTrendingReferences = 2131363992;
}
