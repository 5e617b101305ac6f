/*
 * Shows a task's text prompt, creation date and reference images inside a LinearLayout, picking
 * the image list's layout from the task type and remix mode. bindTaskInfo is the entry point: it
 * stores the first text prompt in content, then calls setDataOriginal for single-image rows or
 * setReplace for original/new image pairs. Both methods build MaterialBean rows, hand them to the
 * inner adapter and read content to toggle the info container and empty view, so they must run
 * after content is set. Image taps either open the explore tool or an image preview, and forward
 * an event name through onItemClick.
 */
package com.brivetia.feed.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.brivetia.base.ui.activity.ImagePreviewActivity
import com.brivetia.feed.DrawableIds
import com.brivetia.feed.databinding.ItemDialogFeedDetailsReferenceImage2Binding
import com.brivetia.feed.databinding.ItemDialogFeedDetailsReferenceImage3Binding
import com.brivetia.feed.databinding.ViewFeedDetailOneBinding
import com.brivetia.model.PromptRelationAction
import com.brivetia.model.PromptType
import com.brivetia.model.RemixMode
import com.brivetia.model.Task
import com.brivetia.model.TaskType
import com.brivetia.model.explore.RemixSource
import com.brivetia.utils.formatDateString
import com.brivetia.base.ui.view.SpaceItemDecoration
import com.brivetia.utils.extension.loadWithOptions
import app.resources.StringResources
import app.router.ToolRouterHelper

/**
 * Inflates ViewFeedDetailOneBinding into itself and binds task data on demand; nothing is
 * populated until bindTaskInfo is called.
 */
class FeedDialogOneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, the layout's views become children of this LinearLayout at
     * construction time.
     */
    val binding: ViewFeedDetailOneBinding =
        ViewFeedDetailOneBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by bindTaskInfo, to an empty string when there is no text prompt; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var content: String

    /**
     * Receives "references_card_click" or "images_card_click" from the adapter each time an image
     * card is tapped.
     */
    var onItemClick: ((action: String?) -> Unit)? = null


    /**
     * Makes one single-image row per MATERIAL or IMAGE prompt, in prompt order; every other type,
     * such as TEXT, is skipped. MATERIAL rows take the material's id and its first content entry,
     * and IMAGE rows take an empty id and the prompt's own content.
     */
    fun setDataOriginal(task: Task) {
        val rcp = task.input
        val materialList = mutableListOf<MaterialBean>()
        rcp?.prompts?.forEach {
            if (it.type == PromptType.MATERIAL) {
                materialList.add(
                    MaterialBean(
                        vHType = 1,
                        id = it.material?.id,
                        content = it.material?.contents?.get(0),
                        name = it.name,
                        promptType = it.type
                    )
                )
            } else if (it.type == PromptType.IMAGE) {
                materialList.add(
                    MaterialBean(
                        vHType = 1,
                        id = "",
                        content = it.content,
                        name = it.name,
                        promptType = it.type
                    )
                )
            }
        }
        // rv_reference_image_list
        run {
            // The list and the type header are shown or hidden together, so a task without images
            // shows neither.
            binding.rvReferenceImageList.visibility =
                if (materialList.isNotEmpty()) View.VISIBLE else View.GONE
            binding.feedTypeView.visibility =
                if (materialList.isNotEmpty()) View.VISIBLE else View.GONE

            val dp = 12// 列表项间距
            // Converts the 12 dp gap to pixels, for example density 3.0 gives 36 px.
            val itemDecoration =
                SpaceItemDecoration((resources.displayMetrics.density * dp).toInt())
            // RecyclerView keeps every decoration it is given, so each call adds this spacing
            // again on top of any earlier one.
            binding.rvReferenceImageList.addItemDecoration(itemDecoration)
            val adapterReferenceImage = FeedReferenceImageAdapter(materialList)
            // The lambda reads this view's onItemClick when the tap happens, so a listener
            // assigned after binding is still used.
            adapterReferenceImage.onItemClick = { action ->
                onItemClick?.invoke(action)
            }
            binding.rvReferenceImageList.adapter = adapterReferenceImage
        }
        // Shown when there is either prompt text or at least one image; the empty view below is
        // its exact complement.
        binding.infoContainer.isVisible =
            content.isNotEmpty() || materialList.isNotEmpty()
        binding.emptyView.isVisible =
            content.isEmpty() && materialList.isEmpty()

    }

    /**
     * Keeps only MATERIAL or IMAGE prompts whose remix relation action is REPLACE, each as one
     * pair row: the relation source fills the first fields and the prompt's own image fills the
     * second. If input or prompts is null it returns before touching any view, so earlier
     * visibility states remain.
     */
    fun setReplace(task: Task) {
        val rcp = task.input
        val materialList = mutableListOf<MaterialBean>()
        val prompts = rcp?.prompts ?: return
        prompts.forEachIndexed { index, it ->
            println("index=$index item=$it")
            val type = it.type
            // Null whenever remix or relation is missing, and then the prompt is not listed.
            val action = it.remix?.relation?.action
            // 只展示替换的图片
            if (it.type == PromptType.MATERIAL) {
                // The row is always built but added only when the action is REPLACE, checked
                // below.
                val item = MaterialBean(
                    vHType = 2,
                    // 原图id
                    id = it.remix?.relation?.source?.id,
                    // 原图
                    content = it.remix?.relation?.source?.content,
                    // 名称
                    name = it.remix?.relation?.source?.name,
                    // 类型
                    promptType = it.remix?.relation?.source?.type,
                    // 新图id
                    secondId = it.material?.id,
                    // 新图
                    secondContent = it.material?.contents?.get(0),
                    // 名称
                    secondName = it.name,
                    // 类型
                    secondPromptType = type
                )
                if (action == PromptRelationAction.REPLACE) {
                    materialList.add(item)
                }
            } else if (it.type == PromptType.IMAGE) {
                // An IMAGE prompt has no material, so the new image uses an empty id and the
                // prompt's content.
                val item = MaterialBean(
                    vHType = 2,
                    // 原图id
                    id = it.remix?.relation?.source?.id,
                    // 原图
                    content = it.remix?.relation?.source?.content,
                    // 名称
                    name = it.remix?.relation?.source?.name,
                    // 类型
                    promptType = it.remix?.relation?.source?.type,
                    // 新图id
                    secondId = "",
                    // 新图
                    secondContent = it.content,
                    // 名称
                    secondName = it.name,
                    // 类型
                    secondPromptType = type
                )
                if (action == PromptRelationAction.REPLACE) {
                    materialList.add(item)
                }
            }
        }

        // rv_reference_image_list
        run {
            // 32 dp between pair rows, for example density 2.0 gives 64 px, wider than the 12 dp
            // used for single rows.
            val dp = 30 + 2// 列表项间距
            val itemDecoration =
                SpaceItemDecoration((resources.displayMetrics.density * dp).toInt())
            binding.rvReferenceImageList.addItemDecoration(itemDecoration)
            val adapterReferenceImage = FeedReferenceImageAdapter(materialList)
            adapterReferenceImage.onItemClick = { action ->
                onItemClick?.invoke(action)
            }
            binding.rvReferenceImageList.adapter = adapterReferenceImage
        }

        // Unlike setDataOriginal, the list's own visibility is left unchanged here; only the type
        // header follows the row count.
        binding.feedTypeView.visibility =
            if (materialList.isNotEmpty()) View.VISIBLE else View.GONE
        binding.infoContainer.isVisible =
            content.isNotEmpty() || materialList.isNotEmpty()
        binding.emptyView.isVisible =
            content.isEmpty() && materialList.isEmpty()


    }

    /**
     * Fills in the prompt and date, then chooses the image list builder and header labels from the
     * task type and, for VIDEO_REMIX, the remix mode.
     */
    fun bindTaskInfo(task: Task, source: RemixSource?) {

        val rcp = task.input
        val taskType = task.type

        // Only the first TEXT prompt is used; the result is an empty string when input, prompts or
        // a text prompt is missing.
        val prompt = rcp?.prompts?.find { it.type == PromptType.TEXT }?.content ?: ""

        content = prompt
        binding.tvPrompt.text = prompt

        val createdAt = task.createdAt
        // Left null when createdAt is null, and the date view is hidden in that case and when
        // createdAt is empty.
        val readableDate =
            createdAt?.formatDateString()
        binding.tvDate.text = readableDate

        binding.tvPrompt.visibility = if (prompt.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvDate.visibility =
            if (!createdAt.isNullOrEmpty()) View.VISIBLE else View.GONE

        binding.feedPromptView.isVisible = prompt.isNotEmpty()

        // AUTO2VIDEO, REMIX2VIDEO and any unlisted type all use the single-image list with the
        // submitted-material and prompt labels; only VIDEO_REMIX looks at the mode.
        when (taskType) {
            TaskType.AUTO2VIDEO, TaskType.REMIX2VIDEO -> {
                setDataOriginal(task)
                binding.feedTypeView.setDetailText(context.getString(StringResources.mine_my_submit_material))

                binding.feedPromptView.setDetailText(context.getString(StringResources.feed_prompt))
            }

            TaskType.VIDEO_REMIX -> {
                val mode = rcp?.remixMode
                when (mode) {
                    // ADD keeps the single-image list but swaps in the add and edit labels and
                    // icons.
                    RemixMode.ADD -> {
                        setDataOriginal(task)
                        binding.feedTypeView.setDetailText(context.getString(StringResources.feed_creator_agent_tab_add))
                        binding.feedTypeView.setIcon(DrawableIds.feed_remix_add)
                        binding.feedPromptView.setDetailText(context.getString(StringResources.feed_prompt_opt))
                        binding.feedPromptView.setIcon(DrawableIds.feed_remix_edit)
                    }

                    // REPLACE is the only path that builds pair rows.
                    RemixMode.REPLACE -> {
                        binding.feedTypeView.setDetailText(context.getString(StringResources.feed_creator_agent_tab_replace))
                        binding.feedTypeView.setIcon(DrawableIds.feed_remix_replace)

                        binding.feedPromptView.setDetailText(context.getString(StringResources.feed_prompt_opt))
                        binding.feedPromptView.setIcon(DrawableIds.feed_remix_edit)
                        setReplace(task)

                    }

                    else -> {
                        setDataOriginal(task)
                        binding.feedTypeView.setDetailText(context.getString(StringResources.mine_my_submit_material))
                        binding.feedPromptView.setDetailText(context.getString(StringResources.feed_prompt))
                    }
                }
            }

            else -> {
                setDataOriginal(task)
                binding.feedTypeView.setDetailText(context.getString(StringResources.mine_my_submit_material))

                binding.feedPromptView.setDetailText(context.getString(StringResources.feed_prompt))
            }
        }

    }


    /**
     * Serves both row kinds from one list; each row's vHType chooses between the single-image and
     * pair layouts.
     */
    inner class FeedReferenceImageAdapter(data: List<MaterialBean>) :
        BaseQuickAdapter<MaterialBean, FeedReferenceImageAdapter.BaseVH>(data) {
        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): BaseVH {
            // Any view type other than 2 falls back to the single-image holder.
            return when (viewType) {
                1 -> {
                    VH(parent)
                }

                2 -> {
                    VH_TOW(parent)
                }

                else -> {
                    VH(parent)
                }
            }
        }

        /**
         * vHType 2 maps to the pair layout, and every other value, including 1, maps to the single
         * layout.
         */
        override fun getItemViewType(position: Int, list: List<MaterialBean>): Int {
            // 返回布局类型，单图还是双图
            val bean = list[position]
            return if (bean.vHType == 2) {
                2
            } else {
                1
            }
        }

        var onItemClick: ((action: String?) -> Unit)? = null

        override fun onBindViewHolder(
            holder: BaseVH,
            position: Int,
            item: MaterialBean?
        ) {
            // VH and VH_TOW both extend BaseVH but not each other, so exactly one branch runs per
            // holder.
            if (holder is VH) {
                holder.binding.ivImage.loadWithOptions(item?.content)
                holder.binding.name.text = item?.name
                holder.binding.ivImage.setOnClickListener {
                    setItemClick(item?.id, item?.content, item?.promptType)
                    // The event name follows the tapped image's prompt type: MATERIAL gives
                    // "references_card_click", and any other type, null included, gives
                    // "images_card_click".
                    onItemClick?.invoke(
                        if (item?.promptType == PromptType.MATERIAL) {
                            "references_card_click"
                        } else {
                            "images_card_click"
                        }
                    )
                }
            } else if (holder is VH_TOW) {
                // The first image of a pair shows the relation source, that is, the image that was
                // replaced.
                holder.binding.ivImage.loadWithOptions(item?.content)
                holder.binding.name.text = item?.name
                holder.binding.ivImage.setOnClickListener {
                    setItemClick(item?.id, item?.content, item?.promptType)
                    onItemClick?.invoke(
                        if (item?.promptType == PromptType.MATERIAL) {
                            "references_card_click"
                        } else {
                            "images_card_click"
                        }
                    )
                }

                // The second image shows the new prompt's image, and its tap uses the second
                // fields for both routing and the event name.
                holder.binding.ivImage1.loadWithOptions(item?.secondContent)
                holder.binding.name1.text = item?.secondName
                holder.binding.ivImage1.setOnClickListener {
                    setItemClick(
                        item?.secondId,
                        item?.secondContent,
                        item?.secondPromptType
                    )
                    onItemClick?.invoke(
                        if (item?.secondPromptType == PromptType.MATERIAL) {
                            "references_card_click"
                        } else {
                            "images_card_click"
                        }
                    )
                }
            }

        }

        /**
         * A MATERIAL tap opens the "explore" tool with the row's id as its title and an empty
         * result callback. Any other type opens a preview of the content, and does nothing when
         * content is null.
         */
        private fun setItemClick(key: String?, content: String?, promptType: PromptType?) {
            if (promptType == PromptType.MATERIAL) {
                ToolRouterHelper.openToolForResult<Any?>(
                    context,
                    to = "explore",
                    initialDimension = null,
                    title = key
                ) {

                }
            } else {
                content?.let { ImagePreviewActivity.start(context, it) }
            }
        }

        /**
         * Common holder type so the adapter's type parameter covers both layouts.
         */
        open inner class BaseVH(itemView: View) : RecyclerView.ViewHolder(itemView)

        /**
         * Single-image row, inflated with attachToRoot false because RecyclerView attaches item
         * views itself.
         */
        inner class VH(
            parent: ViewGroup,
            val binding: ItemDialogFeedDetailsReferenceImage2Binding =
                ItemDialogFeedDetailsReferenceImage2Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        ) : BaseVH(binding.root)

        //双图
        inner class VH_TOW(
            parent: ViewGroup,
            val binding: ItemDialogFeedDetailsReferenceImage3Binding =
                ItemDialogFeedDetailsReferenceImage3Binding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        ) : BaseVH(binding.root)
    }

    companion object
}
