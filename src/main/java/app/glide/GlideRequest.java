package app.glide;

import OO.u3007ou30070Ou30070O;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.io.File;
import java.net.URL;

/**
 * {@code RequestBuilder} whose builder methods return {@code GlideRequest}.
 */
@SuppressWarnings("unused")
public class GlideRequest extends RequestBuilder implements Cloneable {
  /**
   * The arguments go straight to RequestBuilder. In these files the only place a GlideRequest is
   * built is GlideRequests.as.
   */
  public GlideRequest(
          Glide glide,
          RequestManager requestManager,
          Class transcodeClass,
          Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @Override
  public GlideRequest 〇8〇0(Drawable drawable) {
    // Every override below only narrows the return type. The cast throws ClassCastException if the
    // superclass returns something other than a GlideRequest, so each step of a call chain must
    // keep this runtime type.
    return (GlideRequest) super.〇8〇0(drawable);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(byte[] model) {
    return (GlideRequest) super.load(model);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @Override
  public GlideRequest O〇0880(int width, int height) {
    return (GlideRequest) super.O〇0880(width, height);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(Uri url) {
    return (GlideRequest) super.load(url);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  public GlideRequest decodeFormat(DecodeFormat strategy) {
    // This is a new method, not an override. It forwards to o8o0 and narrows the result the same
    // way the overrides do.
    return (GlideRequest) super.o8o0(strategy);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(File model) {
    return (GlideRequest) super.load(model);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest O80(OO.u3007o0u3007o0 option, Object value) {
    // The value is taken as a plain Object with no check here. Whether it fits the option is left
    // to the superclass.
    return (GlideRequest) super.O80(option, value);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest transition(TransitionOptions transcodeOptions) {
    return (GlideRequest) super.transition(transcodeOptions);
  }

  ///**
  //  * This method returns {@code GlideRequest} rather than
  //  * {@code com.bumptech.glide.RequestBuilder}.
  //  */
  @Override
  public GlideRequest 〇00oOOo(ou30078oou3007O8.u3007O8 options) {
    return (GlideRequest) super.〇00oOOo(options);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   *
   */
  @Override
  public GlideRequest O800〇008O() {
    return (GlideRequest) super.O800〇008O();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest OO0O(u3007ou30070Ou30070O key) {
    return (GlideRequest) super.OO0O(key);
  }

  @Override
  public GlideRequest 〇o0〇o0() {
    return (GlideRequest) super.〇o0〇o0();
  }

  @Override
  public GlideRequest O〇〇8〇(float sizeMultiplier) {
    return (GlideRequest) super.O〇〇8〇(sizeMultiplier);
  }

  @Override
  public GlideRequest 〇〇0〇88(boolean onlyRetrieveFromCache) {
    return (GlideRequest) super.〇〇0〇88(onlyRetrieveFromCache);
  }

  @Override
  public GlideRequest OO〇8() {
    return (GlideRequest) super.OO〇8();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  @SuppressWarnings("unchecked")
  public GlideRequest 〇〇088〇OO(u3007ou30070Ou30070O... transformations) {
    // The varargs array is handed on unchanged. An empty array reaches the superclass as an empty
    // array, not as null.
    return (GlideRequest) super.〇〇088〇OO(transformations);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest O〇o8ooOo〇(int value) {
    return (GlideRequest) super.O〇o8ooOo〇(value);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest Ooo() {
    return (GlideRequest) super.Ooo();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest ooo〇0() {
    return (GlideRequest) super.ooo〇0();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇Ooo(u300700Oou3007.O8u3007oO8u300788_2 transitionOptions) {
    return (GlideRequest) super.〇Ooo(transitionOptions);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(Bitmap bitmap) {
    return (GlideRequest) super.load(bitmap);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(String string) {
    return (GlideRequest) super.load(string);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest o0o8〇(Drawable drawable) {
    return (GlideRequest) super.o0o8〇(drawable);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(Integer resourceId) {
    return (GlideRequest) super.load(resourceId);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest load(URL url) {
    return (GlideRequest) super.load(url);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @Override
  public GlideRequest clone() {
    // Object.clone throws CloneNotSupportedException unless the class implements Cloneable, which
    // this class declares. The cast holds only while the superclass copy keeps the runtime class,
    // as Object.clone does.
    return (GlideRequest) super.clone();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest OO08oo00〇(float sizeMultiplier) {
    return (GlideRequest) super.OO08oo00〇(sizeMultiplier);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇08O(Priority priority) {
    return (GlideRequest) super.〇08O(priority);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest O〇80Oo0O(DownsampleStrategy strategy) {
    return (GlideRequest) super.O〇80Oo0O(strategy);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest o0() {
    return (GlideRequest) super.o0();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇o〇0O〇0O(Class resourceClass) {
    return (GlideRequest) super.〇o〇0O〇0O(resourceClass);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇8O0〇08OO(boolean isOptional) {
    return (GlideRequest) super.〇8O0〇08OO(isOptional);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇o(boolean isTransformationRequired) {
    return (GlideRequest) super.〇o(isTransformationRequired);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇00〇(Drawable drawable) {
    return (GlideRequest) super.〇00〇(drawable);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇0(Drawable errorDrawable) {
    return (GlideRequest) super.〇0(errorDrawable);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇0o0o〇8O〇(Resources.Theme theme) {
    return (GlideRequest) super.〇0o0o〇8O〇(theme);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  public GlideRequest resetTransition() {
    // Like decodeFormat, this is a new name rather than an override. It forwards to the superclass
    // method and casts the result.
    return (GlideRequest) super.〇O8O00oo〇();
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest Oo(int resourceId) {
    return (GlideRequest) super.Oo(resourceId);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest o〇8oo〇O8(u300700Oou3007.u3007oO listener) {
    return (GlideRequest) super.o〇8oo〇O8(listener);
  }

  /**
   * This method returns {@code GlideRequest} rather than
   * {@code com.bumptech.glide.RequestBuilder}.
   */
  @SuppressWarnings("unchecked")
  @Override
  public GlideRequest o〇〇800(u300700Oou3007.u3007oO listener) {
    return (GlideRequest) super.o〇〇800(listener);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest OOO(int integer) {
    return (GlideRequest) super.OOO(integer);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest 〇0o(OO.u3007Ooo_2 options) {
    return (GlideRequest) super.〇0o(options);
  }

  ///**
  // * This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest o〇0(Object model) {
    // The model is any Object and its type is not checked here. Which models can load is decided
    // by the superclass.
    return (GlideRequest) super.o〇0(model);
  }

  ///** This method returns {@code GlideRequest} rather than
  // * {@code com.bumptech.glide.RequestBuilder}.
  // */
  @Override
  public GlideRequest o〇ooo〇〇〇(RequestBuilder request) {
    // Only the result is cast, so the builder passed in may be any RequestBuilder, not just a
    // GlideRequest.
    return (GlideRequest) super.o〇ooo〇〇〇(request);
  }

  @Override
  public GlideRequest 〇oO() {
    return (GlideRequest) super.〇oO();
  }
}
