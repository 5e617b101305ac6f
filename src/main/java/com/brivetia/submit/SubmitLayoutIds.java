/*
 * Holds layout resource IDs; the binding classes pass them to LayoutInflater in inflate to build
 * each screen's view tree.
 */
package com.brivetia.submit;

public abstract class SubmitLayoutIds {
    public static int activity_my_creations = 2131558455;

    public static int activity_submit_create = 2131558460;

    public static int dialog_loading_submit = 2131558534;

    public static int fragment_my_creations_list = 2131558616;

    public static int item_my_creations = 2131558724;
}
