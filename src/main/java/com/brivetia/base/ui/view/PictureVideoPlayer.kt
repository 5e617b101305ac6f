/*
 * Shows an image or a muted looping video, scaled so that a region given in media pixels spans the
 * view's width. setDisplaySize fixes the view's aspect in onMeasure. setSource swaps the visible
 * child and forgets the old media size; the new size arrives later from the player's video-size
 * event or the image load callback. applyRegion reruns whenever the region, source, media size or
 * view size changes, and uses a centered crop until all of them are known. The player is built on
 * the first video, reused, and released on detach.
 */
package com.brivetia.base.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.base.ui.databinding.PictureVideoPlayerBinding
import com.brivetia.model.BackgroundTypeEnum
import com.brivetia.model.Point
import com.brivetia.utils.extension.loadWithCallback

/**
 * A profile background: an image, or a muted looping video, shown at the aspect ratio of the
 * display size and cropped to the region selected in the media's own pixels.
 */
class PictureVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PictureVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Null until a video source arrives, and null again after detach, when the next video builds a
     * new player.
     */
    private var player: ExoPlayer? = null
    private var displayWidth = 0f
    private var displayHeight = 0f
    private var mediaWidth = 0
    private var mediaHeight = 0
    private var topLeft: Point? = null
    private var bottomRight: Point? = null

    /** The width to height ratio of the view; its height follows its width. */
    fun setDisplaySize(width: Float, height: Float) {
        displayWidth = width
        displayHeight = height
        requestLayout()
    }

    /** VIDEO and CREATION play the url as a video; any other type loads it as an image. */
    fun setSource(url: String, type: BackgroundTypeEnum) {
        // Reset so that applyRegion doesn't size the new source with the old media's dimensions.
        mediaWidth = 0
        mediaHeight = 0
        if (type == BackgroundTypeEnum.VIDEO || type == BackgroundTypeEnum.CREATION) {
            binding.imageView.visibility = View.GONE
            binding.playerView.visibility = View.VISIBLE
            val exoPlayer = player ?: ExoPlayer.Builder(context).build().also { created ->
                player = created
                created.repeatMode = Player.REPEAT_MODE_ALL
                created.volume = 0f
                created.addListener(object : Player.Listener {
                    override fun onVideoSizeChanged(videoSize: VideoSize) {
                        // A 0x0 size, as reported before the first frame, keeps applyRegion in
                        // fill mode.
                        onMediaSize(videoSize.width, videoSize.height)
                    }
                })
                binding.playerView.useController = false
                binding.playerView.player = created
            }
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
        } else {
            // Stopped so that a hidden video doesn't keep playing.
            player?.stop()
            binding.playerView.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
            binding.imageView.loadWithCallback(url, BaseUiResources.picture_video_player_placeholder) { drawable ->
                drawable?.let { onMediaSize(it.intrinsicWidth, it.intrinsicHeight) }
            }
        }
        applyRegion()
    }

    /** Either point null shows the whole media, cropped to fill the view. */
    fun setSelectedRegion(topLeft: Point?, bottomRight: Point?) {
        this.topLeft = topLeft
        this.bottomRight = bottomRight
        applyRegion()
    }

    private fun onMediaSize(width: Int, height: Int) {
        mediaWidth = width
        mediaHeight = height
        // Posted, so the region is applied after the current callback returns.
        post { applyRegion() }
    }

    private fun applyRegion() {
        val content = if (binding.playerView.visibility == View.VISIBLE) binding.playerView else binding.imageView
        val tl = topLeft
        val br = bottomRight
        val regionWidth = if (tl != null && br != null) br.x - tl.x else 0
        // Fill mode covers no region, a zero or inverted width, an unknown media size, or a view
        // not yet laid out.
        if (tl == null || regionWidth <= 0 || mediaWidth <= 0 || mediaHeight <= 0 || width <= 0) {
            content.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            content.translationX = 0f
            content.translationY = 0f
            binding.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            return
        }
        // Example: a view 1080 wide with region x from 200 to 740 gives scale 2. A 1920x1080 media
        // then becomes 3840x2160 and shifts left by 400, so the region's left edge meets the
        // view's left edge.
        val scale = width.toFloat() / regionWidth
        content.layoutParams = LayoutParams((mediaWidth * scale).toInt(), (mediaHeight * scale).toInt())
        content.translationX = -tl.x * scale
        content.translationY = -tl.y * scale
        // Stretches to the computed size, which already keeps the media's aspect.
        binding.imageView.scaleType = ImageView.ScaleType.FIT_XY
        binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (displayWidth > 0f && displayHeight > 0f) {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 1080 with a display size of 9 by 16 gives height 1920.
            val height = (width * displayHeight / displayWidth).toInt()
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Posted because applyRegion changes child layout params, which shouldn't happen during
        // the layout now running.
        post { applyRegion() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view lets go of the player before the player is released.
        binding.playerView.player = null
        player?.release()
        player = null
    }
}
