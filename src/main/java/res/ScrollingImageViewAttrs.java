/*
 * Holds the styleable attribute id array for ScrollingImageView and the position of each attribute
 * within that array, for reading values from a TypedArray.
 */
package res;

public abstract class ScrollingImageViewAttrs {
    public static int ScrollingImageView_contiguous;
    public static int ScrollingImageView_initialState = 1;
    public static int ScrollingImageView_randomness = 2;
    public static int ScrollingImageView_sceneLength = 3;
    public static int ScrollingImageView_source = 4;
    public static int ScrollingImageView_speed = 5;
    /**
     * The element order must match the index fields above; contiguous is index 0 and speed is
     * index 5.
     */
    public static int[] ScrollingImageView = {2130968981, 2130969397, 2130969824, 2130969891, 2130969997, 2130969999};

}
