/*
 * Shows one folder's assets as a paged list and lets the user select up to 99 of them to mark,
 * download, move, rename or delete. Every change to the query goes through load, which reads the
 * search, filter, sort and marked fields and asks the view model for one page. The observer in
 * initObserver then replaces or appends the adapter items and stores the next page token. select()
 * and cancel() switch the adapter in and out of selection mode and post "select_mode" on the event
 * bus. After any change to mAdapter.selectedItems, updateBottomMenu must run so the count text and
 * the action buttons stay in step.
 */
package com.brivetia.assets

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.click.setDebouncedOnItemClick
import com.afollestad.dragselectrecyclerview.DragSelectTouchListener
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.brivetia.assets.adapter.AssetsAdapter
import com.brivetia.assets.databinding.FragmentAssetsCreationsBinding
import com.brivetia.assets.dialog.DialogCreateFolder
import com.brivetia.assets.dialog.DialogFilterMenu
import com.brivetia.assets.dialog.DialogRenameFolder
import com.brivetia.assets.dialog.DialogSortMenu
import com.brivetia.assets.dialog.MoveAlertHelper
import com.brivetia.assets.dialog.MoveFolderDialog
import com.brivetia.base.ui.BaseBindingFragment
import com.brivetia.base.ui.dialog.CommonDialog
import com.brivetia.base.ui.dialog.DownloadVipDialog
import com.brivetia.base.ui.dialog.LoadingUtils
import com.brivetia.base.ui.weiget.CommonViewEmpty
import com.brivetia.base.ui.weiget.CommonViewError
import com.brivetia.log.VLog
import com.brivetia.model.TaskState
import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsFilterEnum
import com.brivetia.model.assets.AssetsFilterGroup
import com.brivetia.model.assets.AssetsInfo
import com.brivetia.model.assets.AssetsItem
import com.brivetia.model.assets.AssetsResp
import com.brivetia.model.assets.FavoriteItem
import com.brivetia.model.assets.OrderByEnum
import com.brivetia.model.assets.SortByEnum
import com.brivetia.network.viewmodel.AssetsCreationViewModel
import com.brivetia.utils.AppInfoHelper
import com.brivetia.utils.DownloadUtil
import com.brivetia.utils.FlowEventBus
import com.brivetia.utils.SpanUtils
import com.brivetia.utils.ToastUtils
import com.brivetia.utils.UrlValidator
import com.brivetia.utils.UserSessionStore
import com.brivetia.utils.extension.hideKeyboard
import com.brivetia.utils.extension.setClickListener
import com.brivetia.utils.extension.setDelayedClickListener
import com.brivetia.utils.extension.setEnabledWithAlpha
import com.brivetia.utils.extension.setOnSearchListener
import dragselect.AssetsDragSelectReceiver
import dragselect.setOnDragSelectionStopListener

/**
 * The lint warning is suppressed because selection changes, favorite updates and downloads redraw
 * the whole adapter with notifyDataSetChanged.
 */
@SuppressLint("NotifyDataSetChanged")
class AssetsCreationFragment: BaseBindingFragment<FragmentAssetsCreationsBinding>() {
    companion object {
        const val TAG = "AssetsCreationFragment_TAG"
        fun newInstance(): AssetsCreationFragment {
            return AssetsCreationFragment()
        }
    }

    /**
     * Holds the items, selectedItems and isSelectMode, which this fragment reads and writes
     * directly; the drag-select receiver and the skeleton share this same instance.
     */
    internal val mAdapter: AssetsAdapter by lazy {
        AssetsAdapter()
    }
    /**
     * Saved when the fragment becomes visible and restored when it is hidden; while it is still
     * null, hiding leaves the window's mode unchanged.
     */
    private var originalSoftInputMode: Int? = null
    /**
     * Null means no search. A search on an empty field stores "" rather than null, so the "no
     * match" empty text and the folder-move limit in updateBottomMenu still apply.
     */
    private var keyword: String? = null
    /**
     * Null means the default sort. load then sorts by LAST_OPEN_AT, and any chosen order switches
     * it to CREATED_AT.
     */
    private var orderByEnum: OrderByEnum? = null
    /**
     * Groups returned by the filter dialog. load finds each group by comparing its groupName with
     * a localized resource string.
     */
    private var selectFilterDates: List<AssetsFilterGroup>? = null
    /**
     * The folder whose contents are listed; null sends no parentId. If still unset, it is taken
     * from the last entry of the first response's parents.
     */
    var parentAssetsInfo: AssetsInfo? = null
    /**
     * Favorites-only toggle, flipped by llMarked and sent to the request as isFavorite.
     */
    private var isMarked = false
    /**
     * Null means the next response replaces the list, and non-null means it is appended. The
     * observer stores the server's token after each page, and an empty token ends paging.
     */
    private var nextPageToken: String? = null
    /**
     * Makes sure depth and parentAssetsInfo are taken only from the first successful response.
     */
    private var isFirst = false
    /**
     * Placeholder bound in initData; the first response or error hides it and sets it to null so
     * it is hidden only once.
     */
    private var skeletonScreen: SkeletonScreen? = null
    /**
     * Number of parents in the first response, recorded once by the observer.
     */
    var depth: Int = 0

    /**
     * Started only from a long press while in selection mode; initView attaches it to the
     * RecyclerView.
     */
    private val touchListener by lazy {
        DragSelectTouchListener.create(mContext, AssetsDragSelectReceiver(mAdapter, this))
    }

    /**
     * Animates to an absolute angle over 300 ms: 0° when isOpen is true, 180° otherwise. The menus
     * call it with false when they open and with true from their second callback.
     */
    private fun rotateArrowWithState(view: View, isOpen: Boolean) {
        ObjectAnimator.ofFloat(view, "rotation", if (isOpen) 0f else 180f).apply {
            setDuration(300)
            interpolator = AccelerateDecelerateInterpolator()
            start()
        }
    }

    /**
     * Builds one page request from the current fields. A refresh clears the token so that the
     * observer replaces the list instead of appending to it.
     */
    private fun load(isRefresh: Boolean) {
        if (isRefresh) {
            nextPageToken = null
        }
        // Any active query state, even keyword "", switches the empty view to the "no match" text;
        // otherwise the generic empty text is shown.
        if (isMarked || orderByEnum != null || selectFilterDates != null || keyword != null) {
            emptyDataView.setText(R.string.a_no_match)
        } else {
            emptyDataView.setText(com.brivetia.R.string.home_empty)
        }
        // Each filter list holds the distinct non-null filter values of the selected options in
        // one named group. A group that is absent gives null, so that criterion is not applied.
        val ratioList =
            selectFilterDates?.firstOrNull { it.groupName == getString(R.string.a_menu_filter_ratio) }?.options?.filter { it.isSelected }
                ?.mapNotNull { it.filter }?.distinct()
        val clarityList =
            selectFilterDates?.firstOrNull { it.groupName == getString(R.string.a_menu_filter_clarity) }?.options?.filter { it.isSelected }
                ?.mapNotNull { it.filter }?.distinct()
        val taskList =
            selectFilterDates?.firstOrNull { it.groupName == getString(R.string.a_menu_filter_task) }?.options?.filter { it.isSelected }
                ?.mapNotNull { it.filter }?.distinct()
        val modelList =
            selectFilterDates?.firstOrNull { it.groupName == getString(R.string.a_menu_filter_model) }?.options?.filter { it.isSelected }
                ?.mapNotNull { it.filter }?.distinct()
        var displayList =
            selectFilterDates?.firstOrNull { it.groupName == getString(R.string.a_menu_filter_display) }?.options?.filter { it.isSelected }
                ?.mapNotNull { it.filter }?.distinct()
        // An empty or missing display choice means all three types are listed, not none.
        if (displayList == null || displayList.isEmpty()) {
            displayList = listOf(AssetsFilterEnum.FOLDER, AssetsFilterEnum.VIDEO, AssetsFilterEnum.IMAGE)
        }
        val sortBy = if (orderByEnum == null) SortByEnum.LAST_OPEN_AT else SortByEnum.CREATED_AT
        // The same nextPageToken is read back in the observer to decide between replacing and
        // appending, so it must not change between this call and the response.
        mAssetsCreationViewModel.getAssetsList(nextPageToken, parentId = parentAssetsInfo?.id,
            type = displayList, isFavorite = isMarked, modelName = modelList, order = orderByEnum, taskType = taskList,
            ratio = ratioList, clarity = clarityList, keyword = keyword, sortBy = sortBy)
    }

    /**
     * Scoped to this fragment, so its assetsListLiveData keeps the last response for the move
     * dialog's parent path.
     */
    private val mAssetsCreationViewModel: AssetsCreationViewModel by viewModels()

    /**
     * Added in initView with the fragment as lifecycle owner. In selection mode, Back only leaves
     * selection; otherwise the press is passed on to the activity.
     */
    private val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mAdapter.isSelectMode) {
                cancel()
            } else {
                // 禁用当前回调
                isEnabled = false
                // If this callback stayed enabled, the dispatcher would call it again instead of
                // reaching the next handler.
                requireActivity().onBackPressedDispatcher.onBackPressed()
                // 重新启用以保证后续按返回键时回调仍然有效
                isEnabled = true
            }
        }
    }

    /**
     * Error view placed 160 dp from the top, converted to pixels with the app's display metrics.
     * Retry runs all of initData, which reloads the first page and binds a new skeleton.
     */
    private val errorDataView by lazy {
        CommonViewError(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 160f, AppInfoHelper.context.resources.displayMetrics
                ).toInt()
            )
            setOnRetryListener {
                initData()
            }
        }
    }

    /**
     * Empty view with the same 160 dp top margin. Its text is chosen by each load, and the
     * observer sets it as the state view once no more pages remain.
     */
    private val emptyDataView by lazy {
        CommonViewEmpty(mContext).apply {
            seMarginTop(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 160f, AppInfoHelper.context.resources.displayMetrics
                ).toInt()
            )
        }
    }

    /**
     * Starts the first refresh, registers two event-bus listeners tied to this fragment, and shows
     * the placeholder until the first result.
     */
    override fun initData() {
        load(true)
        // Posted after moves and folder creation, including from this fragment, so any subscribed
        // list reloads from page one.
        FlowEventBus.subscribe("update_creation", this) { _: Boolean ->
            load(true)
        }
        // The pair holds a creationId and a favorite flag. Only the first item with a matching
        // creationId is updated, and items without creationTaskInfo never match.
        FlowEventBus.subscribe("flow_event_work_mark", this) { pair: Pair<String, Boolean> ->
            val index = mAdapter.items.indexOfFirst { it.creationTaskInfo?.creationId == pair.first }
            if (index != -1) {
                mAdapter.getItem(index)?.isFavorite = pair.second
                mAdapter.notifyItemChanged(index)
            }
        }
        // Uses the same row layout as the current list or grid mode and shows 20 placeholder rows.
        skeletonScreen = Skeleton.bind(mBinding.rvAssetsList)
            .adapter(mAdapter)
            .load(if (UserSessionStore.assetsMode == 0) R.layout.item_grid_file else R.layout.item_list_file)
            .count(20)
            .show()
    }

    /**
     * Wires item gestures, the search bar, the header menus, the five bottom actions and paging.
     */
    override fun initListener() {
        // Outside selection mode the long press is not consumed. Inside it, drag selection starts
        // at that row and refresh and load-more are turned off so the drag is not taken as a pull;
        // the stop listener turns them back on.
        mAdapter.setOnItemLongClickListener { _, _, position ->
            if (!mAdapter.isSelectMode) {
                false
            } else {
                touchListener.setIsActive(true, position)
                mBinding.refreshAssets.setEnableRefresh(false)
                mBinding.refreshAssets.setEnableLoadMore(false)
                true
            }
        }
        touchListener.setOnDragSelectionStopListener(mBinding.rvAssetsList) {
            mBinding.refreshAssets.setEnableRefresh(true)
            mBinding.refreshAssets.setEnableLoadMore(true)
        }
        // Items that are neither finished (SUCCESS) nor folders ignore taps, both for selection
        // and for opening.
        mAdapter.setDebouncedOnItemClick { _, _, position ->
            val item = mAdapter.getItem(position) ?: return@setDebouncedOnItemClick
            if (item.creationTaskInfo?.taskState != TaskState.SUCCESS && item.type != AssetType.FOLDER) {
                return@setDebouncedOnItemClick
            }
            if (mAdapter.isSelectMode) {
                if (mAdapter.selectedItems.contains(item)) {
                    mAdapter.selectedItems.remove(item)
                } else {
                    // The cap is 99. With 99 selected, tapping an unselected item shows a toast
                    // and the count stays at 99; deselecting still works.
                    if (mAdapter.selectedItems.size >= 99) {
                        ToastUtils.showShort(R.string.a_select_limit_tips)
                        return@setDebouncedOnItemClick
                    }
                    mAdapter.selectedItems.add(item)
                }
                // Passes a payload so only this row is partly rebound.
                mAdapter.notifyItemChanged(position, "")
                updateBottomMenu()
                return@setDebouncedOnItemClick
            }
            // Outside selection mode, only folders react, by opening a sub-page for that folder.
            if (item.type != AssetType.FOLDER) {
                return@setDebouncedOnItemClick
            }
            AssetsCreationSubPageActivity.start(mContext, item)
        }
        // While focused, the line and icon highlight follow whether there is text, the cancel
        // button shows, and the focus state is posted as "search_focus".
        mBinding.etSearch.setOnFocusChangeListener { _, hasFocus ->
            mBinding.etSearch.updateClearIcon()
            if (hasFocus) {
                mBinding.vLine.isVisible = !mBinding.etSearch.text.isNullOrEmpty()
                mBinding.ivSearch.isSelected = !mBinding.etSearch.text.isNullOrEmpty()
                mBinding.tvCancel.isVisible = true
                FlowEventBus.post("search_focus", true)
            } else {
                mBinding.vLine.isVisible = false
                mBinding.ivSearch.isSelected = false
                mBinding.tvCancel.isVisible = false
                FlowEventBus.post("search_focus", false)
            }
        }
        // Keeps the divider and search icon highlight in step with whether the field has text.
        mBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBinding.vLine.isVisible = !s.isNullOrEmpty()
                mBinding.ivSearch.isSelected = !s.isNullOrEmpty()
            }

        })
        mBinding.ivSearch.setDelayedClickListener {
            // The trimmed text becomes the keyword and a first-page reload follows.
            keyword = mBinding.etSearch.text?.trim().toString()
            mBinding.etSearch.hideKeyboard()
            load(true)
        }
        // The keyboard's search action goes through the same path as tapping the icon.
        mBinding.etSearch.setOnSearchListener {
            mBinding.ivSearch.performClick()
        }
        // Resets keyword to null rather than "", so the empty text and the move limit return to
        // the unfiltered case.
        mBinding.tvCancel.setDelayedClickListener {
            keyword = null
            mBinding.etSearch.text?.clear()
            mBinding.etSearch.hideKeyboard()
            mBinding.tvCancel.isVisible = false
            load(true)
        }
        // The arrow turns while the menu is open. A result stores the groups, relabels the button
        // and reloads; the second callback turns the arrow back and sets the highlight.
        mBinding.llFilter.setDelayedClickListener { anchorView ->
            val ivFilter = mBinding.ivFilter
            rotateArrowWithState(ivFilter, false)
            mBinding.llFilter.isSelected = true
            DialogFilterMenu.show(requireActivity(), anchorView, selectFilterDates, { groups ->
                selectFilterDates = groups
                // The label joins the values of the selected options whose isSingle is false,
                // separated by ", ". For example, values A and B give "A, B". Options with
                // isSingle true or null never show in the label.
                val filterText = groups?.flatMap { it.options ?: emptyList() }?.filter { it.isSingle == false && it.isSelected }
                    ?.joinToString { it.value }
                mBinding.tvFilter.text = if (filterText.isNullOrEmpty()) getString(R.string.a_menu_item_filter) else filterText
                load(true)
            }, {
                rotateArrowWithState(mBinding.ivFilter, true)
                // The button stays highlighted only while some option with isSingle false is
                // selected.
                mBinding.llFilter.isSelected = (selectFilterDates?.flatMap { it.options ?: emptyList() }
                    ?.any { it.isSingle == false && it.isSelected } ?: false)
            })
        }
        // The chosen order and its display name are stored and trigger a reload. The highlight
        // stays on only while an order is set.
        mBinding.llSort.setDelayedClickListener { anchorView ->
            mBinding.llSort.isSelected = true
            rotateArrowWithState(mBinding.ivSort, false)
            DialogSortMenu.show(requireActivity(), anchorView, orderByEnum, { order, name ->
                orderByEnum = order
                mBinding.tvSort.text = name
                load(true)
            }, {
                rotateArrowWithState(mBinding.ivSort, true)
                mBinding.llSort.isSelected = orderByEnum != null
            })
        }
        // Each tap flips the favorites filter and reloads from page one.
        mBinding.llMarked.setClickListener {
            isMarked = !isMarked
            mBinding.llMarked.isSelected = isMarked
            load(true)
        }
        // The target state is the opposite of the button's selected flag, which updateBottomMenu
        // sets only when every selected item is a favorite. For example, with 3 selected and 2
        // favorites, all 3 get marked.
        mBinding.tvMark.setDelayedClickListener {
            LoadingUtils.showLoading()
            val isFavorite = !mBinding.tvMark.isSelected
            val selected = mAdapter.selectedItems
            val req = selected.map {
                // Creations are sent by creationId and every other type by id. A creation without
                // task info is sent with "".
                FavoriteItem(if (it.type == AssetType.CREATION) {
                    it.creationTaskInfo?.creationId ?: ""
                } else {
                    it.id
                }, it.type.type)
            }
            // On success the favorite flags are updated in place rather than reloaded, then the
            // menu text is refreshed.
            mAssetsCreationViewModel.favorite(req, isFavorite, {
                selected.forEach {
                    it.isFavorite = isFavorite
                }
                mAdapter.notifyDataSetChanged()
                updateBottomMenu()
                LoadingUtils.hideLoading()
            }, { _, message ->
                LoadingUtils.hideLoading()
                ToastUtils.showShort(message)
            })
        }
        // Keeps the selected items that have at least one link. Their regular and no-watermark
        // links go into two separate lists, so the lists can differ in length.
        mBinding.tvDownload.setDelayedClickListener {
            val selectedItems = mAdapter.selectedItems
            if (selectedItems.isEmpty()) {
                VLog.w(TAG, "Unexpected case that there is no selected item")
                return@setDelayedClickListener
            }

            val checkedItems = selectedItems.filter { item ->
                val downloadUri = item.creationTaskInfo?.downloadUri
                val nomarkUri = item.creationTaskInfo?.nomarkUri
                (!downloadUri.isNullOrEmpty()) || (!nomarkUri.isNullOrEmpty())
            }

            if (checkedItems.isEmpty()) {
                VLog.w(TAG, "Unexpected case that there is no valid download item")
                return@setDelayedClickListener
            }

            val downloadUris = mutableListOf<String>()
            val nomarkUris = mutableListOf<String>()

            checkedItems.forEach {
                val downloadUri = it.creationTaskInfo?.downloadUri
                val nomarkUri = it.creationTaskInfo?.nomarkUri

                if (!downloadUri.isNullOrEmpty()) {
                    downloadUris.add(downloadUri)
                } else {
                    VLog.w(TAG, "Missing download URI for item: ${it.id}")
                }

                if (!nomarkUri.isNullOrEmpty()) {
                    nomarkUris.add(nomarkUri)
                } else {
                    VLog.w(TAG, "Missing nomark URI for item: ${it.id}")
                }
            }
            if (downloadUris.isEmpty() && nomarkUris.isEmpty()) {
                VLog.w(TAG, "Unexpected case that there is no valid download link")
                return@setDelayedClickListener
            }
            // A user session is required before any download starts.
            val userInfo = UserSessionStore.userInfo
            if (userInfo == null) {
                VLog.w(TAG, "Unexpected case that user info is null")
                return@setDelayedClickListener
            }

            // Uses the no-watermark links when requested and available, otherwise the regular ones
            val downloadAction: (List<*>, Boolean) -> List<*> = { _, useNomark ->
                val targetUris = if (useNomark && nomarkUris.isNotEmpty()) {
                    // The no-watermark links are used only when requested and at least one exists.
                    // For example, useNomark true with no such links falls back to the regular
                    // links. Links that are not web URIs are then dropped.
                    nomarkUris
                } else {
                    downloadUris
                }.filter { UrlValidator.isWebUri(Uri.parse(it)) } // 确保只下载有效的网络 URI

                if (targetUris.isEmpty()) {
                    ToastUtils.showShort(com.brivetia.R.string.download_failed)
                } else {
                    DownloadUtil.downloadAll(targetUris)
                    // Once downloads start, the grid is redrawn and selection mode ends.
                    mAdapter.notifyDataSetChanged()
                    cancel()
                }
                emptyList<Any>()
            }
            // Paid users choose in the download dialog whether to drop the watermark; free users get the regular links.
            if (UserSessionStore.hasPaidPlan()) {
                DownloadVipDialog(requireContext(), false) { downloadAction(downloadUris, it) }.show()
            } else {
                downloadAction(downloadUris, false)
            }
        }
        mBinding.tvMove.setDelayedClickListener {
            // The parent path comes from the latest response, or else from just the current folder
            // if known, or else is empty.
            val parents = mAssetsCreationViewModel.assetsListLiveData.value?.parents ?: listOfNotNull(parentAssetsInfo)

            // The arguments are the selection, the path, an empty list, a sub-folder loader, the
            // move action and a create-folder action.
            MoveFolderDialog.show(
                requireActivity(),
                mAdapter.selectedItems,
                parents.toMutableList(),
                emptyList(),
                { loadSubFolders(it) },
                { items, targetId ->
                    LoadingUtils.showLoading()
                    // Each item is sent as its id and type; a null target is sent as "".
                    val request = items.map { AssetsItem(it.id, it.type) }
                    mAssetsCreationViewModel.moveAssets(
                        request,
                        targetId ?: "",
                        { movedIds ->
                            if (targetId != parentAssetsInfo?.id) {
                                // Moving into the folder being shown keeps the rows. Otherwise
                                // only the ids the server reports as moved are removed.
                                items.filter { movedIds.contains(it.id) }.forEach {
                                    mAdapter.remove(it)
                                }
                            }
                            // If the target is one of the ancestors in the path, "update_creation"
                            // is posted so subscribed lists, this one included, reload.
                            mAssetsCreationViewModel.assetsListLiveData.value?.parents?.forEach {
                                if (it.id == targetId) {
                                    FlowEventBus.post("update_creation", true)
                                }
                            }
                            mAdapter.selectedItems.clear()
                            cancel()
                        }, {
                            // The second callback reports success. The third shows the helper's
                            // alert and falls back to a generic warning toast when showMoveAlert
                            // returns false.
                            LoadingUtils.hideLoading()
                            updateBottomMenu()
                            ToastUtils.showSuccess(getString(com.brivetia.R.string.move_success), Gravity.TOP)
                        }, { _, _, failedItems, hasError ->
                            LoadingUtils.hideLoading()
                            updateBottomMenu()
                            if (!MoveAlertHelper.showMoveAlert(failedItems, requireContext(), hasError)) {
                                ToastUtils.showWarning(getString(com.brivetia.R.string.move_failed), Gravity.TOP)
                            }
                        })
                },
                { parentId ->
                    DialogCreateFolder.show(requireActivity(), parentId, mAssetsCreationViewModel) { response ->
                        response?.folder?.let {
                            // A folder created inside the move dialog is added to that dialog. It
                            // goes to the top of this list only if it belongs to the shown folder;
                            // otherwise a reload event is posted.
                            MoveFolderDialog.addFolderToCurrent(it)
                            if (it.parentId == parentAssetsInfo?.id) {
                                mAdapter.add(0, it)
                            } else {
                                FlowEventBus.post("update_creation", true)
                            }
                        }
                    }
                }
            )
        }
        // Asks for confirmation first. On success every selected row is removed, the selection is
        // cleared and selection mode ends.
        mBinding.tvDelete.setDelayedClickListener {
            CommonDialog.CommonDialogBuilder().apply {
                title = getString(R.string.a_delete_title)
                message = getString(R.string.a_delete_hint)
                leftText = getString(com.brivetia.R.string.cancel)
                rightText = getString(com.brivetia.R.string.confirm)
                rightAction = {
                    LoadingUtils.showLoading()
                    val selected = mAdapter.selectedItems
                    val request = selected.map { AssetsItem(it.id, it.type) }

                    mAssetsCreationViewModel.deleteAssets(
                        request,
                        {
                            selected.forEach {
                                mAdapter.remove(it)
                            }
                            mAdapter.selectedItems.clear()
                            updateBottomMenu()
                            // Qualified so the call resolves to the fragment's cancel inside the
                            // builder's apply receiver.
                            this@AssetsCreationFragment.cancel()
                            LoadingUtils.hideLoading()
                        },
                        { _, message ->
                            LoadingUtils.hideLoading()
                            // The single error message is wrapped as a one-item list for the alert
                            // helper; a null message passes null.
                            val failedItems = message?.let { listOf(it) }
                            if (!MoveAlertHelper.showMoveAlert(failedItems, requireContext(), false)) {
                                ToastUtils.showWarning(getString(com.brivetia.R.string.error_unknown), Gravity.TOP)
                            }
                        }
                    )
                }
            }.show()
        }
        // Works only with exactly one selection, the same rule updateBottomMenu uses to enable the
        // button.
        mBinding.tvRename.setDelayedClickListener {
            val selected = mAdapter.selectedItems
            if (selected.size != 1) {
                VLog.w(TAG, "请选择一个项目进行重命名")
                return@setDelayedClickListener
            }
            val item = selected.first()
            DialogRenameFolder.show(
                requireActivity(),
                item.id,
                item.name,
                item.type,
                item.creationTaskInfo?.coverUri,
                mAssetsCreationViewModel
            ) { response ->
                val updatedItem = response.item
                // The row is found by the id the server returned, and the new name is copied onto
                // the selected item. The selection is then cleared, but selection mode stays on.
                val index = mAdapter.items.indexOfFirst { it.id == updatedItem.id }
                if (index != -1) {
                    item.name = updatedItem.name
                    mAdapter.notifyItemChanged(index)
                }
                mAdapter.selectedItems.clear()
                updateBottomMenu()
                VLog.d(TAG, "Folder renamed successfully: ${updatedItem.name}")
            }
        }
        // Pull-to-refresh restarts at page one; load-more continues from the stored token.
        mBinding.refreshAssets.setOnRefreshListener {
            load(true)
        }
        mBinding.refreshAssets.setOnLoadMoreListener {
            load(false)
        }
    }

    /**
     * Handles the list responses. Both success and error stop the refresh and load-more indicators
     * and remove the placeholder.
     */
    override fun initObserver() {
        mAssetsCreationViewModel.assetsListLiveData.observe(viewLifecycleOwner, {}, { resp: AssetsResp ->
            mBinding.refreshAssets.finishRefresh()
            mBinding.refreshAssets.finishLoadMore()
            skeletonScreen?.hide()
            skeletonScreen = null
            if (!isFirst) {
                isFirst = true
                depth = resp.parents?.size ?: 0
                parentAssetsInfo = resp.parents?.lastOrNull()
            }
            // nextPageToken still holds the token used for this request, so null means a refresh
            // and the list is replaced. It must be updated only after this check.
            if (nextPageToken == null) {
                mAdapter.submitList(resp.nodes)
            } else {
                mAdapter.addAll(resp.nodes ?: emptyList())
            }
            // An empty or null token from the server marks the last page and sets the empty view
            // as the adapter's state view.
            if (!resp.nextPageToken.isNullOrEmpty()) {
                mBinding.refreshAssets.setNoMoreData(false)
            } else {
                mAdapter.stateView = emptyDataView
                mBinding.refreshAssets.setNoMoreData(true)
            }
            if (mAdapter.isSelectMode) {
                updateBottomMenu()
            }
            // An empty token is kept as "", which initView uses to restore the no-more-data state
            // when the view is rebuilt.
            nextPageToken = resp.nextPageToken
        }, { error ->
            if (mAdapter.items.isEmpty()) {
                mAdapter.stateView = errorDataView
            }
            ToastUtils.showShort(error.msg)
            skeletonScreen?.hide()
            skeletonScreen = null
            mBinding.refreshAssets.finishRefresh()
            mBinding.refreshAssets.finishLoadMore()
        })
    }

    /**
     * Picks the layout from the saved mode (0 gives a 3-column grid, anything else a single list)
     * and restores the header from the fields, which outlive the view.
     */
    override fun initView() {
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        if (UserSessionStore.assetsMode == 0) {
            mBinding.rvAssetsList.layoutManager = QuickGridLayoutManager(requireContext(), 3)
        } else {
            mBinding.rvAssetsList.layoutManager = LinearLayoutManager(requireContext())
        }
        // When the last page was already reached, the no-more-data state is reapplied after
        // layout, unless the view has been detached by then.
        if (nextPageToken == "") {
            mBinding.refreshAssets.post {
                if (!this@AssetsCreationFragment.isViewAttached) {
                    return@post
                }
                mBinding.refreshAssets.setNoMoreData(true)
            }
        }
        // Same label and highlight rules as the filter menu, rebuilt from the stored groups.
        val filterText = selectFilterDates?.flatMap { it.options ?: emptyList() }
            ?.filter { it.isSingle == false && it.isSelected }
            ?.joinToString { it.value }
        mBinding.tvFilter.text =
            if (filterText.isNullOrEmpty()) getString(R.string.a_menu_item_filter) else filterText
        mBinding.llFilter.isSelected =
            (selectFilterDates?.flatMap { it.options ?: emptyList() }?.any {
                it.isSingle == false && it.isSelected
            } ?: false)
        mBinding.llSort.isSelected = orderByEnum != null
        mBinding.tvSort.text = when (orderByEnum) {
            OrderByEnum.NEWEST -> getString(R.string.a_menu_sort_newest)
            OrderByEnum.OLDEST -> getString(R.string.a_menu_sort_oldest)
            else -> getString(R.string.a_menu_item_sort)
        }
        mBinding.llMarked.isSelected = isMarked
        mAdapter.isStateViewEnable = true
        mBinding.rvAssetsList.adapter = mAdapter
        // Inside the sub-page activity, the search bar is hidden and a tap on the field goes back
        // instead of searching.
        if (requireActivity() is AssetsCreationSubPageActivity) {
            mBinding.llSearch.isVisible = false
            mBinding.etSearch.isFocusable = false
            mBinding.etSearch.setDelayedClickListener {
                (requireActivity() as? AssetsCreationSubPageActivity)?.back()
            }
        }
        mBinding.rvAssetsList.addOnItemTouchListener(touchListener)
    }

    /**
     * Switches the layout manager and saves the mode so that the next initView and the skeleton
     * use the same layout.
     */
    fun listMode() {
        mBinding.rvAssetsList.layoutManager = LinearLayoutManager(requireContext())
        UserSessionStore.assetsMode = 1
    }

    fun gridMode() {
        mBinding.rvAssetsList.layoutManager = QuickGridLayoutManager(requireContext(), 3)
        UserSessionStore.assetsMode = 0
    }

    /**
     * The adapter is created lazily by the fragment and outlives the view, so it is detached
     * before the view goes.
     */
    override fun onDestroyView() {
        mBinding.rvAssetsList.adapter = null
        super.onDestroyView()
    }

    /**
     * While visible, the window pans for the keyboard; the previous mode is put back when the
     * fragment is hidden.
     */
    override fun onVisibleChanged(isVisibleToUser: Boolean) {
        super.onVisibleChanged(isVisibleToUser)
        if (isVisibleToUser) {
            val window = requireActivity().window
            originalSoftInputMode = window.attributes.softInputMode
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        } else {
            originalSoftInputMode?.let {
                requireActivity().window.setSoftInputMode(it)
            }
        }
    }

    /**
     * Leaves selection mode, clears the selection and restores the header controls. Search is
     * re-enabled only outside the sub-page activity.
     */
    fun cancel() {
        mAdapter.isSelectMode = false
        unSelectAll()
        mBinding.clBottomMenu.isVisible = false
        mBinding.llFilter.alpha = 1f
        mBinding.llSort.alpha = 1f
        mBinding.llMarked.alpha = 1f
        mBinding.llFilter.isEnabled = true
        mBinding.llSort.isEnabled = true
        mBinding.llMarked.isEnabled = true
        mBinding.etSearch.isEnabled = requireActivity() !is AssetsCreationSubPageActivity
        FlowEventBus.post("select_mode", false)
    }

    /**
     * Creates the folder in the current parent. A null response adds nothing; otherwise the folder
     * goes to the top and the list scrolls to it.
     */
    fun createFolder() {
        DialogCreateFolder.show(requireActivity(), parentAssetsInfo?.id, mAssetsCreationViewModel) {
            mAdapter.add(0, it?.folder ?: return@show null)
            mBinding.rvAssetsList.smoothScrollToPosition(0)
        }
    }

    /**
     * Enters selection mode with nothing selected, dims and disables the header controls, and
     * redraws every row.
     */
    fun select() {
        mAdapter.isSelectMode = true
        mAdapter.notifyDataSetChanged()
        mBinding.clBottomMenu.isVisible = true
        mBinding.llFilter.alpha = 0.6f
        mBinding.llSort.alpha = 0.6f
        mBinding.llMarked.alpha = 0.6f
        mBinding.llFilter.isEnabled = false
        mBinding.llSort.isEnabled = false
        mBinding.llMarked.isEnabled = false
        mBinding.etSearch.isEnabled = false
        mBinding.tvSelectNumbers.text = getString(R.string.a_selected_num, 0)
        FlowEventBus.post("select_mode", true)
        updateBottomMenu()
    }

    /**
     * Replaces the selection with the first 99 finished items or folders, in list order. For
     * example, 150 eligible items give a selection of 99.
     */
    fun selectAll() {
        val filteredList = mAdapter.items.filter {
            it.creationTaskInfo?.taskState == TaskState.SUCCESS || it.type == AssetType.FOLDER
        }.take(99)
        mAdapter.selectedItems.clear()
        mAdapter.selectedItems.addAll(filteredList)
        mAdapter.notifyDataSetChanged()
        updateBottomMenu()
    }

    /**
     * Clears the selection but stays in selection mode.
     */
    fun unSelectAll() {
        mAdapter.selectedItems.clear()
        mAdapter.notifyDataSetChanged()
        updateBottomMenu()
    }

    /**
     * Recomputes the count text, the mark label and the enabled state of every action from the
     * current selection.
     */
    fun updateBottomMenu() {
        FlowEventBus.post("flow_event_select_change", true)
        val selectedCount = mAdapter.selectedItems.size
        // Counts above 1 use a second string resource; 0 and 1 use the first.
        mBinding.tvSelectNumbers.text = if (selectedCount > 1) {
            getString(R.string.a_selected_num2, selectedCount)
        } else {
            getString(R.string.a_selected_num, selectedCount)
        }

        // 更新标记按钮状态
        if (selectedCount > 0) {
            mBinding.tvMark.alpha = 1f
            mBinding.tvMark.isEnabled = true
        } else {
            mBinding.tvMark.alpha = 0.6f
            mBinding.tvMark.isEnabled = false
        }

        if (selectedCount > 0) {
            // The button reads "unmark" only when every selected item is already a favorite.
            val isAllMarked = mAdapter.selectedItems.filter { it.isFavorite }.size == selectedCount
            if (isAllMarked) {
                mBinding.tvMark.isSelected = true
                mBinding.tvMark.text = getString(R.string.a_menu_item_unmark)
            } else {
                mBinding.tvMark.isSelected = false
                mBinding.tvMark.text = getString(R.string.a_menu_item_mark)
            }
        } else {
            mBinding.tvMark.isSelected = false
            mBinding.tvMark.text = getString(R.string.a_menu_item_mark)
        }

        var downloadTips: String? = null
        var moveTips: String? = null
        if (selectedCount > 0) {
            // Any folder in the selection disables download and adds a tip.
            if (mAdapter.selectedItems.any { it.type == AssetType.FOLDER }) {
                mBinding.tvDownload.setEnabledWithAlpha(false)
                downloadTips = getString(R.string.a_folder_download_not_support)
            } else {
                mBinding.tvDownload.setEnabledWithAlpha(true)
            }
        } else {
            mBinding.tvDownload.setEnabledWithAlpha(false)
        }

        if (selectedCount > 0) {
            // Move is disabled when more than one folder is selected and the keyword is non-null,
            // even "". For example, 2 folders during a search disable it, while 1 folder does not.
            if (mAdapter.selectedItems.filter { it.type == AssetType.FOLDER }.size > 1 && keyword != null) {
                mBinding.tvMove.setEnabledWithAlpha(false)
                moveTips = getString(R.string.a_move_hint)
            } else {
                mBinding.tvMove.setEnabledWithAlpha(true)
            }
        } else {
            mBinding.tvMove.setEnabledWithAlpha(false)
        }

        // The tips are joined with a full-width comma, and the warning line is hidden when none
        // apply.
        val tip = listOfNotNull(downloadTips, moveTips).filter { !it.isBlank() }.joinToString("，")
        mBinding.tvWarn.isVisible = !tip.isBlank()
        mBinding.tvWarn.text = SpanUtils.create()
            .appendImage(com.brivetia.R.drawable.common_ic_warn, 2)
            .append(" $tip")
            .build()
        // Rename needs exactly one selected item, while delete needs at least one.
        if (selectedCount == 1) {
            mBinding.tvRename.isEnabled = true
            mBinding.tvRename.alpha = 1f
        } else {
            mBinding.tvRename.isEnabled = false
            mBinding.tvRename.alpha = 0.6f
        }
        if (selectedCount < 1) {
            mBinding.tvDelete.isEnabled = false
            mBinding.tvDelete.alpha = 0.6f
        } else {
            mBinding.tvDelete.isEnabled = true
            mBinding.tvDelete.alpha = 1f
        }
    }
}
