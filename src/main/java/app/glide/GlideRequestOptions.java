/*
 * Narrows the return type of the option builder methods inherited from Oo0 to GlideRequestOptions,
 * so a chain of calls keeps this type to its end. Each override calls the superclass method of the
 * same name with its arguments unchanged and casts the result; the class holds no fields of its
 * own. GlideRequests.setRequestOptions passes instances of this class straight through and wraps
 * options of any other type in a new instance.
 */
package app.glide;

import OO.u3007ou30070Ou30070O;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import u300700Oou3007.Oo0;

/**
 * Request options whose builder methods return {@code GlideRequestOptions}.
 */
@SuppressWarnings("unused")
public final class GlideRequestOptions extends Oo0 implements Cloneable {
  /**
   * The cast holds only if the superclass returns a GlideRequestOptions, such as this object; any
   * other runtime type would throw ClassCastException here, and the same holds for every override
   * below.
   */
  @Override
  public GlideRequestOptions 〇0(Drawable errorDrawable) {
    return (GlideRequestOptions) super.〇0(errorDrawable);
  }

    @Override
    public GlideRequestOptions 〇o0〇o0() {
        return (GlideRequestOptions) super.〇o0〇o0();
    }

    @Override
    public GlideRequestOptions O〇o8ooOo〇(int value) {
        return (GlideRequestOptions) super.O〇o8ooOo〇(value);
    }

    @Override
    public GlideRequestOptions o0o8〇(Drawable drawable) {
        return (GlideRequestOptions) super.o0o8〇(drawable);
    }

  /**
   * The strategy is handed on as given, null included; no check happens at this level.
   */
  @Override
  public GlideRequestOptions O〇80Oo0O(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.O〇80Oo0O(strategy);
  }

  @Override
    public  GlideRequestOptions o0() {
    return (GlideRequestOptions) super.o0();
  }

  @Override
    public  GlideRequestOptions 〇o〇0O〇0O(Class resourceClass) {
    return (GlideRequestOptions) super.〇o〇0O〇0O(resourceClass);
  }

  @Override
    public  GlideRequestOptions 〇8O0〇08OO(boolean isOptional) {
    return (GlideRequestOptions) super.〇8O0〇08OO(isOptional);
  }

  @Override
    public GlideRequestOptions 〇o(boolean isTransformationRequired) {
    return (GlideRequestOptions) super.〇o(isTransformationRequired);
  }

  @Override
    public  GlideRequestOptions OO880(int errorId) {
    return (GlideRequestOptions) super.OO880(errorId);
  }

  @Override
    public GlideRequestOptions 〇0o0o〇8O〇(Resources.Theme theme) {
    return (GlideRequestOptions) super.〇0o0o〇8O〇(theme);
  }

  @Override
    public GlideRequestOptions Ooo() {
    return (GlideRequestOptions) super.Ooo();
  }

    @Override
    public GlideRequestOptions Oo(int resourceId) {
        return (GlideRequestOptions) super.Oo(resourceId);
    }

  @Override
    public GlideRequestOptions 〇8〇0(Drawable transitionDrawable) {
    return (GlideRequestOptions) super.〇8〇0(transitionDrawable);
  }

  /**
   * The copy keeps this class only if the superclass clone preserves the runtime type; otherwise
   * the cast fails rather than returning a plain Oo0.
   */
  @Override
    public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
    public  GlideRequestOptions OO0O(u3007ou30070Ou30070O key) {
    return (GlideRequestOptions) super.OO0O(key);
  }

    @Override
    public GlideRequestOptions 〇0o(OO.u3007Ooo_2 options) {
        return (GlideRequestOptions) super.〇0o(options);
    }

  @Override
    public  GlideRequestOptions O80(OO.u3007o0u3007o0 option, Object value) {
    return (GlideRequestOptions) super.O80(option, value);
  }

  /**
   * GlideRequests.setRequestOptions calls a method of this name on a fresh instance to wrap
   * options that are not already GlideRequestOptions.
   */
  @Override
    public  GlideRequestOptions 〇Ooo(u300700Oou3007.O8u3007oO8u300788_2 transformation) {
    return (GlideRequestOptions) super.〇Ooo(transformation);
  }

    @Override
    public GlideRequestOptions 〇00oOOo(ou30078oou3007O8.u3007O8 options) {
        return (GlideRequestOptions) super.〇00oOOo(options);
    }

  @Override
    public  GlideRequestOptions 〇O8() {
    return (GlideRequestOptions) super.〇O8();
  }

  @Override
    public GlideRequestOptions O800〇008O() {
    return (GlideRequestOptions) super.O800〇008O();
  }

  /**
   * The flag is passed through as given, so both true and false reach the superclass unchanged.
   */
  @Override
    public  GlideRequestOptions 〇〇0〇88(boolean onlyRetrieveFromCache) {
    return (GlideRequestOptions) super.〇〇0〇88(onlyRetrieveFromCache);
  }

  @Override
    public GlideRequestOptions 〇08O(Priority priority) {
    return (GlideRequestOptions) super.〇08O(priority);
  }

  @Override
    public GlideRequestOptions ooo〇0() {
    return (GlideRequestOptions) super.ooo〇0();
  }

  @Override
    public GlideRequestOptions OOO(int overrideSize) {
    return (GlideRequestOptions) super.OOO(overrideSize);
  }

  /**
   * Width and height are forwarded without bounds checks here, so zero or negative values reach
   * the superclass as given.
   */
  @Override
    public  GlideRequestOptions O〇0880(int width, int height) {
    return (GlideRequestOptions) super.O〇0880(width, height);
  }

  /**
   * No range check is done here; a multiplier of zero, a negative one or one above 1 reaches the
   * superclass unchanged.
   */
  @Override
    public  GlideRequestOptions O〇〇8〇( float sizeMultiplier) {
    return (GlideRequestOptions) super.O〇〇8〇(sizeMultiplier);
  }

}
