package app.glide;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * The class is abstract and has only static methods, so it is never instantiated.
 */
@SuppressWarnings("unused")
public abstract class GlideApp  {
  public static GlideRequests with(View view) {
    // The cast throws ClassCastException unless the RequestManager that Glide returns is a
    // GlideRequests.
    return (GlideRequests) com.bumptech.glide.Glide.with(view);
  }

  /**
   * Returns a {@link GlideRequests} that can load resources associated with the given {@link
   * Activity}.
   */
  public static GlideRequests with(Activity activity) {
    return (GlideRequests) com.bumptech.glide.Glide.with(activity);
  }

  /**
   * Returns a {@link GlideRequests} that can load resources associated with the given {@link
   * FragmentActivity}.
   */
  public static GlideRequests with(FragmentActivity activity) {
    return (GlideRequests) com.bumptech.glide.Glide.with(activity);
  }

  /**
   * Returns a {@link GlideRequests} that can load resources associated with the given {@link
   * Fragment}.
   */
  public static GlideRequests with(Fragment fragment) {
    return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
  }

  /** Returns a {@link GlideRequests} that can load resources associated with the given {@link
   * androidx.fragment.app.Fragment}. */
  public static GlideRequests with2(androidx.fragment.app.Fragment fragment) {
    // This takes the androidx Fragment, unlike with(Fragment), which takes the platform
    // android.app.Fragment.
    return (GlideRequests) com.bumptech.glide.Glide.with(fragment);
  }

    public static GlideRequests with(Context context) {
        return (GlideRequests) com.bumptech.glide.Glide.with(context);
    }

}
