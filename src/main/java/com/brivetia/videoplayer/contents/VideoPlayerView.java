/*
 * Defines what a video player content view must offer: showing data, an error with a retry
 * callback, a loading message and a video source. The static helpers let callers omit title or
 * message by passing a bitmask that nulls the chosen arguments before delegating to the view.
 */
package com.brivetia.videoplayer.contents;

public interface VideoPlayerView {
  void showData();

  void showError(String title, String message, app.callback.VoidCallback<kotlin.Unit> onRetry);

  void showLoading(String message);

  void setVideoSource(final String videoUrl, final String imageUrl, final boolean canLoadMore);

  // Default-argument bridge: bit 0 of mask clears title, bit 1 clears message.
  static void showErrorWithDefaults(VideoPlayerView view, String title, String message, app.callback.VoidCallback<kotlin.Unit> onRetry, int mask, Object marker) {
    // A non-null marker is rejected outright, so callers must pass null.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showError");
    } else {
      if ((mask & 1) != 0) {
        title = null;
      }

      if ((mask & 2) != 0) {
        message = null;
      }

      // onRetry is never masked. Example: mask 3 clears both bits, so this calls showError(null,
      // null, onRetry).
      view.showError(title, message, onRetry);
    }
  }

  // Default-argument bridge: bit 0 of mask clears message.
  static void showLoadingWithDefaults(VideoPlayerView view, String message, int mask, Object marker) {
    // As with showErrorWithDefaults, any non-null marker throws before the view is touched.
    if (marker != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoading");
    } else {
      if ((mask & 1) != 0) {
        message = null;
      }

      view.showLoading(message);
    }
  }
}
