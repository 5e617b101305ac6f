/*
 * Lets the user pick one subject label and hand it back to the caller. It lists every label the
 * view model loads in a wrapping flex grid with a trailing create item, filters them by the typed
 * text into a second list, and returns the choice through the navigator on confirm. Three fields
 * hold the shared state: selectSubjectLabel is the single current choice, isEdit switches the grid
 * between picking and deleting, and keyword is the current filter, which the inner adapters read
 * while binding. Most selection changes set the field, call selectLabel to swap the chip and the
 * input, then refresh the grid. Create and delete requests go to the view model, and observers
 * patch the grid in place with the results.
 */
package com.brivetia.creatortool.subjects

import com.brivetia.utils.extension.setDelayedClickListener
import adapterext.setOnItemClick
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingDialogHelper
import com.brivetia.creatortool.R
import com.brivetia.creatortool.databinding.FragmentTagBinding
import com.brivetia.creatortool.databinding.ItemSubjectsTagBinding
import com.brivetia.creatortool.databinding.ItemSubjectsTagSearchBinding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.model.subject.TagResult
import com.brivetia.navigation.navigator
import com.brivetia.utils.ColorResolver
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.highlight
import com.brivetia.utils.extension.textChanged

@SensorsDataIgnoreTrackAppViewScreen
class TagFragment : BaseBindingFragment<FragmentTagBinding>() {

    private val subjectsViewModel by viewModels<SubjectsViewModel>()

    private val mTagAllListAdapter by lazy { TagAllListAdapter() }

    private val mFooterAdapter by lazy { FooterAdapter() }

    private val mTagSearchListAdapter by lazy { TagSearchListAdapter() }

    /**
     * When true, the grid shows a close icon on every chip and ignores chip clicks for selection,
     * so only deletion is possible.
     */
    private var isEdit = false

    /**
     * The one label currently chosen, or null. Grid rows are highlighted by matching its id, not
     * by object identity.
     */
    private var selectSubjectLabel: SubjectLabel? = null

    /**
     * The last text passed to search. TagSearchListAdapter reads it at bind time to highlight the
     * matching part of each name.
     */
    private var keyword = ""

    /**
     * Starts the label list request. The result arrives in labelListLiveData and is submitted to
     * the grid in initObserver.
     */
    override fun initData() {
        subjectsViewModel.getLabelList()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            navigator()?.back()
        }
        // Returns the current selection wrapped in TagResult, which may hold null if nothing is
        // chosen.
        mBinding.tvConfirm.setDelayedClickListener {
            navigator()?.backWithResult(
                TagResult(
                    selectSubjectLabel
                )
            )
        }
        // Flips edit mode and swaps the button text. A full refresh is needed because every row
        // reads isEdit in onBindViewHolder to show or hide its close icon.
        mBinding.tvEdit.setDelayedClickListener {
            if (isEdit) {
                mBinding.tvEdit.text = getString(R.string.c_edit_tag)
            } else {
                mBinding.tvEdit.text = getString(R.string.c_edit_tag_cancel)
            }
            isEdit = !isEdit
            mTagAllListAdapter.notifyDataSetChanged()
        }
        // Each keystroke re-filters. Clearing etTag in selectLabel also fires this with empty
        // text, so the search list is hidden and the grid shown again.
        mBinding.etTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                search(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // tvTag only changes through selectLabel, so setting or clearing a selection enables the
        // confirm button at full opacity.
        mBinding.tvTag.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.tvConfirm.alpha = 1f
                mBinding.tvConfirm.isEnabled = true
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Resets the filter, then looks for a label whose name equals the text exactly. A match is
        // selected locally; otherwise the view model is asked to create a label with that name,
        // and the result is handled by the labelLiveData observer.
        mBinding.etTag.textChanged { s ->
            search("")
            val label = mTagAllListAdapter.items.find {
                it.name == s
            }
            if (label != null) {
                selectSubjectLabel = label
                selectLabel()
                mTagAllListAdapter.notifyDataSetChanged()
            } else {
                subjectsViewModel.createLabel(s)
            }
        }
        mBinding.ivTagClose.setDelayedClickListener {
            selectSubjectLabel = null
            selectLabel()
            mTagAllListAdapter.notifyDataSetChanged()
        }
        // The footer is the single trailing item after the grid. The name entered in the popup
        // becomes a create request, as in the text path above.
        mFooterAdapter.setOnItemClick { _, _, _ ->
            CreatingTagPopupDialog.show(mContext) {
                subjectsViewModel.createLabel(it)
            }
        }
        // Clicks are ignored in edit mode so that tapping a chip to delete it cannot also select
        // it.
        mTagAllListAdapter.setOnItemClickListener { _, _, position ->
            if (isEdit) {
                return@setOnItemClickListener
            }
            mTagAllListAdapter.getItem(position)?.let {
                selectSubjectLabel = it
                selectLabel()
                mTagAllListAdapter.notifyDataSetChanged()
            }
        }
        // Deletion is only confirmed through the dialog. The actual removal from the grid happens
        // later in the deleteLabelLiveData observer, not here.
        mTagAllListAdapter.addOnItemChildClickListener(R.id.ivTagClose) { _, _, position ->
            mTagAllListAdapter.getItem(position)?.let { subjectLabel ->
                CommonDialog.Builder().apply {
                    setMessage(getString(R.string.c_delete_tag_message))
                    setCancelText(getString(R.string.cancel))
                    setConfirmText(getString(R.string.confirm))
                    setConfirmClickListener {
                        subjectsViewModel.deleteLabel(subjectLabel)
                    }
                }.show()
            }
        }
        // Picking a search result first resets the filter, which restores the grid, then selects
        // the label as a grid click would.
        mTagSearchListAdapter.setOnItemClickListener { _, _, position ->
            mTagSearchListAdapter.getItem(position)?.let {
                search("")
                selectSubjectLabel = it
                selectLabel()
                mTagAllListAdapter.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        // Replaces the whole grid with the loaded labels. A failure only shows a toast, leaving
        // the grid as it was.
        subjectsViewModel.labelListLiveData.observe(viewLifecycleOwner, onStart = {
        }, onSuccess = {
            mTagAllListAdapter.submitList(it.labels)
        }, onFail = {
            ToastUtils.show(it.message)
        })
        subjectsViewModel.labelLiveData.observe(viewLifecycleOwner, onStart = {
            LoadingDialogHelper.show()
        }, onSuccess = {
            LoadingDialogHelper.dismiss()
            // Refresh the previously selected tag, then insert and select the new one
            val prePosition = mTagAllListAdapter.items.indexOfFirst {
                // Matches by id, the same rule TagAllListAdapter uses for highlighting. The row
                // found is repainted after selectSubjectLabel changes so its highlight is dropped,
                // and the new label is added at position 0.
                it.id == selectSubjectLabel?.id
            }
            selectSubjectLabel = it
            mTagAllListAdapter.notifyItemChanged(prePosition)
            mTagAllListAdapter.add(0, it)
            selectLabel()
        }, onFail = {
            LoadingDialogHelper.dismiss()
            ToastUtils.show(it.message)
        })
        // Shows the loading dialog while the delete request is running and dismisses it on success
        // or failure.
        subjectsViewModel.deleteLabelLiveData.observe(viewLifecycleOwner, onStart = {
            LoadingDialogHelper.show()
        }, onSuccess = {
            LoadingDialogHelper.dismiss()
            // If the deleted tag is the selected one, clear the selection as well
            if (it != null) {
                // Uses ==, so this depends on SubjectLabel equality, while the grid highlight
                // compares ids.
                if (selectSubjectLabel == it) {
                    selectSubjectLabel = null
                    selectLabel()
                }
                mTagAllListAdapter.remove(it)
            }
        }, onFail = {
            LoadingDialogHelper.dismiss()
            ToastUtils.show(it.message)
        })
    }

    /**
     * Preselects any label passed under the "subjectLabel" argument before the adapters are
     * attached.
     */
    override fun initView() {
        setScreenPadding(true)
        selectSubjectLabel = arguments?.let {
            BundleCompat.getParcelable(it, "subjectLabel", SubjectLabel::class.java)
        }
        selectLabel()
        // Chains the footer adapter after the tag adapter so the create item always follows the
        // last tag.
        val helper = QuickAdapterHelper.Builder(mTagAllListAdapter)
            .build()
            .addAfterAdapter(mFooterAdapter)
        // Row direction with wrapping lays the tags out left to right, starting a new line when a
        // row is full.
        mBinding.rvAllTagList.layoutManager = FlexboxLayoutManager(mContext).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
        }
        mBinding.rvAllTagList.adapter = helper.adapter
        mBinding.rvSearchTagList.adapter = mTagSearchListAdapter
    }

    /**
     * Shows the search list only for non-empty text; empty text shows the full grid instead. The
     * filter is always rebuilt from the grid items.
     */
    private fun search(sequence: CharSequence?) {
        keyword = sequence.toString()
        if (!sequence.isNullOrEmpty()) {
            mBinding.rvAllTagList.visibility = View.GONE
            mBinding.rvSearchTagList.visibility = View.VISIBLE
        } else {
            mBinding.rvAllTagList.visibility = View.VISIBLE
            mBinding.rvSearchTagList.visibility = View.GONE
        }
        // Substring match, case-sensitive. For example, with names art, party and Music, the
        // keyword "ar" keeps art and party, and "mu" keeps none. An empty keyword keeps every
        // item, but that list stays hidden.
        val list = ArrayList<SubjectLabel>()
        mTagAllListAdapter.items.forEach {
            if (it.name.contains(keyword)) {
                list.add(it)
            }
        }
        mTagSearchListAdapter.submitList(list)
    }

    /**
     * Shows either the chip for the selection or the input field, never both. Clearing etTag here
     * also resets the search through its TextWatcher.
     */
    private fun selectLabel() {
        if (selectSubjectLabel != null) {
            mBinding.llTag.visibility = View.VISIBLE
            mBinding.tvTag.text = selectSubjectLabel?.name ?: ""
            mBinding.etTag.visibility = View.GONE
            mBinding.etTag.setText("")
        } else {
            mBinding.llTag.visibility = View.GONE
            mBinding.etTag.visibility = View.VISIBLE
            mBinding.tvTag.text = ""
        }
    }

    /**
     * Binds no data and only inflates the footer layout. Its click handler is set in initListener.
     */
    class FooterAdapter : BaseSingleItemAdapter<Any, FooterAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, item: Any?) {
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_subjects_tag_footer, parent, false)
            )
        }

        class VH(view: View) : RecyclerView.ViewHolder(view)
    }

    /**
     * Inner class so that binding can read isEdit and selectSubjectLabel from the fragment. Those
     * fields are only read at bind time, so changing them needs a notify call to show.
     */
    inner class TagAllListAdapter : BaseQuickAdapter<SubjectLabel, TagAllListAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: SubjectLabel?) {
            holder.binding.tvTag.text = item?.name
            holder.binding.ivTagClose.visibility = if (isEdit) View.VISIBLE else View.GONE
            // The selected row gets trans20 and every other row gets trans10, so rows rebound
            // after a selection change repaint correctly.
            if (item?.id == selectSubjectLabel?.id) {
                holder.binding.llTag.delegate.setBackgroundColor(
                    ColorResolver.resolve(
                        R.color.trans20
                    )
                )
            } else {
                holder.binding.llTag.delegate.setBackgroundColor(
                    ColorResolver.resolve(
                        R.color.trans10
                    )
                )
            }
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        inner class VH(
            parent: ViewGroup,
            val binding: ItemSubjectsTagBinding = ItemSubjectsTagBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Inner class so that binding can read the fragment's keyword.
     */
    inner class TagSearchListAdapter :
        BaseQuickAdapter<SubjectLabel, TagSearchListAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, position: Int, item: SubjectLabel?) {
            // Colours the part of the name that matches keyword in the brand blue, using the same
            // keyword that built the list.
            holder.binding.tvTag.highlight(
                item?.name,
                keyword,
                ColorResolver.resolve(R.color.c_brand_blue)
            )
        }

        override fun onCreateViewHolder(
            context: Context,
            parent: ViewGroup,
            viewType: Int
        ): VH {
            return VH(parent)
        }

        inner class VH(
            parent: ViewGroup,
            val binding: ItemSubjectsTagSearchBinding = ItemSubjectsTagSearchBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        ) : RecyclerView.ViewHolder(binding.root)
    }
}
