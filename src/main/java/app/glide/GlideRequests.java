package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;
import java.net.URL;

import u300700Oou3007.Oo0;

/**
 * {@code RequestManager} whose load methods return {@link GlideRequest}.
 */
@SuppressWarnings("unused")
public class GlideRequests extends RequestManager {
  public GlideRequests(
      Glide glide,
      Lifecycle lifecycle,
      RequestManagerTreeNode treeNode,
      Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * Applies the given options, wrapping them in {@link GlideRequestOptions} when they are of
   * another type.
   */
  @Override
  public void setRequestOptions(Oo0 requestOptions) {
    // Options that are already GlideRequestOptions are stored as given. Anything else, null
    // included, goes to the else branch. There a new GlideRequestOptions is built from the given
    // options, so the stored options are always of this type.
    if (requestOptions instanceof GlideRequestOptions) {
      super.setRequestOptions((GlideRequestOptions) requestOptions);
    } else {
      super.setRequestOptions(new GlideRequestOptions().〇Ooo(requestOptions));
    }
  }

  @Override
  public GlideRequest load(Drawable drawable) {
    return (GlideRequest) super.load(drawable);
  }

  @Override
  public GlideRequest as(Class resourceClass) {
    // This is the only place in these files that creates a GlideRequest. The casts in this class
    // succeed only when the superclass gets its builders from here.
    return new GlideRequest(glide, this, resourceClass, context);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  public GlideRequest loadFromBytes(byte[] model) {
    // These are new names rather than overloads of load. Each one casts the superclass result and
    // throws ClassCastException if the builder is of another type.
    return (GlideRequest) super.load(model);
  }


  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  public GlideRequest loadFromFile(File file) {
    return (GlideRequest) super.load(file);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  public GlideRequest loadFromUrl(URL url) {
    return (GlideRequest) super.load(url);
  }


  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @Override
  public GlideRequest O〇0O8Oo(Object model) {
    return (GlideRequest) super.O〇0O8Oo(model);
  }


  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  public GlideRequest loadFromResourceId(Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @Override
  public GlideRequest OO〇8() {
    return (GlideRequest) super.OO〇8();
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @Override
  public GlideRequest Oo0() {
    return (GlideRequest) super.Oo0();
  }

  @Override
  public GlideRequest load(Uri uri) {
    return (GlideRequest) super.load(uri);
  }

  @Override
  public GlideRequest load(String string) {
    return (GlideRequest) super.load(string);
  }

  @Override
  public GlideRequest oo0〇OO〇O8() {
    return (GlideRequest) super.oo0〇OO〇O8();
  }

  @Override
  public GlideRequest load(Bitmap bitmap) {
    return (GlideRequest) super.load(bitmap);
  }
}
