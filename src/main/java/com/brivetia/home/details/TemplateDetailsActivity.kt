/*
 * Shows a swipeable pager of templates in which the current page plays a muted, looping video
 * preview, and lets the user share a template or open a creation tool from it. The activity starts
 * either from a full TemplateConfig in the intent, which shows it at once and requests
 * neighbouring pages in both directions, or from a scene string alone, which first fetches that
 * config. Each page selection runs, 50 ms later, a preload check that uses the page tokens and a
 * rebuild of the one shared ExoPlayer for the current page. The observers merge responses into the
 * adapter and clear the in-flight flags, and the lifecycle callbacks pause, resume and release the
 * player.
 */
package com.brivetia.home.details

import analytics.Analytics.Companion.trackEvent
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.OptIn
import androidx.core.content.IntentCompat
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.upstream.DefaultAllocator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.click.setDebouncedOnItemChildClick
import com.brivetia.base.ui.ActivityRouter
import com.brivetia.base.ui.activity.NavigationActivity
import com.brivetia.home.databinding.ActivityTemplateDetailsBinding
import com.brivetia.log.VLog
import com.brivetia.model.share.ShareParameters
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.TemplatePagerDirectionEnum
import com.brivetia.network.viewmodel.TemplateViewmodel
import com.brivetia.share.ShareSDK
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.MainThreadHelper
import com.brivetia.utils.UserSession
import dagger.hilt.android.AndroidEntryPoint
import com.brivetia.R
import dagger.hilt.android.EntryPointAccessors
import app.resources.StringResources
import entrypoint.TemplateConfigStoreEntryPoint
import app.event.tracking.CreationEvents

/**
 * @description:模板页面
 */
// EXTRA_TEMPLATE_CONFIG：传递完整 TemplateConfig
// EXTRA_TEMPLATE_SCENE：只传 scene，需要调 getTemplateConfig 获取完整数据
@AndroidEntryPoint
class TemplateDetailsActivity :
    Hilt_TemplateDetailsActivity<ActivityTemplateDetailsBinding>() {


    /**
     * Scoped to this activity; its templateConfigLiveData and templatesListLiveData are consumed
     * only in initObserver.
     */
    private val mTemplateViewmodel by viewModels<TemplateViewmodel>()

    /**
     * Null when launched through start(); initData reads it only as the scene fallback or when no
     * config was passed.
     */
    private val templateScene by lazy {
        intent?.getStringExtra(EXTRA_TEMPLATE_SCENE)
    }

    /**
     * Null when launched through startByScene, which sends initData down the getTemplateConfig
     * path instead.
     */
    private val templateConfig by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            EXTRA_TEMPLATE_CONFIG,
            TemplateConfig::class.java
        )
    }

    /**
     * Seeded with the passed config as its only item, or with an empty list when none was passed,
     * since listOfNotNull drops the null; later responses prepend or append to it.
     */
    private val mViewPager2Adapter: TemplateDetailsVp2Adapter by lazy {
        TemplateDetailsVp2Adapter(listOfNotNull(templateConfig).toMutableList())
    }

    /**
     * Taken from the latest FORWARD and BACKWARD responses. A null or empty token stops preloading
     * in that direction, and both tokens are handed to the template store when the user creates.
     */
    private var prevPageToken: String? = null
    private var nextPageToken: String? = null

    // 防止具体前/后加载数据正在进行的标志位
    private var mIsBackwardLoadData = false
    /**
     * Set just before each FORWARD request and cleared by the list observer on success or error;
     * the backward flag works the same way, so each direction can have one request in flight at a
     * time.
     */
    private var mIsForwardLoadData = false

    private val mOnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {

            // The runnable reads currentItem and the view holder when it runs, not at selection
            // time, and does nothing if the activity is finishing or destroyed by then.
            mBinding.viewPager.postDelayed({
                if (!isFinishing && !isDestroyed) {
                    checkPreloadLoadData(position)
                    createVideo()
                }
            }, 50)
        }
    }

    override fun initViewBinding(): ActivityTemplateDetailsBinding =
        ActivityTemplateDetailsBinding.inflate(layoutInflater)

    /**
     * 向左、向右预加载数据
     */
    private fun checkPreloadLoadData(currentIndex: Int) {
        // Returns without preloading while no adapter is attached.
        val adapterScene = mBinding.viewPager.adapter ?: return
        // 向左预加载
        if (currentIndex <= 5 && !mIsForwardLoadData) {
            // 在索引 0 到 5 的情况下预加载更多向左的数据
            prevPageToken?.takeIf { it.isNotEmpty() }?.let {
                VLog.e("checkPreloadLoadData: 向左预加载")
                mIsForwardLoadData = true
                // Any index from 0 to 5 qualifies; for example, landing on index 3 sends one
                // FORWARD request with prevPageToken.
                mTemplateViewmodel.getTemplatesList(it, TemplatePagerDirectionEnum.FORWARD, true)
            }
        }
        // 向右预加载
        if (currentIndex >= adapterScene.getItemCount() - 5 && !mIsBackwardLoadData) {
            // 在接近列表末尾的情况下预加载更多向右的数据
            nextPageToken?.takeIf { it.isNotEmpty() }?.let {
                VLog.e("checkPreloadLoadData: 向右预加载")
                mIsBackwardLoadData = true
                // With 20 items, index 15 or higher qualifies (20 - 5 = 15); the request goes out
                // with nextPageToken and appends to the list.
                mTemplateViewmodel.getTemplatesList(it, TemplatePagerDirectionEnum.BACKWARD, true)
            }
        }
    }


    private var exoPlayer: ExoPlayer? = null

    @SuppressLint("ClickableViewAccessibility")
    @OptIn(UnstableApi::class)
    fun createVideo() {
        // Releases the previous page's player before building a new one, so at most one player
        // decodes at a time.
        exoPlayer?.release()
        // Null when the current page has no bound view holder; the player is then built and played
        // but not attached to any view, and the cover visibility is left unchanged.
        val holder = getViewHolder()
        // Requires the adapter to hold an item at currentItem.
        val item = mViewPager2Adapter.items[mBinding.viewPager.currentItem]
        // Keeps at least 5 s and at most 15 s buffered, starts after 1 s is buffered and after 2 s
        // following a rebuffer; with no byte target set and time prioritised, these time
        // thresholds govern buffering.
        val loadControl = DefaultLoadControl.Builder().setAllocator(
            DefaultAllocator(
                true,
                C.DEFAULT_BUFFER_SEGMENT_SIZE
            )
        )
            .setBufferDurationsMs(
                5000,
                15000,
                1000,
                2000
            )
            .setTargetBufferBytes(C.LENGTH_UNSET)
            .setPrioritizeTimeOverSizeThresholds(true)
            .build()

        val trackSelector = DefaultTrackSelector(mContext)
        // Caps the selected video track at 1080 wide by 720 high.
        trackSelector.parameters = trackSelector.buildUponParameters()
            .setMaxVideoSize(1080, 720)
            .build()

        val player = ExoPlayer.Builder(mContext)
            .setLoadControl(loadControl)
            .setTrackSelector(trackSelector)
            .build()

        // Muted, repeating the single item and starting as soon as it is ready.
        player.volume = 0f
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.playWhenReady = true
        holder?.binding?.playerView?.setPlayer(player)
        val mediaItem = MediaItem.fromUri(item.videoUrl)
        player.apply {
            setMediaItem(mediaItem)
            prepare()
            // The cover image is shown in IDLE, which includes after an error, and hidden once
            // READY; BUFFERING and ENDED leave it as it is.
            addListener(@UnstableApi object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_IDLE -> {
                            holder?.binding?.coverImage?.visibility = View.VISIBLE
                        }

                        Player.STATE_READY -> {
                            holder?.binding?.coverImage?.visibility = View.GONE
                        }

                        else -> {
                        }
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    VLog.e("ExoPlayer", "Error: ${error.message}")

                    // The toast is posted to the main thread.
                    MainThreadHelper.runOnMain {
                        ToastUtils.showRes(StringResources.video_load_error)
                    }
                }
            })
        }
        // Kept so the lifecycle callbacks and the next createVideo call can reach this player.
        exoPlayer = player
    }

    // 获取当前显示页的 RecyclerView.ViewHolder
    fun getViewHolder(position: Int = mBinding.viewPager.currentItem): TemplateDetailsVp2VH? {
        //获取viewPager2的内部RecyclerView
        (mBinding.viewPager.getChildAt(0) as RecyclerView).apply {
            //根据position获取TemplateDetailsVP2VH
            val viewHolder = findViewHolderForAdapterPosition(position)
            // ViewPager2's first child is its internal RecyclerView; a position that is not laid
            // out, or a holder of another type, gives null.
            if (viewHolder is TemplateDetailsVp2VH) {
                return viewHolder
            }
        }
        return null
    }

    override fun initData() {
        templateConfig?.let {
            // The config's own scene wins over the intent's; the scene is sent as a small JSON
            // string such as {"scene":"abc"}.
            val tempScene = it.scene ?: templateScene
            val params = "{\"scene\":\"$tempScene\"}"
            //各向左右请求一次加载Item
            mTemplateViewmodel.getTemplatesList(
                params,
                TemplatePagerDirectionEnum.FORWARD,
                true
            )
            // Both requests use the same params; the list observer tells their results apart by
            // response.direction.
            mTemplateViewmodel.getTemplatesList(
                params,
                TemplatePagerDirectionEnum.BACKWARD,
                true
            )
            return@initData
        }
        templateScene?.let {
            mTemplateViewmodel.getTemplateConfig(it)
        }
    }


    override fun initListener() {

        // Unregistered in onDestroy.
        mBinding.viewPager.registerOnPageChangeCallback(mOnPageChangeCallback)

        mViewPager2Adapter.setDebouncedOnItemChildClick(R.id.ivHomeTemplateShare) { adapter, view, position ->
            adapter.getItem(position)?.let { data ->
                trackEvent("templates_share") {
                    put("element_name", "template_${data.sceneName}")
                    put("position", "templates_card")
                }

                // Guests are sent to login, and the share sheet is not opened.
                if (!UserSession.hasUserLogin()) {
                    trackEvent("login_page_exposure") {
                        put("refer_element", "template_${data.sceneName}")
                    }
                    ActivityRouter.dispatchToCurrentActivity()
                    return@setDebouncedOnItemChildClick
                }


                // Shares by template id; the channel callback records which channel was picked.
                ShareSDK.shareUrl(
                    this@TemplateDetailsActivity,
                    ShareParameters(
                        data.id,
                        "template",
                        null,
                        "template",
                        this@TemplateDetailsActivity
                    )
                ) { channel ->
                    CreationEvents.trackShareChannelClick(
                        channel.getChannelName(),
                        "templates_card"
                    )
                    true
                }
            }
        }


        // Ends with the activity's shared-element exit transition if one is set.
        mViewPager2Adapter.setDebouncedOnItemChildClick(R.id.ivHomeTemplateClose) { adapter, view, position ->
            supportFinishAfterTransition()
        }

        mViewPager2Adapter.setDebouncedOnItemChildClick(R.id.cbTemplateCreate) { adapter, view, position ->
            adapter.getItem(position)?.let {
                trackEvent("templates_card_create") {
                    put("element_name", "template_${it.sceneName}")
                }
                if (!UserSession.hasUserLogin()) {
                    trackEvent("login_page_exposure") {
                        put("refer_element", "template_${it.sceneName}")
                    }
                    ActivityRouter.dispatchToCurrentActivity()
                    return@setDebouncedOnItemChildClick
                }

                // anyoneanywhere 场景不提交模板列表
                if (it.scene != "anyoneanywhere") {
                    // Submits the whole current adapter list with both tokens to the
                    // application-level store obtained through the Hilt entry point, before the
                    // tool is started.
                    EntryPointAccessors.fromApplication(applicationContext, TemplateConfigStoreEntryPoint::class.java).templateConfigStore().submitTemplates(
                        templates = mViewPager2Adapter.items,
                        prevPageToken = prevPageToken,
                        nextPageToken = nextPageToken
                    )
                    // The template tool seeds its swipe list from the store.
                    NavigationActivity.startTemplateToolV2(this, it.id, it.scene, it.sceneName)
                } else {
                    NavigationActivity.startTemplateTool(this, it.id, it.scene, it.sceneName)
                }
                // This page is finished right after the tool starts, whichever tool was chosen.
                finish()
            }
        }

    }


    override fun initObserver() {
        // Appends the fetched config as a single page; a null result adds nothing.
        mTemplateViewmodel.templateConfigLiveData.observe(
            this,
            onLoading = {},
            onSuccess = {
                mViewPager2Adapter.addAll(listOfNotNull(it))
            },
            onError = {
                ToastUtils.show(it.msg)
            }
        )

        mTemplateViewmodel.templatesListLiveData.observe(
            this,
            onLoading = {},
            onSuccess = { response ->
                val templates = response.templates - mViewPager2Adapter.items.toSet()
                if (response.direction == TemplatePagerDirectionEnum.FORWARD) {
                    // New items go in front of the existing ones, in the order of the response.
                    mViewPager2Adapter.addAll(0, templates)

                    // 更新上一页的 Token
                    this.prevPageToken = response.prevPageToken
                    // The in-flight flag is cleared here, and also on error, which allows the next
                    // forward preload.
                    mIsForwardLoadData = false
                } else {
                    // Appended at the end; the backward token and flag are then updated the same
                    // way as the forward ones.
                    mViewPager2Adapter.addAll(templates)
                    this.nextPageToken = response.nextPageToken
                    mIsBackwardLoadData = false
                }
            },
            onError = {
                mIsForwardLoadData = false
                mIsBackwardLoadData = false
                ToastUtils.show(it.msg)
            }
        )
    }

    override fun initView() {

        trackEvent("page_view") {
            put("page_name", "templates_card")
        }

        mBinding.viewPager.adapter = mViewPager2Adapter
        // Keeps one page on each side of the current one bound, so neighbouring holders exist
        // while swiping.
        mBinding.viewPager.offscreenPageLimit = 1

        val r = (mBinding.viewPager.getChildAt(0) as RecyclerView)
        // 60 px of horizontal padding with clipToPadding off lets the neighbouring pages show at
        // the edges.
        r.setPadding(60, 0, 60, 0)
        r.clipToPadding = false


    }

    override fun onDestroy() {
        // Any delayed callback still queued checks isDestroyed and so does nothing after this
        // point.
        mBinding.viewPager.unregisterOnPageChangeCallback(mOnPageChangeCallback)
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // onPause already pauses; onStop pauses again, and onResume resumes the current player if
        // one exists.
        exoPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        exoPlayer?.play()
    }

    override fun onStop() {
        super.onStop()
        exoPlayer?.pause()
    }


    /**
     * 静态方法支持
     */
    companion object {
        /**
         * start() puts a Parcelable config under the first key; startByScene() puts only a scene
         * string under the second.
         */
        const val EXTRA_TEMPLATE_CONFIG = "extra_template_config"
        const val EXTRA_TEMPLATE_SCENE = "extra_template_scene"

        // sharedView 目前未使用
        fun start(
            context: Context,
            sharedView: View,
            templateConfig: TemplateConfig
        ) {
            context.startActivity(
                Intent(context, TemplateDetailsActivity::class.java).apply {
                    putExtra(EXTRA_TEMPLATE_CONFIG, templateConfig)
                })
        }

        fun startByScene(context: Context, templateScene: String) {
            context.startActivity(
                Intent(context, TemplateDetailsActivity::class.java).apply {
                    putExtra(EXTRA_TEMPLATE_SCENE, templateScene)
                })
        }
    }
}
