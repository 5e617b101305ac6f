/*
 * Holds two layout identifiers as mutable public static int fields.
 */
package app.resource;

/**
 * 布局资源 ID
 */
public abstract class LayoutResources {
    public static int fragment_privacy_dialog = 2131558631;

    public static int fragment_welcome_guide = 2131558656;
}
