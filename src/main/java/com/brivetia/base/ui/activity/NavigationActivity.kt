/*
 * Hosts one navigation graph and decides its start screen from how the activity was launched. Each
 * companion start helper packs its arguments into a Bundle under EXTRA_BUNDLE and tags the Intent
 * with a source string under EXTRA_FROM. initView finds the NavController, inflates the graph,
 * reads that tag through the lazy from, and calls one to* helper. That helper sets the start
 * destination and passes the bundle to setGraph, so the first fragment gets it as its arguments.
 * For asset details started with a callback, an event-bus integer is returned as the activity
 * result and handed back through deliverResult.
 */
package com.brivetia.base.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.enableEdgeToEdge
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import com.brivetia.base.ui.databinding.ActivityMainHostBinding
import com.brivetia.model.subject.SubjectShare
import com.brivetia.utils.FlowEventBus
import dagger.hilt.android.AndroidEntryPoint
import com.brivetia.utils.extension.jump.launchForResult
import org.json.JSONObject
import com.brivetia.R

@AndroidEntryPoint
class NavigationActivity : Hilt_NavigationActivity<ActivityMainHostBinding>() {

    /**
     * Stays null until initView finds a NavHostFragment under nav_host2; every later use goes
     * through ?., so without that host nothing navigates.
     */
    private var navController: NavController? = null
    /**
     * Inflated once in initView; each to* helper changes its start destination just before passing
     * it to setGraph.
     */
    private var graph: NavGraph? = null

    /**
     * Read lazily on its first use in initView's when; a launch without this extra yields null.
     */
    private val from: String? by lazy {
        intent.getStringExtra(EXTRA_FROM)
    }

    companion object {
        /**
         * Keys shared between the start helpers, which write them, and the activity, which reads
         * them back from its own intent.
         */
        private const val EXTRA_FROM = "extra_from"
        private const val EXTRA_BUNDLE = "extra_bundle"

        // ===== source 定义 =====
        private const val FROM_TEMPLATE_TOOLV2 = "from_template_toolV2"
        private const val FROM_TEMPLATE_TOOL = "from_template_tool"

        /**
         * 模板趣味
         */
        private const val FROM_LOGIN = "from_login"
        private const val FROM_PRODUCT = "from_product"

        /**
         * 预览
         */
        private const val FROM_ASSETS_DETAILS = "from_assets_details"

        /**
         * 话题作品卡片进入页面
         */
        private const val FROM_SUBJECTS_VERTICAL_FEED = "fromSubjectsVerticalFeed"

        /**
         * 反馈
         */
        private const val FROM_FEEDBACK = "fromFeedback"

        /**
         * 活动首页
         */
        private const val FROM_ACTIVITIES = "FROM_ACTIVITIES"

        /**
         * 活动作品详情页
         */
        private const val FROM_ACTIVITIES_WORK_DETAIL_FEED = "FROM_ACTIVITIES_WORK_DETAIL_FEED"

        /**
         * Base keys go in first and extras are merged after them, so an extras entry named "id",
         * "scene" or "sceneName" replaces the passed value.
         */
        fun startTemplateToolV2(context: Context, tempId: String, scene: String, tempName: String, extras: Bundle? = null) {
            val bundle = bundleOf(
                "id" to tempId,
                "scene" to scene,
                "sceneName" to tempName
            )
            // A recreate hands on the task's prompts, ratio, source creation, sample count and params.
            extras?.let { bundle.putAll(it) }
            val intent = Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_TEMPLATE_TOOLV2)
            }
            context.startActivity(intent)
        }

        /**
         * Builds the same three keys as the V2 helper without extras; only the source tag differs,
         * so it lands on templateToolFragment instead.
         */
        fun startTemplateTool(context: Context, tempId: String, scene: String, tempName: String) {
            val bundle = bundleOf(
                "id" to tempId,
                "scene" to scene,
                "sceneName" to tempName
            )
            val intent = Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_TEMPLATE_TOOL)
            }
            context.startActivity(intent)
        }

        fun startFeedback(
            context: Context,
            objType: String,
            objId: String,
            tagType: Int,
            eventData: JSONObject
        ) {
            // eventData is stored as its JSON string because bundleOf accepts only
            // Bundle-compatible types and throws for a JSONObject.
            val bundle = bundleOf(
                "obj_type" to objType,
                "obj_id" to objId,
                "tag_type" to tagType,
                "event_data" to eventData.toString()
            )
            context.startActivity(Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_FEEDBACK)
            })
        }

        fun startActivitiesWorkDetailFeed(
            context: Context,
            currentData: List<*>,
            feedPosition: Int,
            isAward: Boolean,
            activityId: String,
            token:String,
            hasMore: Boolean,
        ) {
            // bundleOf stores the list as Serializable when the runtime list is, for example an
            // ArrayList; a list that is not Serializable makes bundleOf throw.
            val bundle = bundleOf(
                "currentData" to currentData,
                "feed_list_bean_position_key" to feedPosition,
                "isAward" to isAward,
                "token" to token,
                "activityId" to activityId,
                "feed_list_has_more" to hasMore
            )
            context.startActivity(Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_ACTIVITIES_WORK_DETAIL_FEED)
            })
        }

        fun startActivities(context: Context, id: String) {
            val bundle = bundleOf(
                "activityId" to id
            )
            context.startActivity(Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_ACTIVITIES)
            })
        }

        /**
         * Optional values are put only when non-null, so the start fragment sees a missing key
         * rather than a null one.
         */
        fun startAssetsDetails(
            context: Context,
            videoUrl: String?,
            id: String,
            source: String,
            isImage: Boolean,
            creation: Parcelable? = null,
            task: Parcelable? = null,
            extra: Bundle? = null,
            callback: ((Int) -> Unit)? = null,
        ) {
            val bundle = Bundle().apply {
                putString("id", id)
                putString("source", source)
                putBoolean("isImage", isImage)
                // True exactly when a callback is given, letting the start fragment know a result
                // is awaited.
                putBoolean("isApplyImageByHistory", callback != null)
                videoUrl?.let { putString("videoUrl", it) }
                creation?.let { putParcelable("creation", it) }
                task?.let { putParcelable("task", it) }
                extra?.let { putBundle("extra", it) }
            }
            val intent = Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_ASSETS_DETAILS)
            }
            // A callback requires context to be a FragmentActivity; any other Context fails the
            // cast with ClassCastException.
            if (callback == null) {
                context.startActivity(intent)
            } else {
                (context as FragmentActivity).supportFragmentManager.launchForResult(intent) {
                    deliverResult(callback, it)
                }
            }
        }

        fun startProduct(context: Context) {
            // An empty bundle is still attached, so toProduct reads non-null arguments.
            val bundle = bundleOf()
            val intent = Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_PRODUCT)
            }
            context.startActivity(intent)

        }

        fun startSubjectsVerticalFeed(
            context: Context,
            subjectShare: SubjectShare?,
            position: Int
        ) {
            // A null subjectShare is stored as a null value under its key.
            val bundle = bundleOf(
                "position" to position,
                "subjectShare" to subjectShare
            )
            context.startActivity(Intent(context, NavigationActivity::class.java).apply {
                putExtra(EXTRA_BUNDLE, bundle)
                putExtra(EXTRA_FROM, FROM_SUBJECTS_VERTICAL_FEED)
            })
        }

        /**
         * Runs only when the returned result carries a data Intent; without one the callback is
         * never called. A missing "result" extra reads as 0. Example: the event bus emits 2,
         * toAssetsDetails sets result=2, and the callback receives 2.
         */
        private fun deliverResult(callback: (Int) -> Unit, result: ActivityResult) {
            result.data?.let {
                // 统一处理结果
                val result = it.getIntExtra("result", 0)
                callback.invoke(result)
            }
        }
    }

    override fun initViewBinding(): ActivityMainHostBinding {
        return ActivityMainHostBinding.inflate(this.layoutInflater)
    }

    /**
     * The order matters: graph must be inflated before the when dispatch, because every to* helper
     * does nothing when graph is null.
     */
    override fun initView() {
        enableEdgeToEdge()
        /**
         * 강제침수효과
         */
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        // False asks for light status-bar icons drawn over the edge-to-edge content.
        controller.isAppearanceLightStatusBars = false

        val hostFragment = supportFragmentManager.findFragmentById(R.id.nav_host2)
        if (hostFragment is NavHostFragment) {
            navController = hostFragment.navController
        }

        // If no NavController was found, graph stays null and no start destination is ever set.
        graph = navController?.navInflater?.inflate(R.xml.vidu_navigation)

        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // popBackStack returns false once only the start destination is left, so the next
                // back press finishes the activity.
                override fun handleOnBackPressed() {
                    if (navController?.popBackStack() == true) return
                    finish()
                }
            }
        )

        // There is no else branch: a missing or unrecognised source leaves the host with no graph
        // set.
        when (from) {
            FROM_TEMPLATE_TOOL -> toTemplateTool()
            FROM_TEMPLATE_TOOLV2 -> toTemplateToolV2()
            // toLogin uses the same start destination as the V2 template tool.
            FROM_LOGIN -> toLogin()
            FROM_PRODUCT -> toProduct()
            FROM_ASSETS_DETAILS -> toAssetsDetails()
            FROM_SUBJECTS_VERTICAL_FEED -> toSubjectsVerticalFeed()
            FROM_FEEDBACK -> toFeedback()
            FROM_ACTIVITIES -> toActivities()
            FROM_ACTIVITIES_WORK_DETAIL_FEED -> toActivitiesWorkDetailFeed()
        }
    }

    override fun isImmersiveStatusBar(): Boolean = false

    /**
     * args is null when the intent has no bundle; setGraph then starts the destination without
     * arguments.
     */
    private fun toTemplateTool() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.templateToolFragment)
            navController?.setGraph(graph, args)
        }
    }

    private fun toTemplateToolV2() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.templateToolFragmentV2)
            navController?.setGraph(graph, args)
        }
    }

    private fun toLogin() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.templateToolFragmentV2)
            navController?.setGraph(graph, args)
        }
    }

    private fun toProduct() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.productFragment)
            navController?.setGraph(graph, args)
        }

    }

    private fun toAssetsDetails() {
        // Registered before setGraph, with this activity as owner, so values emitted from the
        // video player screen are caught. Each emission overwrites the pending result.
        FlowEventBus.observe<Int>("APPLY_IMG_RESULT_KEY", this) {
            setResult(RESULT_OK, Intent().putExtras(bundleOf("result" to it)))
        }
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.videoPlayerFragment)
            navController?.setGraph(graph, args)
        }
    }

    private fun toSubjectsVerticalFeed() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.SubjectsVerticalFeedFragment)
            navController?.setGraph(graph, args)
        }
    }

    private fun toFeedback() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.feedback)
            navController?.setGraph(graph, args)
        }
    }

    private fun toActivities() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.activitiesFragment)
            navController?.setGraph(graph, args)
        }
    }

    private fun toActivitiesWorkDetailFeed() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.ActivitySubmissionFeedFragment)
            navController?.setGraph(graph, args)
        }
    }

    private fun toViDuReact() {
        graph?.let { graph ->
            val args = intent.getBundleExtra(EXTRA_BUNDLE)
            graph.setStartDestination(R.id.ViduReactFragment)
            navController?.setGraph(graph, args)
        }
    }
    /**
     * commitNowAllowingStateLoss removes each fragment synchronously and does not throw even
     * though state may already be saved at this point.
     */
    override fun onDestroy() {
        supportFragmentManager.fragments.forEach {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
        }

        // Removes the nav host only if it is still registered after the loop; otherwise
        // findFragmentById returns null and this step is skipped.
        val host = supportFragmentManager.findFragmentById(R.id.nav_host2)
        host?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commitNowAllowingStateLoss()
        }
        // References are cleared before super.onDestroy, so any later callback sees null and its
        // ?. chains do nothing.
        navController = null
        graph = null
        super.onDestroy()
    }
}
