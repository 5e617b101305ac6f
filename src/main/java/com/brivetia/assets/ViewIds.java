/*
 * Holds the integer view IDs that the binding classes pass to ViewBindings.findChildViewById when
 * they look up child views, and that Resources.getResourceName turns back into a name for the
 * missing-view error. Each binding reads a handful of these fields in a fixed order, so a field's
 * value must match the ID the inflated layout actually assigns, or bind fails for that view. The
 * fields are plain static ints with no behaviour of their own.
 */
package com.brivetia.assets;

/**
 * Declared abstract and holds only static fields, so it is never instantiated; callers read the
 * fields through the class name.
 */
public abstract class ViewIds {

  /**
   * The fields are public, static and not final, so they are not compile-time constants: they
   * cannot serve as switch case labels, and any code may reassign one at run time, which would
   * change what every later bind looks up.
   */
  public static int btnCancel = 2131362004;

  public static int btnConfirm = 2131362008;

  public static int buttonGroup = 2131362052;

  public static int cardView = 2131362070;

  public static int clAddFolder = 2131362106;

  public static int clAlbum = 2131362107;

  public static int clAll = 2131362108;

  public static int clBottomMenu = 2131362110;

  public static int clLastOpen = 2131362118;

  public static int clList = 2131362119;

  public static int clNewest = 2131362123;

  public static int clOldest = 2131362124;

  public static int clPublished = 2131362129;

  public static int clSelectMode = 2131362139;

  public static int clUnpublished = 2131362142;

  /**
   * container_avatar1 to container_avatar3 and iv_avatar1 to iv_avatar3 are looked up by
   * CardAssetsItemBinding, whose fields use camelCase forms of these snake_case names, such as
   * containerAvatar1.
   */
  public static int container_avatar1 = 2131362168;

  public static int container_avatar2 = 2131362169;

  public static int container_avatar3 = 2131362170;

  public static int cvCancel = 2131362205;

  public static int cvFilter = 2131362206;

  public static int cvSubmit = 2131362209;

  public static int divider = 2131362249;

  public static int divider0 = 2131362250;

  public static int divider1 = 2131362251;

  public static int divider2 = 2131362252;

  public static int emptyView = 2131362283;

  public static int errorView = 2131362293;

  public static int etName = 2131362304;

  public static int etSearch = 2131362307;

  /**
   * Read first by ActivityAssetsCreationsBinding.bind, so if this view is absent the error names
   * this ID even when later IDs are also absent.
   */
  public static int fgAssetsCreations = 2131362377;

  public static int flEmpty = 2131362404;

  public static int flError = 2131362406;

  public static int flFailure = 2131362407;

  public static int flLoading = 2131362410;

  public static int hsvBottomMenu = 2131362485;

  /**
   * The view under this ID is not kept as a plain view: ActivityAssetsCreationsDetailsBinding
   * hands it to another binding's bind method and stores that result.
   */
  public static int includeVideo = 2131362519;

  public static int ivAlbumChecked = 2131362542;

  public static int ivAlbumIcon = 2131362543;

  public static int ivArrow = 2131362546;

  public static int ivBack = 2131362551;

  public static int ivCheck = 2131362554;

  public static int ivClose = 2131362557;

  public static int ivConfirm = 2131362559;

  public static int ivCover = 2131362560;

  public static int ivDir = 2131362566;

  public static int ivFailure = 2131362572;

  public static int ivFile = 2131362573;

  public static int ivFilter = 2131362574;

  public static int ivFilterIcon = 2131362575;

  public static int ivFolderIcon = 2131362577;

  public static int ivHintClose = 2131362584;

  public static int ivIcon = 2131362591;

  public static int ivLastOpenChecked = 2131362609;

  public static int ivListChecked = 2131362617;

  public static int ivListIcon = 2131362618;

  public static int ivLoading = 2131362619;

  public static int ivMark = 2131362628;

  public static int ivMenu = 2131362630;

  public static int ivNewest = 2131362634;

  public static int ivOldest = 2131362637;

  public static int ivPlay = 2131362647;

  public static int ivSearch = 2131362685;

  public static int ivSelectIcon = 2131362688;

  public static int ivSort = 2131362696;

  public static int ivSortIcon = 2131362697;

  public static int ivTaskImage = 2131362718;

  public static int iv_avatar1 = 2131362742;

  public static int iv_avatar2 = 2131362743;

  public static int iv_avatar3 = 2131362744;

  /**
   * iv_card_bg, layout_avatar_group, layout_info_bar, tv_card_title and tv_status_text are the
   * remaining IDs CardAssetsItemBinding requires.
   */
  public static int iv_card_bg = 2131362747;

  /**
   * Together with tv_create_label, the only two IDs CardAssetsCreateNewBinding checks.
   */
  public static int iv_create_icon = 2131362750;

  public static int layoutEmpty = 2131362776;

  public static int layoutError = 2131362778;

  public static int layout_avatar_group = 2131362783;

  public static int layout_info_bar = 2131362784;

  public static int llArrow = 2131362814;

  public static int llBack = 2131362815;

  public static int llFailure = 2131362821;

  public static int llFilter = 2131362822;

  public static int llMarked = 2131362833;

  public static int llNewCreator = 2131362834;

  public static int llParentNavigation = 2131362840;

  public static int llRoot = 2131362845;

  public static int llSearch = 2131362846;

  public static int llSort = 2131362849;

  public static int loadProgress = 2131362883;

  public static int progressBar = 2131363077;

  public static int recyclerView = 2131363124;

  public static int refreshAssets = 2131363131;

  public static int rvAssetsList = 2131363200;

  public static int rvFilterList = 2131363208;

  public static int rvFolderList = 2131363209;

  public static int rvInspirationList = 2131363213;

  public static int rvList = 2131363214;

  public static int slToWebView = 2131363322;

  public static int stateView = 2131363381;

  public static int swipeRefresh = 2131363414;

  /**
   * tbTemplateBottom and tbTemplateTop are both required by ActivityAssetsCreationsBinding and are
   * bound as FrameLayout, so the layout must use that type or a subclass under these IDs, or the
   * assignment in bind throws ClassCastException.
   */
  public static int tbTemplateBottom = 2131363451;

  public static int tbTemplateTobIndicator = 2131363452;

  public static int tbTemplateTop = 2131363453;

  /**
   * Checked after includeVideo in ActivityAssetsCreationsDetailsBinding, so it is reported as
   * missing only when the included view was found.
   */
  public static int titleBar = 2131363487;

  public static int tvAlbumName = 2131363540;

  public static int tvCancel = 2131363555;

  public static int tvDelete = 2131363590;

  public static int tvDownload = 2131363594;

  public static int tvError = 2131363602;

  public static int tvFailure = 2131363608;

  public static int tvFilter = 2131363611;

  public static int tvFolderName = 2131363614;

  public static int tvHint = 2131363622;

  public static int tvLastOpen = 2131363640;

  public static int tvListName = 2131363646;

  public static int tvMark = 2131363656;

  public static int tvMarked = 2131363657;

  public static int tvMove = 2131363668;

  public static int tvMoveButton = 2131363669;

  public static int tvName = 2131363670;

  public static int tvNewest = 2131363672;

  public static int tvOldest = 2131363683;

  public static int tvParentFolderName = 2131363692;

  public static int tvRename = 2131363723;

  public static int tvRetry = 2131363726;

  public static int tvSelectAll = 2131363735;

  public static int tvSelectName = 2131363736;

  public static int tvSelectNumbers = 2131363737;

  public static int tvSort = 2131363764;

  public static int tvStatus = 2131363768;

  public static int tvTag = 2131363798;

  public static int tvTime = 2131363809;

  public static int tvTitle = 2131363813;

  public static int tvWarn = 2131363852;

  public static int tv_card_title = 2131363862;

  public static int tv_create_label = 2131363868;

  public static int tv_status_text = 2131363897;

  public static int vLine = 2131363935;

  public static int vp2Inspiration = 2131363980;
}
