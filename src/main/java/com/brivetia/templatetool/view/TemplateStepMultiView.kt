/*
 * Composite view with two horizontal lists: a top row of three photo slots (scene, character,
 * personal) and a bottom row of sample demos. The host drives it through the listener interface:
 * it pushes template config and picked photo URLs in, installs callbacks on the top adapter, and
 * reads the filled slots back. The bottom adapter holds a reference to the top adapter, and both
 * lists share one spacing decoration class.
 */
package com.brivetia.templatetool.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ValueCallback
import com.brivetia.model.TemplateDemo
import com.brivetia.model.template.TemplateConfig
import com.brivetia.network.viewmodel.TemplateToolViewModel
import com.brivetia.templatetool.TemplateToolListener
import com.brivetia.templatetool.databinding.ViewTemplateMultiStepBinding
import com.brivetia.utils.AppContextHolder

class TemplateStepMultiView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), TemplateToolListener {

    private val binding = ViewTemplateMultiStepBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Fixed three-slot list, created empty; slot positions are the indexes that updatePhoto and
     * the pick-photo callback refer to.
     */
    private val topPicList = listOf<PicData>(
        PicData(EnumPicType.SCENE, null, null),
        PicData(EnumPicType.CHARACTER, null, null),
        PicData(EnumPicType.PERSONAL, null, null)
    )
    /**
     * Starts empty and is replaced wholesale on each updateTips call.
     */
    private var bottomSampleList = listOf<TemplateDemo>()

    private var topAdapter: TopPicAdapter? = null
    private var bottomAdapter: BottomSampleAdapter? = null

    init {
        topAdapter = TopPicAdapter(topPicList)
        binding.rvTop.adapter = topAdapter
        binding.rvTop.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTop.addItemDecoration(
            HorizontalSpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f,
                    AppContextHolder.getAppContext().resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f,
                    AppContextHolder.getAppContext().resources.displayMetrics
                ).toInt(),
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 8f,
                    AppContextHolder.getAppContext().resources.displayMetrics
                ).toInt()
            )
        )

        bottomAdapter = BottomSampleAdapter(bottomSampleList)
        // Runs after topAdapter is assigned, so the bottom adapter receives a non-null reference.
        bottomAdapter?.topAdapter = topAdapter
        binding.rvBottom.adapter = bottomAdapter
        binding.rvBottom.layoutManager = LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        // Converted with app-wide display metrics: at density 2.0, 16dp becomes 32px and 8dp
        // becomes 16px.
        val sidePadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f,
            AppContextHolder.getAppContext().resources.displayMetrics
        ).toInt()
        val itemSpace = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 8f,
            AppContextHolder.getAppContext().resources.displayMetrics
        ).toInt()
        binding.rvBottom.addItemDecoration(HorizontalSpaceItemDecoration(sidePadding, sidePadding, itemSpace))
    }

    override fun updateTips(config: TemplateConfig) {
        // A missing preSetSettings or demos list clears the bottom row instead of keeping stale
        // samples.
        bottomSampleList = config.preSetSettings?.demos.orEmpty()
        bottomAdapter?.updateData(bottomSampleList)
        topAdapter?.sceneList = config.preSetSettings?.demoScenes.orEmpty()
        topAdapter?.roleList = config.preSetSettings?.demoCharacters.orEmpty()
    }

    override fun updatePhoto(index: Int, url: String, tag: Int?) {
        // Slot index is passed through unchanged; a null tag stays null rather than becoming the
        // string "null".
        topAdapter?.setImg(index, url, tag?.toString())
    }

    override fun setOnCreateEnableListener(onChange: ((Boolean) -> Unit)?) {
        // Both callbacks are stored on the top adapter, which exists from construction on, so they
        // take effect immediately.
        topAdapter?.mCreateEnableListener = onChange
    }

    override fun setOnPickPhotoClickListener(listener: ((Int) -> Unit)?) {
        topAdapter?.mPickPhotoClickListener = listener
    }

    override fun getPhotoResult(): Array<TemplateToolViewModel.PhotoUrl>? {
        // Only slots with a non-null pic are kept, each paired with its own id.
        val list = topAdapter?.items?.mapNotNull {
            it.pic?.let { pic -> TemplateToolViewModel.PhotoUrl(pic, it.id) }
        }.orEmpty()
        // Returns null rather than an empty array when no slot has a photo.
        return list.takeIf { it.isNotEmpty() }?.toTypedArray()
    }

    companion object {
        /** Horizontal spacing: edge padding on the first and last item, half the gap on each inner side. */
        class HorizontalSpaceItemDecoration(
            private val startPadding: Int,
            private val endPadding: Int,
            private val betweenSpace: Int
        ) : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val itemPosition = parent.getChildAdapterPosition(view)
                val itemCount = parent.adapter?.itemCount ?: 0

                // First match wins. In a three-item list, item 0 gets startPadding left, and item
                // 2 gets endPadding right.
                when (itemPosition) {
                    0 -> outRect.left = startPadding
                    itemCount - 1 -> outRect.right = endPadding
                }
                // With betweenSpace 8, the adjacent sides of neighbours each get 4, giving an 8px
                // gap; outer edges keep the padding set above.
                when (itemPosition) {
                    0 -> outRect.right = betweenSpace / 2
                    itemCount - 1 -> outRect.left = betweenSpace / 2
                    else -> {
                        outRect.left = betweenSpace / 2
                        outRect.right = betweenSpace / 2
                    }
                }
            }
        }
    }
}
