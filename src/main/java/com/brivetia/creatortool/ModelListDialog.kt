/*
 * Shows a bottom sheet that lists the models the shared view model offers for the current page,
 * marks the selected one, and switches model on tap. onCreate builds the filtered list and the
 * adapter once, and onViewCreated then attaches that adapter to the list. A tap writes the chosen
 * model's version back into the shared view model and closes the sheet.
 */
package com.brivetia.creatortool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brivetia.creatortool.adapter.ModelListAdapter
import com.brivetia.creatortool.databinding.DialogModelListBinding
import com.brivetia.creatortool.vm.CreatorToolSharedVM
import com.brivetia.model.ModelBean
import com.brivetia.model.ModelVersion
import com.brivetia.utils.extension.setSafeClickListener
import app.event.tracking.AnalyticsHub
import app.click.setDebouncedOnItemClick

@StabilityInferred(parameters = 0)
class ModelListDialog(val sharedViewModel: CreatorToolSharedVM = CreatorToolSharedVM()) : BottomSheetDialogFragment() {
    private lateinit var binding: DialogModelListBinding
    private lateinit var adapter: ModelListAdapter //recycleview适配器
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the fragment manager (after a rotation or a restored process), the sheet has
        // lost the tool's view model, so it closes.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        setStyle(STYLE_NORMAL, com.brivetia.R.style.BottomSheetDialogBg)
        var list = mutableListOf<ModelBean>()
        sharedViewModel.modelList.forEach({ bean ->
            if (!((bean.modelVersion == ModelVersion.V2_0 && sharedViewModel.currentPage() == 2) || (bean.modelVersion == ModelVersion.V3_1 && sharedViewModel.currentPage() != 1))) {
                list.add(bean)
            }
        })
        // indexOf compares with equals, so if the current model was filtered out or is null, the
        // adapter receives -1.
        val selectedIndex = list.indexOf(sharedViewModel.modelLiveData.value)
        adapter = ModelListAdapter(list, selectedIndex)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_model_list, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the sheet by the left, right and bottom system bar insets, keeps the top at zero,
        // and consumes the insets so child views do not receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, systemBarsInsets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        binding.ivClose.setSafeClickListener {
            dismiss()
        }

        val dividerItemDecoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // The !! throws if the divider drawable cannot be loaded.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(requireContext(), DrawableIds.shape_divider_space)!!)
        binding.rvModelList.addItemDecoration(dividerItemDecoration)


        binding.rvModelList.adapter = adapter
        adapter.setDebouncedOnItemClick { _, _, position ->
            if (!isAdded) return@setDebouncedOnItemClick
            val item = adapter.getItem(position)
            if (item != null) {
                // Keeps the current page and passes only the tapped model's version. A null item
                // skips this and the analytics event but still closes the sheet.
                sharedViewModel.setCurrentPage(item.modelVersion,sharedViewModel.currentPage())
                AnalyticsHub.creatorTools.creatorTracker.trackElementModelSwitch()
            }
            dismiss()
        }
    }
}
