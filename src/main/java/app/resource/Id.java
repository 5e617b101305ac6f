/*
 * Holds integer view identifiers as public static fields; because they are not final, any code can
 * reassign them at runtime.
 */
package app.resource;

/**
 * 控件资源 ID
 */
public abstract class Id {
    /**
     * Each value is a plain literal, not looked up at runtime.
     */
    public static int btnAccept = 2131361999;
    public static int btnNotAccept = 2131362020;
    public static int content = 2131362171;
    public static int fl_root_privacy = 2131362429;
    public static int ivLogo = 2131362620;
    public static int nsScrollView = 2131363007;
    public static int pvWelcomePlayerView = 2131363103;
    public static int slSkip = 2131363318;
    public static int slStartCreating = 2131363319;
    public static int title = 2131363486;
}
