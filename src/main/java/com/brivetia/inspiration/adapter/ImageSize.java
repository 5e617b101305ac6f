/*
 * Immutable width-and-height value compared on both dimensions, with a matching hashCode and a
 * readable toString.
 */
package com.brivetia.inspiration.adapter;

/**
 * 表示图像尺寸
 */
public final class ImageSize {
  public final int width;

  public final int height;

  /**
   * Dimensions are stored as given; zero and negative values are not rejected.
   */
  public ImageSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public final int getHeight() {
    return this.height;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ImageSize)) {
      return false;
    } else {
      ImageSize it = (ImageSize) other;
      if (this.width != it.width) {
        return false;
      } else {
        return this.height == it.height;
      }
    }
  }

  @Override
  public int hashCode() {
    // Width 3 and height 4 give 3*31+4 = 97, since Integer.hashCode returns the value itself.
    return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
  }

  @Override
  public String toString() {
    return "ImageSize(width=" + this.width + ", height=" + this.height + ")";
  }

  public final int getWidth() {
    return this.width;
  }
}
