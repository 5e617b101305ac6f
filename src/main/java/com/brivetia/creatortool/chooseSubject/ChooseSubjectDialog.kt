/*
 * Shows a bottom sheet where the user picks subjects on two tabbed pages and confirms the picks.
 * In onCreate, the arguments (a preselected PickBean list and a show-image flag) go into
 * ChooseSubjectVM. From then on, the VM's selectedFlow feeds the horizontal list of chosen items
 * and sets whether the confirm button is enabled. Tapping a chosen item sends it back to the VM's
 * toggle. Confirm hands the adapter's current items to the suspend callback and dismisses
 * afterwards. Every dismissal records a cancel event and notifies the optional DismissListener.
 */
package com.brivetia.creatortool.chooseSubject

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.click.setDebouncedOnItemClick
import app.resources.ColorResources
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.brivetia.base.ui.view.SpaceItemDecoration
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.creatortool.adapter.SelectedSubjectAdapter
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.databinding.DialogSubjectListBinding
import com.brivetia.creatortool.vm.ChooseSubjectVM
import com.brivetia.log.VLog
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.extension.attachIndicatorCallback
import com.brivetia.utils.extension.flowCollect
import com.brivetia.utils.extension.setSafeClickListener
import com.brivetia.utils.extension.viewLifecycleOwnerLaunch
import com.brivetia.utils.extension.withContextMain
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import app.event.tracking.AnalyticsHub
import app.event.tracking.SubjectEventTracker

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-arg constructor. A
 * fragment rebuilt by the framework through that constructor gets the empty callback, which is why
 * onCreate closes a restored sheet.
 */
class ChooseSubjectDialog(
    private val onSubjectChoosen: suspend (List<PickBean>) -> Unit = {},
) : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "ChooseSubjectDialog"
        /**
         * Argument key for the preselected PickBean list read in onCreate.
         */
        const val ELEMENTS = "pickImages"
        /**
         * Argument key for the boolean passed with the list to setChecked; it defaults to false.
         */
        const val SHOW_IMG = "show_img"
    }

    // Its items always mirror the latest selectedFlow emission, and confirm passes them to the
    // callback as they stand.
    val subjectSelectedAdapter = SelectedSubjectAdapter()

    private val chooseSubjectVM: ChooseSubjectVM by viewModels()

    private lateinit var binding: DialogSubjectListBinding
    // Outlives the view, so initView can reopen the last selected tab when the view is rebuilt.
    private var currentPage = 0

    private var dismissListener: DismissListener? = null

    // Built on its first use in initView, with child fragments owned by this dialog's fragment
    // manager and lifecycle.
    private val vpAdapter by lazy {
        SubjectPageAdapter(childFragmentManager,lifecycle)
    }

    private fun initView() {
        // Swiping is off, so pages change only through tab clicks.
        binding.vpContainer.isUserInputEnabled = false
        val commonNavigator = CommonNavigator(requireContext()).apply {
            isAdjustMode = false
            adapter = object : CommonNavigatorAdapter() {
                private val titleIds = listOf(
                    StringIds.c_ref_title_my,
                    StringIds.c_ref_title_share
                )

                // Fixed at 2 to match titleIds; a larger count would index past the list.
                override fun getCount(): Int = 2

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    return ColorTransitionPagerTitleView(context).apply {
                        text = ContextCompat.getString(requireContext(), titleIds[index])
                        textSize = 16f
                        // Uses 8dp of horizontal padding on each side, converted to pixels; at
                        // density 2.0 that is 16px.
                        setPadding(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                AppInfoHelper.getContext().resources.displayMetrics
                            ).toInt(),
                            0,
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                8f,
                                AppInfoHelper.getContext().resources.displayMetrics
                            ).toInt(),
                            0
                        )
                        setTypeface(null, Typeface.BOLD)
                        normalColor = ColorUtils.getColor(ColorResources.trans50)
                        selectedColor = ColorUtils.getColor(ColorResources.c_white)
                        // Jumps to the page without animation; the indicator follows through the
                        // callback attached below.
                        setSafeClickListener {
                            binding.vpContainer.setCurrentItem(index, false)
                            VLog.d(TAG, "tab: ${index}")
                        }
                    }
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    return LinePagerIndicator(context).apply {
                        lineHeight = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            AppInfoHelper.getContext().resources.displayMetrics
                        )
                        roundRadius = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            AppInfoHelper.getContext().resources.displayMetrics
                        )
                        mode = 1

                        setColors(
                            ColorUtils.getColor(ColorResources.gradient_start),
                            ColorUtils.getColor(ColorResources.gradient_end),
                        )
                    }
                }
            }
        }

        binding.indicator.navigator = commonNavigator
        // Connects page scroll and selection events to the MagicIndicator, so the line moves with
        // the pager.
        binding.vpContainer.attachIndicatorCallback(binding.indicator)
        binding.vpContainer.isUserInputEnabled = false
        binding.vpContainer.adapter = vpAdapter
        binding.vpContainer.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps currentPage in step, so setCurrentItem below can restore the page after
                // the view is recreated.
                currentPage = position
            }
        })
        // Page 0 on first show, otherwise the page open when the previous view was destroyed.
        binding.vpContainer.setCurrentItem(currentPage, false)

        binding.rvCheckedList.adapter = subjectSelectedAdapter
        // Puts 8dp between chosen items, for the same kind of horizontal spacing as the tab
        // padding.
        binding.rvCheckedList.addItemDecoration(
            SpaceItemDecoration(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8f,
                    AppInfoHelper.getContext().resources.displayMetrics
                ).toInt(),
                0
            )
        )
        // The position indexes the adapter's current list. The VM decides what toggle does, and
        // the adapter is updated only when selectedFlow emits again.
        subjectSelectedAdapter.setDebouncedOnItemClick { _, _, position ->
            val list = subjectSelectedAdapter.items as List<PickBean>
            val bean = list[position]
            chooseSubjectVM.toggle(bean)
        }

        binding.ivClose.setSafeClickListener {
            dismiss()
        }
        binding.btnCancel.setSafeClickListener {
            dismiss()
        }
        // Records the done event first. The callback is a suspend function, so it runs in the view
        // lifecycle scope, and dismiss runs only after it returns, switched to the main context.
        binding.btnConfirm.setSafeClickListener {
            SubjectEventTracker.trackElementSelectorDone()
            viewLifecycleOwnerLaunch {
                onSubjectChoosen(subjectSelectedAdapter.items)
                withContextMain(this@ChooseSubjectDialog) {
                    dismiss()
                }

            }
        }

        // Each emission replaces the adapter list and then re-evaluates the confirm button, so the
        // button always matches the list.
        flowCollect {
            chooseSubjectVM.selectedFlow.collect { itemList ->
                subjectSelectedAdapter.submitList(itemList)
                checkConfirmBtn()
            }
        }
    }

    // The button is enabled only when at least one item is chosen. With 0 items it is disabled and
    // drawn at 30% opacity; with 1 or more it is fully opaque.
    fun checkConfirmBtn() {
        VLog.d(TAG, "itemCount: ${subjectSelectedAdapter.itemCount}")
        if (subjectSelectedAdapter.itemCount > 0) {
            binding.btnConfirm.isEnabled = true
            binding.btnConfirm.alpha = 1.0f
        } else {
            binding.btnConfirm.isEnabled = false
            binding.btnConfirm.alpha = 0.3f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager (after a rotation or a restored process), the sheet has
        // lost its callback, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Sets the sheet's background style before the dialog is created.
        setStyle(
            STYLE_NORMAL,
            com.brivetia.R.style.BottomSheetDialogBg
        )
        VLog.d(TAG, "onCreate")
        AnalyticsHub.extraTracks.trackPageView("element_selector_page_view")

        // Without arguments the VM is never seeded. A bundle lacking ELEMENTS yields a null list
        // for setChecked.
        arguments?.let {
            val showImg = it.getBoolean(SHOW_IMG, false)
            val images = BundleCompat.getParcelableArrayList(it, ELEMENTS, PickBean::class.java)
            chooseSubjectVM.setChecked(images, showImg)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VLog.d(TAG, "onViewCreated")
        // Pads the sheet left, right and bottom by the system bars, leaving the top at 0.
        // Returning CONSUMED stops child views from getting the insets again.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val sysBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(sysBarsInsets.left, 0, sysBarsInsets.right, sysBarsInsets.bottom)

            WindowInsetsCompat.CONSUMED
        }
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        VLog.d(TAG, "onCreateView")

        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        binding = DataBindingUtil.inflate(inflater, LayoutIds.dialog_subject_list, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        VLog.d(TAG, "onDetach")
    }

    // Runs for every dismissal, the confirm path included, so the cancel event is recorded then
    // too. The listener is cleared after one call, so each registration fires at most once.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        SubjectEventTracker.trackElementSelectorCancel()
        dismissListener?.onDismissed()
        dismissListener = null
    }

    // Lets a caller learn when the sheet closes by any route.
    interface DismissListener {
        fun onDismissed()
    }

    // Clears both adapters before the view goes away, because the adapters live on as fields of
    // the fragment while their views are discarded.
    override fun onDestroyView() {
        binding.rvCheckedList.adapter = null
        binding.vpContainer.adapter = null
        super.onDestroyView()
        VLog.d(TAG, "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        VLog.d(TAG, "onDestroy")
    }

    // Replaces any earlier listener; onDismiss clears it after use.
    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) // Must be called during onCreateDialog function

        // The back key and outside taps cannot cancel the dialog; only the close, cancel and
        // confirm buttons dismiss it.
        dialog.setCancelable(false)

        // Sheet opens expanded at 70% of the screen height and cannot be dragged
        dialog.setOnShowListener {

            // design_bottom_sheet is the Material container that wraps the inflated content.
            val view: View = dialog.findViewById(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(view)
            val screenHeight = resources.displayMetrics.heightPixels
            // Truncates 70% of the screen height in pixels; a 2400px screen gives 1680px.
            val desiredHeight = (screenHeight * 0.7).toInt() // 70% height
            view.layoutParams = view.layoutParams.also {
                it.height = desiredHeight
            }
            // Expanding at that height with dragging off leaves the sheet fixed. Hiding stays
            // allowed so dismiss can still close it.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isDraggable = false
            behavior.isHideable = true
        }

        return dialog
    }
}
