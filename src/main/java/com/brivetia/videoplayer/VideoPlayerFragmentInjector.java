/*
 * Declares the single injection entry point that Hilt_VideoPlayerFragment casts its generated
 * component to.
 */
package com.brivetia.videoplayer;

public interface VideoPlayerFragmentInjector {
  void injectVideoPlayerFragment(VideoPlayerFragment videoPlayerFragment);
}
