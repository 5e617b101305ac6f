/*
 * Connects React Native navigation requests to native Android screens, dialogs and deeplinks. Each
 * React method reads the current activity from the React context, logs the call, and then on the
 * main thread dispatches on a string key (a page name, dialog name, source or path). JSON-encoded
 * parameters are decoded with getDefaultJson, and a decode failure becomes null rather than an
 * error. routeTo searches the fragment tree for a ViduReactFragment to choose between
 * fragment-level and activity-level handling. Purchase and rewarded-ad outcomes go back to the
 * JavaScript side through SSBusinessEventEmitter.
 */
package com.brivetia.rn.bridge.module

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.resources.StringResources
import app.router.AgentRouterHelper
import router.ProfileRouter
import app.router.PersonalPageRouter
import subscription.SubscriptionLauncher
import app.router.ToolRouterHelper
import com.brivetia.feed.new3.MiniVideoFeedActivity
import ads.RewardedAdManager
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.brivetia.base.ui.AvatarRouter
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.web.CommonWebActivity
import com.brivetia.log.VLog
import com.brivetia.model.LiveAvatar
import com.brivetia.model.Prompt
import com.brivetia.model.PromptType
import com.brivetia.model.TaskType
import com.brivetia.model.explore.EnumExploreType
import com.brivetia.model.explore.ExploreFeedItem
import com.brivetia.model.explore.MiniVideoItem
import com.brivetia.model.explore.ThemedEvent
import com.brivetia.model.subject.SubjectElement
import com.brivetia.model.assets.AdEventRequest
import com.brivetia.model.assets.MissionsAdEventResp
import com.brivetia.network.ResponseException
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.AssetsRepository
import com.brivetia.rn.ViduReactActivity
import com.brivetia.rn.ViduReactFragment
import com.brivetia.rn.bridge.event.SSBusinessEventEmitter
import com.brivetia.utils.AppActivityStack
import com.brivetia.utils.AppMarketUtils
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.MainThreadHelper
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.getDefaultJson
import android.text.TextUtils
import analytics.Analytics
import com.facebook.react.module.annotations.ReactModule
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString

/**
 * React Native 路由模块
 *
 * 处理 RN 端的路由调用，转发到主应用的路由系统
 */
@ReactModule(name = SSRouterModule.Companion.NAME)
class SSRouterModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    companion object {
        /**
         * Tag for every VLog call in this module.
         */
        private const val TAG = "SSRouterModule"
        const val NAME = "SSRouterModule"

        // 路由路径常量
        const val PATH_BACK = "back"
        const val PATH_CLOSE = "close"
        const val PATH_DEEPLINK = "deeplink"
    }

    /**
     * 查找 React Fragment
     */
    private fun findReactFragment(activity: AppCompatActivity): Fragment? {
        // Any exception thrown while walking the fragment tree is logged and turned into null.
        // routeTo then treats the screen as a plain activity.
        return try {
            val fragmentManager = activity.supportFragmentManager
            findReactFragmentInManager(fragmentManager)
        } catch (e: Exception) {
            VLog.e(TAG, "Error finding React fragment: ${e.message}", e)
            null
        }
    }

    /**
     * 在 Fragment 管理器中递归查找 React Fragment
     */
    private fun findReactFragmentInManager(fragmentManager: FragmentManager): Fragment? {
        // 检查当前管理器中的 Fragment
        for (fragment in fragmentManager.fragments) {
            // The search is depth-first in the order of each manager's fragments list. A
            // fragment's children are searched before its later siblings, and the first
            // ViduReactFragment found wins.
            if (fragment is ViduReactFragment) {
                return fragment
            }
            // 递归检查子 Fragment
            if (fragment.childFragmentManager.fragments.isNotEmpty()) {
                findReactFragmentInManager(fragment.childFragmentManager)?.let {
                    return it
                }
            }
        }
        // Reached when no ViduReactFragment exists anywhere in this manager's tree.
        return null
    }

    /**
     * Must match the annotation's name for the bridge to expose this module under that name.
     */
    override fun getName(): String = NAME

    /**
     * 返回上一页
     *
     * @param from 来源标识
     * @param params 路由参数
     */
    @ReactMethod
    fun goBack(from: String?, params: ReadableMap?) {
        // With no current activity the call returns silently, and nothing is posted to the main
        // thread.
        val activity = reactApplicationContext.currentActivity ?: return
        VLog.d(TAG, "goBack: $from, params: $params")

        // Activity, tab and event-bus work runs inside MainThreadHelper.runOnMain because UI calls
        // need the main thread, while React methods can be invoked from the bridge's own thread.
        MainThreadHelper.runOnMain {
            // Only the exact source "MainTab" switches tabs. Any other value, including null,
            // finishes the current activity.
            when (from) {
                "MainTab" -> {
                    // 主页面返回，触发Tab切换
                    val tabName = params?.getString("name")
                    // Example: name "assets" gives index 2 and "personal" gives 3. A missing name,
                    // a null params map or an unknown name gives 0.
                    val tabIndex = when (tabName) {
                        "subjects" -> 1
                        "assets" -> 2
                        "personal" -> 3
                        else -> 0
                    }

                    // The activity stack is cleared before the "tab_switch" event is posted with
                    // the index, so listeners receive the tab change afterwards.
                    AppActivityStack.clearToTop()

                    // 触发Tab切换事件
                    FlowEventBus.post("tab_switch", tabIndex)
                }
                else -> {
                    // 普通返回
                    activity.finish()
                }
            }
        }
    }

    /**
     * 跳转到指定页面
     *
     * @param pageName 页面名称
     * @param params 路由参数
     */
    @ReactMethod
    fun navigateTo(pageName: String, params: ReadableMap?) {
        // No current activity means no navigation and no log of the page name.
        val activity = reactApplicationContext.currentActivity ?: return
        VLog.d(TAG, "navigateTo: $pageName, params: $params")

        MainThreadHelper.runOnMain {
            // Each branch decodes only the keys it needs from params. Any pageName not listed
            // falls through to the error toast at the end.
            when (pageName) {
                "CreatorAgent" -> {
                    // A missing or empty "themedEvent" string logs a warning, and malformed JSON
                    // logs an error. In both cases the event becomes null and the agent task still
                    // starts, just without an event.
                    val themedEventJson = params?.getString("themedEvent")
                    val themedEvent = if (!themedEventJson.isNullOrEmpty()) {
                        try {
                            getDefaultJson().decodeFromString<ThemedEvent>(themedEventJson)
                        } catch (e: Exception) {
                            VLog.e(
                                TAG,
                                "Failed to parse JSON to ${ThemedEvent::class.simpleName}: ${e.message}",
                                e
                            )
                            null
                        }
                    } else {
                        VLog.w(
                            TAG,
                            "JSON string is null or empty for type ${ThemedEvent::class.simpleName}"
                        )
                        null
                    }
                    // "prompt" is decoded the same way as the event. A null result means no prompt
                    // list is built.
                    val promptJson = params?.getString("prompt")
                    val prompt = if (!promptJson.isNullOrEmpty()) {
                        try {
                            getDefaultJson().decodeFromString<Prompt>(promptJson)
                        } catch (e: Exception) {
                            VLog.e(
                                TAG,
                                "Failed to parse JSON to ${Prompt::class.simpleName}: ${e.message}",
                                e
                            )
                            null
                        }
                    } else {
                        VLog.w(
                            TAG,
                            "JSON string is null or empty for type ${Prompt::class.simpleName}"
                        )
                        null
                    }
                    // 转为文本类型的 Prompt，保留内容与主体元素
                    val prompts = prompt?.let {
                        listOf(
                            Prompt(
                                type = PromptType.TEXT,
                                content = it.content ?: "",
                                elements = it.elements
                            )
                        )
                    }
                    // 汇总所有 Prompt 中的主体元素
                    val elements = ArrayList<SubjectElement>()
                    prompts?.forEach { item ->
                        item.elements?.let { elements.addAll(it) }
                    }
                    // The task type AUTO2VIDEO and the source "event_landing_page" are fixed for
                    // this page, whatever the params contain.
                    AgentRouterHelper.startAgentTask(
                        context = activity,
                        taskType = TaskType.AUTO2VIDEO,
                        prompts = prompts.orEmpty(),
                        source = "event_landing_page",
                        event = themedEvent
                    )
                }
                "AppMarket" -> {
                    // Needs only the activity; params are ignored.
                    AppMarketUtils.jumpToAppMarket(activity)
                }
                "UserProfile" -> {
                    // A missing userId, or a null params map, passes an empty string to the
                    // profile router.
                    val userId = params?.getString("userId").orEmpty()
                    ProfileRouter.openUserProfile(activity, userId)
                }
                "EditProfile" -> {
                    // Opens the edit screen; params are not read.
                    PersonalPageRouter.openEditProfile(activity)
                }
                "CreateSubjects" -> {
                    // 创建主体
                    ToolRouterHelper.openSubjectElement(activity, null, null)
                }
                "UserManual" -> {
                    // Opens a fixed help page in CommonWebActivity; params are not read.
                    CommonWebActivity.start(
                        context = activity,
                        url = "https://manual.example/wiki/user-guide"
                    )
                }
                "RemixAgent" -> {
                    // "miniVideo" must decode into a MiniVideoItem, or the remix is abandoned
                    // further down.
                    val miniVideoJson = params?.getString("miniVideo")
                    val miniVideoItem = if (!miniVideoJson.isNullOrEmpty()) {
                        try {
                            getDefaultJson().decodeFromString<com.brivetia.model.explore.MiniVideoItem>(miniVideoJson)
                        } catch (e: Exception) {
                            VLog.e(
                                TAG,
                                "Failed to parse JSON to ${com.brivetia.model.explore.MiniVideoItem::class.simpleName}: ${e.message}",
                                e
                            )
                            null
                        }
                    } else {
                        VLog.w(
                            TAG,
                            "JSON string is null or empty for type ${com.brivetia.model.explore.MiniVideoItem::class.simpleName}"
                        )
                        null
                    }
                    val themedEventJson = params?.getString("themedEvent")
                    // The themed event is optional here. A null result is passed through as event
                    // = null.
                    val themedEvent = if (!themedEventJson.isNullOrEmpty()) {
                        try {
                            getDefaultJson().decodeFromString<com.brivetia.model.explore.ThemedEvent>(themedEventJson)
                        } catch (e: Exception) {
                            VLog.e(
                                TAG,
                                "Failed to parse JSON to ${com.brivetia.model.explore.ThemedEvent::class.simpleName}: ${e.message}",
                                e
                            )
                            null
                        }
                    } else {
                        VLog.w(
                            TAG,
                            "JSON string is null or empty for type ${com.brivetia.model.explore.ThemedEvent::class.simpleName}"
                        )
                        null
                    }
                    val anchor = params?.getString("anchor")
                    // Without a decoded video item nothing is opened. return@runOnMain leaves only
                    // the posted block.
                    if (miniVideoItem == null) {
                        VLog.e(TAG, "RemixAgent: miniVideoItem is null")
                        return@runOnMain
                    }
                    // Missing creationId or video URI become empty strings, and missing prompts
                    // become an empty list.
                    AgentRouterHelper.startVideoGeneration(
                        context = activity,
                        creationId = miniVideoItem.creationId.orEmpty(),
                        sourceId = miniVideoItem.id,
                        source = "inspiration",
                        prompts = miniVideoItem.prompts ?: arrayListOf(),
                        videoUrl = miniVideoItem.creation?.uri.orEmpty(),
                        feedback = "event_landing_page",
                        event = themedEvent
                    )
                }
                "LiveStreamRoom" -> {
                    // The "avatar" key holds a JSON-encoded LiveAvatar.
                    val liveAvatarJson = params?.getString("avatar")
                    val liveAvatar = if (!liveAvatarJson.isNullOrEmpty()) {
                        try {
                            getDefaultJson().decodeFromString<LiveAvatar>(liveAvatarJson)
                        } catch (e: Exception) {
                            VLog.e(
                                TAG,
                                "Failed to parse JSON to ${LiveAvatar::class.simpleName}: ${e.message}",
                                e
                            )
                            null
                        }
                    } else {
                        VLog.w(
                            TAG,
                            "JSON string is null or empty for type ${LiveAvatar::class.simpleName}"
                        )
                        null
                    }
                    // The avatar page opens only when decoding succeeded. A missing or malformed
                    // avatar leaves the user on the current screen with only a log line.
                    liveAvatar?.let {
                        AvatarRouter.openAvatarPage(activity, it)
                    }
                }
                "VideoPlay" -> {
                    // params: feeds（视频列表 JSON）、position（起始位置）、themedEvent
                    runCatching {
                        // "feeds" is a JSON array of ExploreFeedItem. Any element that fails to
                        // decode makes the whole list null.
                        val feedListStr = params?.getString("feeds")
                        val miniVideoItem = if (!feedListStr.isNullOrEmpty()) {
                            try {
                                getDefaultJson().decodeFromString<List<ExploreFeedItem>>(feedListStr)
                            } catch (e: Exception) {
                                VLog.e(
                                    TAG,
                                    "Failed to parse JSON to ${List::class.simpleName}: ${e.message}",
                                    e
                                )
                                null
                            }
                        } else {
                            VLog.w(
                                TAG,
                                "JSON string is null or empty for type ${List::class.simpleName}"
                            )
                            null
                        }
                        // The 0 default applies only when params itself is null, because getInt
                        // returns a non-null Int. Anything getInt throws is caught by the
                        // surrounding runCatching.
                        val index = params?.getInt("position") ?: 0

                        // 从顶层获取 themedEvent
                        val themedEventJson = params?.getString("themedEvent")
                        // The top-level themedEvent is used below as a fallback for items that
                        // carry none of their own.
                        val themedEvent = if (!themedEventJson.isNullOrEmpty()) {
                            try {
                                getDefaultJson().decodeFromString<com.brivetia.model.explore.ThemedEvent>(themedEventJson)
                            } catch (e: Exception) {
                                VLog.e(
                                    TAG,
                                    "Failed to parse JSON to ${com.brivetia.model.explore.ThemedEvent::class.simpleName}: ${e.message}",
                                    e
                                )
                                null
                            }
                        } else {
                            VLog.w(
                                TAG,
                                "JSON string is null or empty for type ${com.brivetia.model.explore.ThemedEvent::class.simpleName}"
                            )
                            null
                        }
                        // A null list ends the posted block without opening the feed.
                        if (miniVideoItem == null) {
                            VLog.e(TAG, "VideoPlay: miniVideoItem is null")
                            return@runOnMain
                        }

                        // 每条视频设为 MINI_VIDEO 类型，并补充缺失的 themedEvent
                        miniVideoItem.forEach { item ->
                            item.type = EnumExploreType.MINI_VIDEO
                            if (item.miniVideo?.themedEvent == null) item.miniVideo?.themedEvent =
                                themedEvent
                        }

                        // The position is passed as received and is not checked against the list
                        // size here.
                        MiniVideoFeedActivity.startSubjectFeed(activity, null, miniVideoItem, index, null)
                    }.onFailure {
                        println(it.message)
                    }
                }
                else -> {
                    // Unknown page names show an error toast and are logged.
                    ToastUtils.showError("暂未实现此路由 $pageName")
                    VLog.e(TAG, "Unknown pageName: $pageName")
                }
            }
        }
    }

    /**
     * 显示弹窗
     *
     * @param pageName 弹窗名称
     * @param params 弹窗参数
     */
    @ReactMethod
    fun showDialog(pageName: String, params: ReadableMap?) {
        // The as? cast makes this a silent no-op unless the current activity is an
        // AppCompatActivity, which is needed for lifecycleScope and the purchase launcher.
        val activity = reactApplicationContext.currentActivity as? AppCompatActivity ?: return
        VLog.d(TAG, "showDialog: $pageName, params: $params")

        MainThreadHelper.runOnMain {
            when (pageName) {
                "BuyCreditDialog" -> {
                    // The lambda is the purchase success callback. It tells the JavaScript side
                    // that the credit balance changed so it can refresh.
                    SubscriptionLauncher.launchPurchase(activity) {
                        VLog.d(TAG, "支付成功,发送 onCreditsUpdate 事件到 RN")
                        // 支付成功后通知 RN 端刷新积分
                        SSBusinessEventEmitter.Companion.notifyCreditBalanceChanged()
                    }
                }

                "WatchAdVideo" -> {
                    // lifecycleScope ties the request coroutine to the activity, so it is
                    // cancelled if the activity is destroyed first.
                    activity.lifecycleScope.launch {
                        // The loading dialog shown here is dismissed on request failure, on a
                        // successful response, and again when the ad loads or fails to load.
                        LoadingUtils.show()
                        // 从 params 中获取 missionType 参数
                        val missionType = params?.getString("missionType") ?: ""
                        // 获取广告令牌
                        val request = AdEventRequest.createForAdToken(missionType, null)
                        // onResponseFailure registers the failure handler and collectWithBlock the
                        // success handler, so exactly the matching branch below runs for this
                        // request.
                        val res = AssetsRepository.missionsAdEvent(request)
                        res.onResponseFailure { e: ResponseException ->
                            LoadingUtils.dismiss()
                            // On failure the server message is shown as a toast and the code and
                            // message are logged.
                            ToastUtils.showError(e.msg)
                            VLog.e(TAG, "获取广告令牌失败: code=${e.code}, msg=${e.msg}")
                        }.collectWithBlock { response: MissionsAdEventResp ->
                            LoadingUtils.dismiss()
                            // An empty or null ad token only logs a warning. The loading dialog
                            // has already been dismissed and no ad is shown.
                            if (!TextUtils.isEmpty(response.adToken)) {
                                VLog.d(
                                    TAG,
                                    "response.adToken 获取成功"
                                )
                                // The activity may have been finished while the token request was
                                // pending. In that case no ad is shown and no analytics event is
                                // sent.
                                if (activity.isFinishing || activity.isDestroyed) {
                                    return@collectWithBlock
                                } else {
                                    VLog.d(
                                        TAG,
                                        "展示广告任务弹窗"
                                    )
                                    // The play-start event is tracked before showAd, so it is
                                    // recorded even if the ad then fails to load.
                                    Analytics.trackEvent("rewarded_ad_play_start") { put("from_page", "task_system") }
                                    // Only onRewardEarned notifies the JavaScript side, through
                                    // emitRewardEarned. Closing the ad without a reward only logs.
                                    RewardedAdManager.getInstance()
                                        .showAd(
                                            activity = activity,
                                            adToken = response.adToken,
                                            onRewardEarned = { reward, rewardType ->
                                                Analytics.trackEvent("rewarded_ad_play_finish_click") { put("from_page", "task_system") }
                                                VLog.d(
                                                    TAG,
                                                    "onRewardEarned: amount=$reward, type=$rewardType"
                                                )
                                                // 获得奖励后通知 RN 端
                                                SSBusinessEventEmitter.Companion.emitRewardEarned()
                                            },
                                            onAdClosed = {
                                                VLog.d(TAG, "onAdClosed")
                                            },
                                            onAdLoaded = {
                                                LoadingUtils.dismiss()
                                                VLog.d(TAG, "onAdLoaded")
                                            },
                                            onAdFailedToLoad = {
                                                Analytics.trackEvent("ad_prepare_toast_view") { put("from_page", "task_system") }
                                                LoadingUtils.dismiss()
                                                VLog.d(TAG, "onAdFailedToLoad")
                                            }
                                        )
                                }
                            } else {
                                // The response was successful but had no token. Only a warning is
                                // logged.
                                VLog.w(TAG, "服务端返回的广告令牌为空")
                            }

                        }
                    }

                }

                else -> {
                    // Unknown dialog names show the same error toast as unknown pages.
                    ToastUtils.showError("暂未实现此路由 $pageName")
                    VLog.e(TAG, "Unknown dialog: $pageName")
                }
            }
        }
    }

    /**
     * 路由操作：back、close、deeplink
     *
     * @param path 路由路径
     * @param params 路由参数
     */
    @ReactMethod
    fun routeTo(path: String, params: ReadableMap?) {
        // Exceptions thrown while routeTo itself runs are logged here instead of reaching the
        // bridge.
        try {
            VLog.d(TAG, "routeTo called with path: $path and params: $params")
            val currentActivity = reactApplicationContext.currentActivity

            // Without an activity there is nothing to go back from, close, or start from.
            if (currentActivity == null) {
                VLog.e(TAG, "Current activity is null, cannot perform navigation")
                return
            }

            // 检查当前活动是否是 ViduReactActivity 的实例
            val reactFragment = if (currentActivity is ViduReactActivity) null
            else findReactFragment(currentActivity as AppCompatActivity)

            // 根据路径执行相应的导航操作
            when (path) {
                // reactFragment is null when the activity is a ViduReactActivity or when no
                // ViduReactFragment was found. Both cases use activity navigation.
                PATH_BACK -> {
                    VLog.d(TAG, "Navigating back")
                    // When React is hosted in a fragment, going back finishes the fragment's host
                    // activity. Otherwise the activity's own back handling runs.
                    if (reactFragment != null) {
                        // 使用 Fragment 导航
                        VLog.d(TAG, "Detected React in Fragment, using Fragment navigation")
                        MainThreadHelper.runOnMain {
                            reactFragment.activity?.finish()
                        }
                    } else {
                        // 使用 Activity 导航
                        VLog.d(TAG, "Detected React in Activity, using Activity navigation")
                        MainThreadHelper.runOnMain {
                            currentActivity.onBackPressed()
                        }
                    }
                }

                // Closing removes the fragment only if it was found and is visible at the moment
                // the main-thread block runs. A hidden or missing fragment finishes the whole
                // activity.
                PATH_CLOSE -> {
                    VLog.d(TAG, "Closing")
                    MainThreadHelper.runOnMain {
                        // 判断是 Fragment 还是 Activity
                        if (reactFragment != null && reactFragment.isVisible) {
                            // 移除 Fragment
                            VLog.d(TAG, "Detected React in Fragment, removing Fragment")
                            // commitNow applies the removal synchronously instead of queueing it.
                            // requireFragmentManager throws if the fragment is no longer attached.
                            reactFragment.requireFragmentManager()
                                .beginTransaction()
                                .remove(reactFragment)
                                .commitNow()
                        } else {
                            // 关闭 Activity
                            VLog.d(TAG, "Closing activity")
                            currentActivity.finish()
                        }
                    }
                }

                PATH_DEEPLINK -> {
                    // A missing url becomes an empty string. The parsed empty URI has no
                    // object_type, so it falls into the generic deeplink branch.
                    val url = params?.getString("url") ?: ""
                    VLog.d(TAG, "Deeplink Path $url")
                    url.let {
                        // 解析 URL
                        val uri = Uri.parse(url)
                        // 解析查询参数
                        var objectType = uri.getQueryParameter("object_type")
                        VLog.d(TAG, "Deeplink object_type: $objectType")
                        MainThreadHelper.runOnMain {
                            // object_type selects among three native targets. Any other value,
                            // including null, is rewritten into an app deeplink.
                            when (objectType) {
                                "creator_agent" -> {
                                    VLog.d(TAG, "直接跳转到 CreatorAgent 页面")
                                    // Unlike navigateTo's CreatorAgent branch, this call passes no
                                    // prompts or event, only the source "rn_deeplink".
                                    AgentRouterHelper.startAgentTask(
                                        context = currentActivity as AppCompatActivity,
                                        taskType = TaskType.AUTO2VIDEO,
                                        source = "rn_deeplink"
                                    )
                                }

                                "webview" -> {
                                    // The webview target needs its own "url" query parameter.
                                    // Without it nothing opens.
                                    uri.getQueryParameter("url")?.let { url ->
                                        VLog.d(TAG, "直接跳转到 webview: $url")
                                        CommonWebActivity.start(
                                            currentActivity as AppCompatActivity,
                                            url
                                        )
                                    }
                                }

                                "share_element" -> {
                                    // 获取分享元素的 object_id
                                    uri.getQueryParameter("object_id")?.let { objectId ->
                                        VLog.d(TAG, "直接跳转到 share_element: $objectId")
                                        // Opens the "share" tool for the given object_id. The
                                        // result callback is empty, so nothing happens when
                                        // sharing finishes.
                                        ToolRouterHelper.openToolForResult(
                                            currentActivity as AppCompatActivity,
                                            "share",
                                            null,
                                            objectId
                                        ) { _: Any? ->
                                            // Share 完成回调
                                        }
                                    }
                                }

                                else -> {
                                    // 其他类型替换 scheme 与 host 后按 deeplink 方式跳转
                                    VLog.d(TAG, "使用 deeplink 方式跳转: $objectType")
                                    // The path and query of the incoming URL are kept, and only
                                    // the scheme and host are replaced with the app's configured
                                    // deeplink values. Example: a URL with path /a and query
                                    // object_type=foo becomes the app's scheme and host with
                                    // /a?object_type=foo. The result is then launched as an
                                    // ACTION_VIEW intent from the current activity.
                                    val deeplinkUri = try {
                                        uri.buildUpon()
                                            .authority(currentActivity.getString(StringResources.deep_link_host))
                                            .scheme(currentActivity.getString(StringResources.deep_link_scheme))
                                            .build()
                                    } catch (e: Exception) {
                                        // If rebuilding the URI throws, the original URI is
                                        // launched unchanged.
                                        VLog.e(TAG, "Error parsing URL: ${e.message}")
                                        // 解析失败，直接使用原 URI
                                        uri
                                    }

                                    // RN 环境下使用 currentActivity 启动
                                    currentActivity.startActivity(Intent(Intent.ACTION_VIEW, deeplinkUri))
                                }
                            }
                        }
                    }
                }

                else -> {
                    // 验证路由路径
                    VLog.e(TAG, "Unexpected route path: $path")
                }
            }
        } catch (e: Exception) {
            // 捕获并记录任何异常，避免应用崩溃
            VLog.e(TAG, "Error in routeTo: ${e.message}", e)
        }
    }

}
