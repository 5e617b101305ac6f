/*
 * Holds an attribute id array for ZoomImageView and index constants naming each slot in it.
 */
package view.attrs;

public abstract class ZoomImageAttrs {
    /**
     * Indices follow the array order, so reordering the array without updating these constants
     * mismatches attributes.
     */
    public static int ZoomImageView_animateScale = 1;
    public static int ZoomImageView_contentScale = 2;
    public static int ZoomImageView_disabledBackgroundTiles = 3;
    public static int ZoomImageView_disabledScrollBar = 4;
    public static int ZoomImageView_limitOffsetWithinBaseVisibleRect = 5;
    public static int ZoomImageView_pausedContinuousTransformTypes = 6;
    public static int ZoomImageView_readMode = 7;
    public static int ZoomImageView_rubberBandScale = 8;
    public static int ZoomImageView_scrollBarColor = 9;
    public static int ZoomImageView_scrollBarMargin = 10;
    public static int ZoomImageView_scrollBarSize = 11;
    public static int ZoomImageView_showTileBounds = 12;
    public static int ZoomImageView_threeStepScale = 13;
    public static int ZoomImageView_tileAnimation = 14;
    /**
     * Fifteen attribute ids, and each ZoomImageView_ constant is a position here, from 0 to 14.
     */
    public static int[] ZoomImageView = {
            2130968631,
            2130968641,
            2130968979,
            2130969100,
            2130969101,
            2130969538,
            2130969768,
            2130969833,
            2130969873,
            2130969896,
            2130969897,
            2130969898,
            2130969968,
            2130970231,
            2130970256
    };
    /**
     * Index 0, the first entry, declared after the array but still pointing at its start.
     */
    public static int ZoomImageView_alignment = 0;
}
