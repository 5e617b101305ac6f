/*
 * Lets the user pick one subject label from a loaded list, filter it by typing, create new labels
 * and delete existing ones, then hands the choice back to the caller. The companion's launch
 * starts the activity through MediaPickerHelper with the current label as the "subjectLabel"
 * extra, and handleResult reads the "result" TagResult from the returned intent into the caller's
 * callback. Inside the activity, selectSubjectLabel is the shared state: the selection paths set
 * it, call selectLabel to swap between the chosen-label chip and the input field, and rebind the
 * full list, whose binder highlights the item with the same id. Results for loading, creating and
 * deleting labels come back through the view model's LiveData and update the adapters.
 */
package com.brivetia.creatortool.subjects

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.click.setDebouncedOnItemClick
import app.resources.ColorResources
import app.resources.StringResources
import com.chad.library.adapter4.BaseSingleItemAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.brivetia.base.ui.BaseFrameActivity
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.creatortool.LayoutIds
import com.brivetia.creatortool.StringIds
import com.brivetia.R
import com.brivetia.creatortool.databinding.FragmentTagBinding
import com.brivetia.creatortool.databinding.ItemSubjectsTagBinding
import com.brivetia.creatortool.databinding.ItemSubjectsTagSearchBinding
import com.brivetia.creatortool.vm.SubjectsViewModel
import com.brivetia.model.subject.SubjectLabel
import com.brivetia.model.subject.TagResult
import com.brivetia.utils.ColorUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.extension.highlightText
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setOnDoneListener
import com.brivetia.utils.extension.jump.MediaPickerHelper

class TagActivity : BaseFrameActivity<FragmentTagBinding>() {

    /**
     * When true, the full-list binder shows each item's close icon and item taps no longer select.
     */
    private var isEdit = false
    /**
     * The chosen label, or null when nothing is chosen; null shows the input field instead of the
     * chip.
     */
    private var selectSubjectLabel: SubjectLabel? = null
    private val subjectsViewModel by viewModels<SubjectsViewModel>()

    /**
     * This is an inner class, so its binder reads isEdit and selectSubjectLabel directly; that is
     * why state changes are followed by notifyDataSetChanged.
     */
    private val mTagAllListAdapter by lazy { TagAllListAdapter() }
    private val mFooterAdapter by lazy { FooterAdapter() }
    private val mTagSearchListAdapter by lazy { TagSearchListAdapter() }

    override fun initData() {
        // The loaded list arrives asynchronously through labelListLiveData, observed in
        // initObserver.
        subjectsViewModel.getLabelList()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initListener() {
        mBinding.ivBack.setDelayedClickListener {
            finish()
        }
        mBinding.tvConfirm.setDelayedClickListener {
            // Wraps the current selection, which may be null after the chip was cleared, under the
            // "result" key that handleResult reads.
            val bundle = bundleOf(
                "result" to TagResult(selectSubjectLabel)
            )
            MediaPickerHelper.finishWithResult(this, bundle)
        }
        mBinding.tvEdit.setClickListener {
            // The button text names the action the next tap performs, so leaving edit mode shows
            // the edit label again.
            if (isEdit) mBinding.tvEdit.text = getString(StringIds.c_edit_tag)
            else mBinding.tvEdit.text = getString(StringIds.c_edit_tag_cancel)
            isEdit = !isEdit
            // A full rebind is needed because every item's close-icon visibility depends on
            // isEdit.
            mTagAllListAdapter.notifyDataSetChanged()
        }

        mBinding.etTag.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each keystroke re-filters, so the search list always matches the field's current
                // text.
                search(s)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        mBinding.tvTag.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change to the chip text enables confirm, including selectLabel clearing it
                // to "".
                mBinding.tvConfirm.alpha = 1f
                mBinding.tvConfirm.isEnabled = true
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // An exact name match selects the existing label instead of creating a duplicate;
        // otherwise the created label arrives later through labelLiveData. search("") first
        // switches back to the full list.
        mBinding.etTag.setOnDoneListener { text ->
            search("")
            val label = mTagAllListAdapter.items.firstOrNull { it.name == text }
            if(label!=null){
                selectSubjectLabel = label
                selectLabel()
                mTagAllListAdapter.notifyDataSetChanged()
            }else{
                subjectsViewModel.createLabel(text)
            }
        }

        mBinding.ivTagClose.setDelayedClickListener {
            selectSubjectLabel = null
            selectLabel()
            mTagAllListAdapter.notifyDataSetChanged()
        }

        mFooterAdapter.setDebouncedOnItemClick { _, _, _ ->
            CreatingTagPopupDialog.show(mContext){
                subjectsViewModel.createLabel(it)
            }
        }

        mTagAllListAdapter.setOnItemClickListener { _, _, position ->
            if (!isEdit){
                mTagAllListAdapter.getItem(position)?.let {
                    selectSubjectLabel = it
                    selectLabel()
                    mTagAllListAdapter.notifyDataSetChanged()
                }
            }
        }

        mTagAllListAdapter.addOnItemChildClickListener(R.id.ivTagClose){ _, _, position ->
            mTagAllListAdapter.getItem(position)?.let { label->
                CommonDialog.CommonDialogBuilder().apply {
                    message = (getString(StringIds.c_delete_tag_message))
                    leftText = (getString(StringResources.cancel))
                    rightText = (getString(StringResources.confirm))
                    withRightAction {
                        subjectsViewModel.deleteLabel(label)
                    }
                }.show()
            }
        }

        mTagSearchListAdapter.setOnItemClickListener { _, _, position ->
            mTagSearchListAdapter.getItem(position)?.let {
                // Resetting the search before selecting restores the full list; selectLabel then
                // clears the input text, which triggers search("") again through the watcher.
                search("")
                selectSubjectLabel = it
                selectLabel()
                mTagAllListAdapter.notifyDataSetChanged()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initObserver() {
        subjectsViewModel.labelListLiveData.observe(this,
            onLoading = {
            },
            onSuccess = {
                mTagAllListAdapter.submitList(it.labels)
            },
            onError = {
                ToastUtils.helper.show(it.msg)
            }
        )
        subjectsViewModel.labelLiveData.observe(this,
            onLoading = {
                LoadingUtils.showLoading()
            },
            onSuccess = {
                LoadingUtils.dismissLoading()
                val index = mTagAllListAdapter.items.indexOfFirst { label->  label.id == selectSubjectLabel?.id }
                selectSubjectLabel = it
                mTagAllListAdapter.notifyItemChanged(index)
                mTagAllListAdapter.add(0,it)
                selectLabel()
            },
            onError = {
                LoadingUtils.dismissLoading()
                ToastUtils.helper.show(it.msg)
            }
        )
        subjectsViewModel.deleteLabelLiveData.observe(this,
            onLoading = {
                LoadingUtils.showLoading()
            },
            onSuccess = {
                LoadingUtils.dismissLoading()
                if (it!=null){
                    // This uses == on the labels, unlike the id comparison in the binder; the chip
                    // is cleared only when the deleted label equals the selection.
                    if (selectSubjectLabel == it) {
                        selectSubjectLabel=null;
                        selectLabel()
                    }
                    mTagAllListAdapter.remove(it)
                }
            },
            onError = {
                LoadingUtils.dismissLoading()
                ToastUtils.helper.show(it.msg)
            }
        )
    }

    override fun initView() {
        // Reads the label that launch stored; it is null when the caller passed none or no intent
        // extra exists.
        selectSubjectLabel = intent?.let { IntentCompat.getParcelableExtra(it, "subjectLabel", SubjectLabel::class.java) }
        selectLabel()

        // The footer is appended after the tag list, so the create entry is the last chip in the
        // wrapped flow.
        val adapterHelper = QuickAdapterHelper.Builder(mTagAllListAdapter).build().addAfterAdapter(mFooterAdapter)
        val layoutManager = FlexboxLayoutManager(mContext)
        layoutManager.flexDirection = FlexDirection.ROW // 水平排列
        layoutManager.flexWrap = FlexWrap.WRAP // 自动换行
        layoutManager.justifyContent = JustifyContent.FLEX_START // 左对齐
        mBinding.rvAllTagList.layoutManager = layoutManager
        mBinding.rvAllTagList.adapter = adapterHelper.adapter

        mBinding.rvSearchTagList.adapter = mTagSearchListAdapter
    }

    /**
     * Kept in a field because the search adapter's binder reads it to highlight matches.
     */
    private var keyword = ""
    private fun search(s: CharSequence?) {
        keyword = s.toString()
        // An empty query shows the full list and hides the search list; any text does the reverse.
        if (s.isNullOrEmpty()){
            mBinding.rvAllTagList.visibility = View.VISIBLE
            mBinding.rvSearchTagList.visibility = View.GONE
        }else{
            mBinding.rvAllTagList.visibility = View.GONE
            mBinding.rvSearchTagList.visibility = View.VISIBLE
        }
        val l = mutableListOf<SubjectLabel>()
        mTagAllListAdapter.items.forEach {
            // The match is a case-sensitive substring test, so "ab" matches "tab" but not "AB"; an
            // empty keyword matches every item.
            if (it.name.contains(keyword)) {
                l.add(it)
            }
        }
        mTagSearchListAdapter.submitList(l)
    }

    /**
     * Switches between the chip, shown when a label is chosen, and the input field. Clearing etTag
     * fires its watcher, which calls search("") and so restores the full list. Changing tvTag
     * fires its watcher, which enables confirm.
     */
    private fun selectLabel(){
        if (selectSubjectLabel!=null){
            mBinding.llTag.visibility = View.VISIBLE
            mBinding.tvTag.text = selectSubjectLabel?.name ?: ""
            mBinding.etTag.visibility = View.GONE
            mBinding.etTag.setText("")
        }else{
            mBinding.llTag.visibility = View.GONE
            mBinding.etTag.visibility = View.VISIBLE
            mBinding.tvTag.text = ""
        }
    }

    /**
     * Shows one static footer view with nothing to bind; its taps are handled by the debounced
     * listener set in initListener.
     */
    class FooterAdapter : BaseSingleItemAdapter<Any, FooterAdapter.VH>() {

        override fun onBindViewHolder(holder: VH, item: Any?) {

        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(
                LayoutInflater.from(parent.context)
                    .inflate(LayoutIds.item_subjects_tag_footer, parent, false)
            )
        }

        class VH(view: View) : RecyclerView.ViewHolder(view)
    }

    inner class TagAllListAdapter : BaseQuickAdapter<SubjectLabel, TagAllListAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: SubjectLabel?) {
            holder.binding.tvTag.text = item?.name
            holder.binding.ivTagClose.visibility = if (isEdit) View.VISIBLE else View.GONE
            // Highlights by id rather than by object, so a label that arrives as a new instance
            // with the same id, such as one from a reload, still shows as selected.
            if (item?.id == selectSubjectLabel?.id){
                holder.binding.llTag.delegate.setBackgroundColor(ColorUtils.instance.getColor(ColorResources.trans20))
            }else{
                holder.binding.llTag.delegate.setBackgroundColor(ColorUtils.instance.getColor(ColorResources.trans10))
            }
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        inner class VH(parent: ViewGroup, val binding:ItemSubjectsTagBinding = ItemSubjectsTagBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )):RecyclerView.ViewHolder(binding.root)
    }

    inner class TagSearchListAdapter : BaseQuickAdapter<SubjectLabel, TagSearchListAdapter.VH>() {
        override fun onBindViewHolder(holder: VH, position: Int, item: SubjectLabel?) {
            // Colors the part of the name that matches the current keyword in the brand blue.
            holder.binding.tvTag.highlightText(
                item?.name,
                keyword,
                ColorUtils.instance.getColor(ColorResources.c_brand_blue)
            )
        }

        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VH {
            return VH(parent)
        }

        inner class VH(parent: ViewGroup, val binding:ItemSubjectsTagSearchBinding = ItemSubjectsTagSearchBinding.inflate(
            LayoutInflater.from(parent.context),parent,false
        )):RecyclerView.ViewHolder(binding.root)
    }

    companion object{
        /**
         * The context must be a FragmentActivity, because the result launcher needs its
         * FragmentManager; any other context throws ClassCastException. A null label is allowed
         * and simply starts with nothing selected.
         */
        fun launch(context: Context,label: SubjectLabel?, onResult: ((TagResult?) -> Unit)?) {
            val bundle = bundleOf(
                "subjectLabel" to label
            )
            // The callback captures onResult so handleResult can pass the parsed TagResult back to
            // this caller.
            val callback = ActivityResultCallback<ActivityResult> { result -> handleResult(onResult, result) }
            val fragment: FragmentManager
            if (context is FragmentActivity) fragment = context.supportFragmentManager
            else throw ClassCastException("Context无法转为FragmentActivity")
            val intent = Intent(context, TagActivity::class.java)
            if (bundle != null) intent.putExtras(bundle)
            MediaPickerHelper.launchActivityResult(fragment, intent, callback)
        }

        /**
         * onResult runs only when the result carries an intent. If that intent lacks the "result"
         * extra, onResult receives null.
         */
        private fun handleResult(onResult: ((TagResult?) -> Unit)?, it: ActivityResult){
            val data = it.data
            if (data != null) {
                val result = IntentCompat.getParcelableExtra(data, "result", TagResult::class.java)
                onResult?.invoke(result)
            }
        }
    }

}
