/*
 * Shows a bottom sheet listing paid upscale options for one task and lets the user pick one and
 * confirm it. Arguments from newInstance are read in onViewCreated. onResume loads the cost
 * configs and refills costConfigs, the list the adapter also holds. A tap on an item sets
 * selectedIdx and calls updateDialogByCost, which wires the confirm button to upscaleFunction and
 * sets the hint from UserSession.userCredits. Every confirm, close and cancel sends an
 * upscale-button analytics event built from the current selection.
 */
package com.brivetia.creatortool

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.click.setDebouncedOnItemClick
import app.creator.UpscaleCostItem
import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import subscription.SubscriptionLauncher
import app.event.tracking.AnalyticsHub
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lihang.ShadowLayout
import com.brivetia.base.ui.AppViewmodel
import com.brivetia.base.ui.ViewIds
import com.brivetia.base.ui.LayoutIds
import com.brivetia.creatortool.adapter.UpscaleListAdapter
import com.brivetia.creatortool.databinding.DialogUpscaleListBinding
import com.brivetia.creatortool.vm.CreatorToolVM
import com.brivetia.creatortool.vm.UpscaleVM
import com.brivetia.creatortool.vm.createCostInfo
import com.brivetia.creatortool.vm.isResolutionLower
import com.brivetia.creatortool.vm.upscaleFunction
import com.brivetia.model.PlanType
import com.brivetia.model.Task
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.UserRepository
import com.brivetia.network.viewmodel.UserViewmodel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.UserSession
import com.brivetia.utils.extension.setSafeClickListener
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The task, creation id, source and resolution come from the arguments. The creation callback is
 * kept only in a field.
 */
class UpscaleListDialog : BottomSheetDialogFragment() {
    private lateinit var binding: DialogUpscaleListBinding

    companion object {
        const val TAG = "UpscaleListDialog_TAG"

        /**
         * Use this factory rather than the constructor: onViewCreated force-unwraps "creation_id"
         * and "task", so a sheet shown without these arguments crashes.
         */
        fun newInstance(
            creationId: String,
            task: Task,
            source: String,
            onUpscaleTaskCreate: (Task) -> Unit,
        ): UpscaleListDialog {
            return UpscaleListDialog().apply {
                this@apply.onUpscaleTaskCreate = onUpscaleTaskCreate
                this.arguments = Bundle().apply {
                    putString("creation_id", creationId)
                    putString("source", source)
                    putParcelable("task", task)
                    // The task's resolution is stored on its own and later compared with each
                    // option's resolution when onResume filters the list. A task without settings
                    // stores an empty string.
                    putString("current_resolution", task.settings?.resolution.orEmpty())
                }
            }
        }
    }

    /**
     * This view model is scoped to the activity, so its cost config LiveData outlives this sheet.
     * The user view model below is scoped to this fragment only.
     */
    private val viewModel by activityViewModels<UpscaleVM>()
    private val mAppViewmodel by activityViewModels<AppViewmodel>()
    private val mUserViewModel by viewModels<UserViewmodel>()

    val vm: CreatorToolVM by viewModels()

    private lateinit var adapter: UpscaleListAdapter
    private lateinit var creationId: String
    private lateinit var task: Task

    /**
     * The adapter receives this list in onCreate, and onResume later clears and refills it in
     * place. Item positions therefore index both the adapter rows and this list. It starts with
     * four entries, each with cost -1.
     */
    private val costConfigs =
        mutableListOf(
            UpscaleCostItem("", -1),
            UpscaleCostItem("", -1),
            UpscaleCostItem("", -1),
            UpscaleCostItem("", -1)
        )


    /**
     * Index of the selected option, or -1 while nothing is selected. Every read of
     * costConfigs[selectedIdx] depends on it staying in range after the list is refilled.
     */
    private var selectedIdx: Int = -1

    private var source: String = ""
    private var currentResolution: String = ""
    /**
     * Set only by newInstance, so a fragment that the system recreates from its arguments has it
     * null. In that case a confirmed upscale finishes the activity instead.
     */
    private var onUpscaleTaskCreate: ((Task) -> Unit)? = null


    /**
     * Builds the hint as the credit message followed by " <credit>". Both parts are 14dp, but they
     * use different colours. Example: a 20-character message with credit 150 gives 0..20 in the
     * text colour and 20..24 for " 150" in the credit colour.
     */
    private fun getStyledText(context: Context, credit: Int) =
        SpannableStringBuilder().apply {
            append(context.getString(R.string.c_hd_upscale_alert_enough_credit))
            val textColor = ContextCompat.getColor(context, ColorResources.c_white_opaqueness70)
            val creditText = " $credit"
            val creditColor = ContextCompat.getColor(context, ColorResources.gradient1_end)
            // startIndex is captured before the credit is appended. Because the spans are
            // EXCLUSIVE_EXCLUSIVE, the first two spans stop at the message, and the appended
            // credit gets only its own spans.
            val startIndex = length
            setSpan(ForegroundColorSpan(textColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            append(creditText)
            setSpan(
                ForegroundColorSpan(creditColor),
                startIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(14, true),
                startIndex,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

    /**
     * Plain Dialog with the shared custom layout, offering cancel or an upgrade. The item click
     * shows it to free-plan users who tap an option they cannot afford.
     */
    private fun showPaidUserCreditDialog() {
        val context = requireContext()
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // 加载自定义布局
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LayoutIds.layout_custom_dialog, null)
        dialog.setContentView(view)

        // 获取控件引用
        val titleTextView: AppCompatTextView? = view.findViewById(ViewIds.tv_dialog_title)
        val messageTextView: AppCompatTextView? = view.findViewById(ViewIds.tv_dialog_message)
        val btnLeftTextView: AppCompatTextView? = view.findViewById(ViewIds.tv_dialog_left)
        val btnRightTextView: AppCompatTextView? = view.findViewById(ViewIds.tv_dialog_right)
        val btnLeft: ShadowLayout? = view.findViewById(ViewIds.btn_dialog_left)
        val btnRight: ShadowLayout? = view.findViewById(ViewIds.btn_dialog_right)

        // 配置文本样式
        titleTextView?.text = getString(R.string.c_hd_upscale_title)

        messageTextView?.text = getString(R.string.c_upscale_out_of_credits_content)

        btnLeftTextView?.text = getString(StringResources.cancel)
        btnRightTextView?.text = getString(StringResources.p_plan_upgrade)
        btnLeft?.apply {
            // A width of 0 lets the parent layout's weights size the two buttons.
            layoutParams.width = 0
            setOnClickListener {
                dialog.dismiss()
            }
        }

        btnRight?.apply {
            layoutParams.width = 0
            setOnClickListener {
                SubscriptionLauncher.launch(requireContext())
                dialog.dismiss()
            }
        }

        // 设置窗口属性
        dialog.window?.run {
            setType(WindowManager.LayoutParams.TYPE_APPLICATION)
            // The dialog is 80% of the screen width; for example, a 1080px-wide display gives
            // 864px.
            attributes.width = (context.resources.displayMetrics.widthPixels * 0.8).toInt()
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
            attributes.dimAmount = 0.8f // 背景变暗程度
        }
        dialog.setCancelable(false) // 点击外部不可取消
        // 显示对话框
        dialog.show()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.BottomSheetDialogBg
        )
        // The adapter is created once per fragment instance over the shared costConfigs list,
        // before any view exists.
        adapter = UpscaleListAdapter(costConfigs)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // This dims the window behind the sheet to the same 0.8 level used by the credit dialog.
        dialog.window?.setDimAmount(0.8f)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_upscale_list, container, false)
        return binding.root
    }


    /**
     * Switches the button and hint between the affordable and unaffordable states for the chosen
     * option's cost. Example: cost 30 with 25 credits takes the else branch, so the button
     * background changes and its click does nothing.
     */
    private fun updateDialogByCost(cost: Int) {
        // If credits have not been loaded yet, the method returns and leaves the button and hint
        // as they were.
        val userCredits = UserSession.userCredits ?: return
        if (cost <= userCredits.credits) {
            // enough credit
            binding.buttonConfirm.setText(StringResources.confirm)
            binding.buttonConfirm.setBackgroundResource(DrawableResources.btn_lineargradient)

            binding.buttonConfirm.setOnClickListener {
                upscaleButtonClickEvent("confirm")
                // Copies the task's settings, changing only the resolution to the selected
                // option's. selectedIdx is read when the button is clicked, not when the listener
                // is set.
                val taskInput = task.settings?.copy(
                    resolution = costConfigs[selectedIdx].resolution,
                )
                upscaleFunction(
                    settings = taskInput,
                    taskId = task.id,
                    taskType = task.type,
                    creationId = creationId,
                    source = source
                ) { task ->
                    FlowEventBus.post("update_creation", true)
                    // Refreshes the stored credits in the background after the task is created,
                    // without waiting, so closing the sheet is not delayed.
                    GlobalScope.launch {
                        UserRepository.queryCredits().onResponseFailure { }.collectWithBlock {
                            UserSession.userCredits = it
                        }
                    }
                    // When a callback is present, it receives the new task and the sheet closes.
                    // Otherwise the hosting activity is finished.
                    onUpscaleTaskCreate?.let {
                        it.invoke(task)
                        dismiss()
                    } ?: requireActivity().finish()
                }
            }

            binding.tvHint.text =
                getStyledText(
                    requireContext(),
                    userCredits.credits.toInt()
                )
            binding.tvHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            binding.tvHint.setTextColor(requireContext().resources.getColor(ColorResources.greyFCTrans50, null))
        } else {
            binding.buttonConfirm.setBackgroundResource(DrawableIds.layer_c12_gradient3)
            // Replaces any earlier confirm listener, so switching to an option that costs too much
            // stops the previous upscale from being started.
            binding.buttonConfirm.setOnClickListener { }

            binding.tvHint.setText(R.string.c_hd_upscale_alert_no_enough_credit_booked)
            binding.tvHint.setCompoundDrawablesWithIntrinsicBounds(DrawableResources.icon_failed, 0, 0, 0)
            binding.tvHint.compoundDrawablePadding =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    4f,
                    AppInfoHelper.application.resources.displayMetrics
                ).toInt()
            binding.tvHint.setTextColor(requireContext().resources.getColor(ColorResources.white, null))
        }
    }

    private fun upscaleButtonClickEvent(action: String) {
        // When nothing is selected (-1), these fall back to zero cost and no target resolution
        // instead of indexing the list.
        val cost = if (selectedIdx in costConfigs.indices) costConfigs[selectedIdx].cost else 0
        val targetResolution = if (selectedIdx in costConfigs.indices) costConfigs[selectedIdx].resolution else ""
        AnalyticsHub.creatorTools.creatorTracker.trackUpscaleButtonClick(
            taskId = task.id,
            creationId = creationId,
            duration = task.settings?.duration ?: 0,
            resolution = task.settings?.resolution ?: "",
            modelVersion = task.settings?.modelVersion ?: "",
            aspectRatio = task.settings?.aspectRatio ?: "",
            consumePoints = cost,
            isMember = UserSession.userInfo?.subsPlan != PlanType.FREE,
            memberType = UserSession.userInfo?.subsPlan?.typeName ?: "",
            confirmAction = action,
            interactionPosition = source,
            tooltipName = targetResolution,
        )
    }

    /**
     * This runs for back presses and outside taps. The close button calls dismiss(), which does
     * not trigger onCancel, so that path logs its own "cancel".
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        upscaleButtonClickEvent("cancel")
    }

    /**
     * The observer is registered again and the config is fetched again on every resume. Loading
     * hides the whole sheet, and an error closes it.
     */
    override fun onResume() {
        super.onResume()
        val durationSeconds = task.settings?.duration
        // On success, only options with the task's duration are kept, and only those where
        // isResolutionLower(currentResolution, optionResolution) is true. Each kept option has
        // enable set only at the index equal to selectedIdx, so a selection made before a resume
        // stays highlighted at the same position.
        viewModel.costConfigLiveData.observe(
            viewLifecycleOwner,
            onLoading = {
                binding.dialogRoot.visibility = View.GONE
            },
            onSuccess = {
                binding.dialogRoot.visibility = View.VISIBLE
                costConfigs.clear()
                costConfigs.addAll(it.filter { item ->
                    item.taskInput?.settings?.duration == durationSeconds && isResolutionLower(
                        currentResolution,
                        item.taskInput?.settings?.resolution
                    )
                }.map { item -> item.createCostInfo() }.mapIndexed { index, config ->
                    config.copy(enable = index == selectedIdx)
                })
                adapter.notifyDataSetChanged()
            },
            onError = {
                dismiss()
            })
        // The config request is sent only after the observer above is attached.
        viewModel.getCostConfig()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 底部弹窗按系统栏 insets 设置 padding
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // 设置底部导航栏的padding
            v.setPadding(
                systemBars.left,
                0,
                systemBars.right,
                systemBars.bottom
            )
            // The view takes the left, right and bottom system bar insets as padding, with no top
            // padding. The insets are consumed, so child views do not apply them again.
            WindowInsetsCompat.CONSUMED
        }
        // The arguments are read here rather than in onCreate. The "!!" crashes if creation_id or
        // task is missing.
        creationId = arguments?.getString("creation_id")!!
        source = arguments?.getString("source") ?: ""
        currentResolution = arguments?.getString("current_resolution") ?: ""
        task = BundleCompat.getParcelable(requireArguments(), "task", Task::class.java)!!

        binding.ivClose.setSafeClickListener {
            upscaleButtonClickEvent("cancel")
            dismiss()
        }
        val itemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        itemDecoration.setDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.shape_divider_space
            )!!
        )
        binding.rvModelList.addItemDecoration(
            itemDecoration
        )

        binding.rvModelList.adapter = adapter

        // Shows the cached credit count at once, or 0 if none is cached yet. The query below then
        // replaces it with a fresh value.
        val userCredit = UserSession.userCredits?.credits ?: 0L
        binding.tvHint.setTextColor(requireContext().resources.getColor(ColorResources.greyFCTrans50, null))
        binding.tvHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        binding.tvHint.text = getStyledText(requireContext(), userCredit.toInt())
        // The user's credits are read when the sheet opens; the hint shows them until an option is picked.
        mUserViewModel.queryCreditsLiveData.observe(viewLifecycleOwner, onSuccess = {
            if (selectedIdx == -1) binding.tvHint.text = getStyledText(requireContext(), it.credits.toInt())
        })
        // The success observer updates the hint only while selectedIdx is -1. This keeps the fresh
        // count from overwriting the cost-specific hint once an option is chosen.
        mUserViewModel.queryCredits()
        adapter.setDebouncedOnItemClick { _, _, position ->
            if (!isAdded) return@setDebouncedOnItemClick
            // Taps on a position with no adapter item are ignored before costConfigs is indexed.
            adapter.getItem(position) ?: return@setDebouncedOnItemClick
            val cost = costConfigs[position].cost
            val isEnough = cost <= (UserSession.userCredits?.credits ?: 0L)
            val planType = UserSession.userInfo?.subsPlan ?: PlanType.FREE
            // Only free-plan users are stopped here when credits fall short. Other plans go on to
            // select the option, and updateDialogByCost then shows the not-enough hint.
            if (planType == PlanType.FREE) {
                if (!isEnough) {
                    showPaidUserCreditDialog()
                    return@setDebouncedOnItemClick
                }
            }
            // The previous item is cleared before the new one is marked, so at most one entry has
            // enable true. The "" payload asks for a partial rebind of the row.
            if (selectedIdx != -1) {
                costConfigs[selectedIdx] = costConfigs[selectedIdx].copy(enable = false)
                adapter.notifyItemChanged(selectedIdx, "")
            }
            selectedIdx = position
            costConfigs[position] = costConfigs[position].copy(enable = true)
            adapter.notifyItemChanged(position, "")
            // Called last, after selectedIdx is updated, so the confirm listener and the analytics
            // use the new selection.
            updateDialogByCost(cost)
        }
    }
}
