/*
 * Builds a bottom bar with a horizontal strip of parameter chips, a left button and a create
 * button, and forwards taps on them to one host listener. The host sets the listener and the
 * shared view model, and edits the chip list through the parameter methods. The chip list is one
 * mutable list shared with the adapter, and each edit is followed by the matching adapter
 * notification. Child views are found only after a posted runnable runs. Until then, the button's
 * background state and model type are stored and replayed.
 */
package com.brivetia.creatortool.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.brivetia.creatortool.DrawableIds
import com.brivetia.R
import com.brivetia.creatortool.adapter.ParameterAdapter
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.log.VLog
import com.brivetia.model.ModelVersion
import kotlinx.coroutines.launch

class CreatorToolBottomContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Host-facing callbacks. The chip adapter and the separate trigger view both report through
     * onParameterItemClick.
     */
    interface OnClickListener {
        fun onLeftButtonClick()
        fun onParameterItemClick(position: Int, parameter: String)
    }

    private var sharedVM: CreatorToolSharedVM? = null

    // 参数展示 View
    private lateinit var rvParameters: androidx.recyclerview.widget.RecyclerView
    private lateinit var vParameterTrigger: View
    private val parameters = mutableListOf<String>()
    /**
     * The adapter is given this same list object, so the list must be edited in place and never
     * reassigned. The lambda reads clickListener at tap time, so a listener set after construction
     * is still used.
     */
    private val parameterAdapter = ParameterAdapter(parameters) { position, parameter ->
        clickListener?.onParameterItemClick(position, parameter)
    }

    // 左按钮 View
    private lateinit var llLeftButton: View
    private lateinit var ivLeftIcon: AppCompatImageView
    private lateinit var tvLeftText: AppCompatTextView

    // 创建按钮 View
    private lateinit var clCreate: ConstraintLayout
    private lateinit var tvCreate: AppCompatTextView
    private lateinit var ivIcon: AppCompatImageView
    private lateinit var tvPoints: AppCompatTextView
    private lateinit var vLeftButtonBackground: View

    // 回调
    private var clickListener: OnClickListener? = null

    /**
     * Null means nothing is pending. Each field keeps only the latest value set before the views
     * were found.
     */
    private var pendingLeftButtonBackground: Boolean? = null
    private var pendingLeftButtonType: ModelVersion? = null


    init {
       // Child lookups wait for the posted runnable, so most setters called before it runs are ignored
       // by their initialization check; the toggle state and model type are kept and applied then.
       post {
           initializeViews()
       }
    }

    private fun checkViewsInitialized(): Boolean {
        return ::rvParameters.isInitialized && ::llLeftButton.isInitialized &&
                ::ivLeftIcon.isInitialized && ::tvLeftText.isInitialized &&
                ::clCreate.isInitialized && ::tvCreate.isInitialized &&
                ::ivIcon.isInitialized && ::tvPoints.isInitialized &&
                ::vLeftButtonBackground.isInitialized
    }

    private fun initializeViews() {
        // 参数展示 View初始化
        rvParameters = findViewById(R.id.rv_parameters)
        vParameterTrigger = findViewById(R.id.dialog_trigger)

        // 左按钮 View初始化
        llLeftButton = findViewById(R.id.ll_left_button)
        ivLeftIcon = findViewById(R.id.iv_left_icon)
        tvLeftText = findViewById(R.id.tv_left_text)

        // 创建按钮 View初始化
        clCreate = findViewById(R.id.clCreate)
        tvCreate = findViewById(R.id.tvCreate)
        ivIcon = findViewById(R.id.ivIcon)
        tvPoints = findViewById(R.id.tvPoints)
        vLeftButtonBackground = findViewById(R.id.leftButtonBackground)

        // 参数展示 UI初始化
        if (!::rvParameters.isInitialized || !::llLeftButton.isInitialized || !::ivLeftIcon.isInitialized || 
            !::tvLeftText.isInitialized || !::clCreate.isInitialized || !::tvCreate.isInitialized || 
            !::ivIcon.isInitialized || !::tvPoints.isInitialized || !::vLeftButtonBackground.isInitialized) return

        vParameterTrigger.setOnClickListener {
            // Reuses the item callback with fixed arguments, so the listener cannot tell this tap
            // from a tap on the first chip by position alone.
            clickListener?.onParameterItemClick(0, "")
        }

        rvParameters.run {
            // Horizontal and not reversed, so chip 0 sits at the leading edge.
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = parameterAdapter
            // 添加起始间距
            addItemDecoration(
                StartSpacingItemDecoration(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        16f,
                        this.context.resources.displayMetrics
                    ).toInt()
                )
            )
        }

        llLeftButton.setOnClickListener {
            clickListener?.onLeftButtonClick()
        }

        // Replays the stored state after the views exist. The background is applied first, then
        // the model type.
        pendingLeftButtonBackground?.let { updateLeftButtonBackground(it) }
        pendingLeftButtonType?.let { setLeftButtonType(it) }
    }

    fun setSharedVM(sharedVM: CreatorToolSharedVM, lifecycleOwner: LifecycleOwner) {
        this.sharedVM = sharedVM
        
        // 监听左按钮背景状态变化
        lifecycleOwner.lifecycleScope.launch {
            // Collection runs for as long as the owner's lifecycleScope is active. Each emitted
            // value restyles the left button, or is stored if the views are not found yet.
            sharedVM.bottomSheetToggleState.collect { isVisible ->
                updateLeftButtonBackground(isVisible)
            }
        }
    }

    private fun updateLeftButtonBackground(isVisible: Boolean) {
        // Updates arriving before the views are found are kept and applied once they are found.
        if (!checkViewsInitialized()) {
            pendingLeftButtonBackground = isVisible
            return
        }
        
        VLog.d("CreatorToolBottomContainer_TAG", "updateLeftButtonBackground: $isVisible")
        if (isVisible) {
            Unit
                .also { vLeftButtonBackground.setBackgroundResource(DrawableIds.left_button_background_open) }
        }else {
            Unit
                .also { vLeftButtonBackground.setBackgroundResource(DrawableIds.left_button_background) }
        }
    }

    fun setOnClickListener(listener: OnClickListener) {
        this.clickListener = listener
    }

    fun setLeftButtonType(type: ModelVersion) {
        if (!checkViewsInitialized()) {
            pendingLeftButtonType = type
            return
        }
        
        // Three versions get their own icon and label. The else branch gives every other
        // ModelVersion the same fallback icon and label.
        when (type) {
            ModelVersion.V2_0 -> {
                ivLeftIcon.setImageResource(DrawableIds.c_ic_model_2)
                tvLeftText.text = "Vidu 2.0"
            }

            ModelVersion.V3_0 -> {
                ivLeftIcon.setImageResource(DrawableIds.c_ic_model_q1)
                tvLeftText.text = "Vidu Q1"
            }

            ModelVersion.V3_1 -> {
                ivLeftIcon.setImageResource(DrawableIds.c_ic_model_q2)
                tvLeftText.text = "Vidu Q2"
            }

            else -> {
                ivLeftIcon.setImageResource(DrawableIds.c_ic_model_1d5)
                tvLeftText.text = "Vidu 1.5"
            }
        }
    }

    fun addParameter(parameter: String) {
        parameters.add(parameter)
        // The new item is always last. For example, a list of size 2 becomes size 3, and position
        // 2 is notified.
        parameterAdapter.notifyItemInserted(parameters.size - 1)
    }

    fun removeParameter(parameter: String) {
        // indexOf finds only the first match, so with duplicates only one copy is removed. For
        // example, with ["a","b","b"], removing "b" drops index 1 and leaves ["a","b"].
        val index = parameters.indexOf(parameter)
        if (index != -1) {
            removeParameterAt(index)
        }
    }

    fun removeParameterAt(index: Int) {
        // Out-of-range indexes such as -1 or size are ignored silently, with no exception and no
        // notification.
        if (index in 0 until parameters.size) {
            parameters.removeAt(index)
            parameterAdapter.notifyItemRemoved(index)
        }
    }

    fun setParameters(parameterList: List<String>) {
        // The list is cleared and refilled instead of replaced, which keeps the adapter's
        // reference valid. A full-data notification follows because every position may have
        // changed.
        this.parameters.clear()
        this.parameters.addAll(parameterList)
        parameterAdapter.notifyDataSetChanged()
    }

    fun getParameters(): List<String> {
        // Returns a snapshot copy, so callers cannot change the adapter's list through it.
        return this.parameters.toList()
    }

    /**
     * 设置左按钮文本
     */
    fun setLeftButtonText(text: String) {
        // Unlike setLeftButtonType, a call made before the views are found is dropped, not stored.
        if (!checkViewsInitialized()) return
        tvLeftText.text = text
    }

    /**
     * 设置左按钮图标
     */
    fun setLeftButtonIcon(resourceId: Int) {
        // Also dropped before the views are found. A later replay of a stored model type
        // overwrites this icon.
        if (!checkViewsInitialized()) return
        ivLeftIcon.setImageResource(resourceId)
    }

    fun switchBackground(isGreen: Boolean) {
        VLog.d("CreatorToolBottomContainer_TAG","switchBackground $isGreen")
        if (isGreen) {
            // Changes the container's own background, not a child's, so it needs no view lookup
            // and works before the posted runnable runs.
            this.setBackgroundResource(DrawableIds.shape_c16_sbg_solid)
        } else {
            this.setBackgroundResource(DrawableIds.creator_tool_background)
        }
    }
}
