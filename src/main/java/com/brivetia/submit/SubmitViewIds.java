/*
 * Holds the view IDs that the binding classes' bind methods search for under a layout root; when a
 * lookup by one of these IDs finds nothing, bind throws an exception that carries the ID's
 * resource name.
 */
package com.brivetia.submit;

public abstract class SubmitViewIds {
    public static int flSubmit = 2131362420;

    /**
     * Shared by two layouts: ActivityMyCreationsBinding binds it as an AppCompatImageView and
     * ActivitySubmitCreateBinding as an ImageButton, so the widget type behind this ID depends on
     * which layout holds it.
     */
    public static int ivBack = 2131362551;

    public static int ivCommunityVisible = 2131362558;

    public static int ivImage = 2131362593;

    public static int ivIsImage = 2131362606;

    public static int ivMainBodyVisible = 2131362621;

    public static int ivUploadCoverAdd = 2131362722;

    public static int ivUploadCoverClose = 2131362723;

    public static int iv_icon = 2131362755;

    public static int llCommunityVisible = 2131362817;

    public static int llMainBodyVisible = 2131362832;

    public static int llSubmit = 2131362864;

    public static int nsvSubmit = 2131363009;

    public static int progressbar = 2131363086;

    public static int rvList = 2131363214;

    public static int shadowLayout = 2131363274;

    public static int slShortFilmDesc = 2131363314;

    public static int slShortFilmLink = 2131363315;

    public static int slShortFilmTitle = 2131363316;

    public static int slUploadCover = 2131363323;

    public static int srlRefresh = 2131363366;

    /**
     * Also looked up by both activity bindings, each expecting a StatusBarView under this ID.
     */
    public static int statusBarView = 2131363387;

    public static int tbTemplateTobIndicator = 2131363452;

    public static int tvShortFilmContent = 2131363758;

    public static int tvShortFilmDesc = 2131363759;

    public static int tvShortFilmDescNumber = 2131363760;

    public static int tvShortFilmLink = 2131363761;

    public static int tvShortFilmTitle = 2131363762;

    public static int tvStatus = 2131363768;

    public static int tvSubmit = 2131363793;

    public static int tvUploadCover = 2131363817;

    public static int vMask = 2131363936;

    public static int video = 2131363944;

    public static int vp2Creations = 2131363978;
}
