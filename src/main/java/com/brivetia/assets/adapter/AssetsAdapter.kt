/*
 * Drives a RecyclerView that shows asset entries either as grid cells or as list rows, with
 * separate layouts for folders, finished files and groups of creation-task states. The init block
 * pairs each of twelve integer view types with a provider. The view-type callback then picks one
 * of those integers for each item, from the attached layout manager, the item's type and its task
 * state. Each provider inflates its own binding in onCreate and fills it in onBind. The file and
 * folder providers read the shared selectedItems list and isSelectMode flag on every bind. The
 * file providers also toggle a progress bar from DownloadUtil's enqueued checks on the item's uri
 * and nomarkUri.
 */
package com.brivetia.assets.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseMultiItemAdapter
import com.brivetia.assets.databinding.ItemGiidTaskFailedBinding
import com.brivetia.assets.databinding.ItemGridDirBinding
import com.brivetia.assets.databinding.ItemGridFileBinding
import com.brivetia.assets.databinding.ItemGridTaskCreatingBinding
import com.brivetia.assets.databinding.ItemGridTaskQueueBinding
import com.brivetia.assets.databinding.ItemGridTaskReviewBinding
import com.brivetia.assets.databinding.ItemListCreatingBinding
import com.brivetia.assets.databinding.ItemListDirBinding
import com.brivetia.assets.databinding.ItemListFailedBinding
import com.brivetia.assets.databinding.ItemListFileBinding
import com.brivetia.assets.databinding.ItemListQueueBinding
import com.brivetia.assets.databinding.ItemListReviewBinding
import com.brivetia.model.CreationType
import com.brivetia.model.TaskState
import com.brivetia.model.assets.AssetType
import com.brivetia.model.assets.AssetsInfo
import com.brivetia.utils.DownloadUtil
import com.brivetia.utils.extension.loadImage

/**
 * Items are AssetsInfo objects; the multi-item base class asks onItemViewType for an integer and
 * routes holder creation and binding to the provider registered under that integer.
 */
internal class AssetsAdapter : BaseMultiItemAdapter<AssetsInfo>() {
    companion object {
        /**
         * Grid types run from 0 to 5 and list types from 6 to 11, each list type being the grid
         * value plus 6 in the same order (dir, file, queue, creating, failed, review); every value
         * the callback below can return needs a matching addItemType call.
         */
        private const val ITEM_DIR = 0
        private const val ITEM_FILE = 1
        private const val ITEM_FILE_QUEUE = 2
        private const val ITEM_FILE_CREATING = 3
        private const val ITEM_FILE_FAILED = 4
        private const val ITEM_FILE_REVIEW = 5
        private const val ITEM_LIST_DIR = 6
        private const val ITEM_LIST = 7
        private const val ITEM_LIST_FILE_QUEUE = 8
        private const val ITEM_LIST_FILE_CREATING = 9
        private const val ITEM_LIST_FILE_FAILED = 10
        private const val ITEM_LIST_FILE_REVIEW = 11
    }

    init {
        // Each provider is keyed by its constant, so the registration order here has no effect on
        // which layout an item gets.
        addItemType(ITEM_DIR, GridDirProvider())
        addItemType(ITEM_FILE, GridFileProvider())
        addItemType(ITEM_FILE_QUEUE, GridQueueProvider())
        addItemType(ITEM_FILE_REVIEW, GridReviewProvider())
        addItemType(ITEM_FILE_CREATING, GridCreatingProvider())
        addItemType(ITEM_FILE_FAILED, GridFailedProvider())
        addItemType(ITEM_LIST_DIR, ListDirProvider())
        addItemType(ITEM_LIST, ListFileProvider())
        addItemType(ITEM_LIST_FILE_QUEUE, ListQueueProvider())
        addItemType(ITEM_LIST_FILE_CREATING, ListCreatingProvider())
        addItemType(ITEM_LIST_FILE_FAILED, ListFailedProvider())
        addItemType(ITEM_LIST_FILE_REVIEW, ListReviewProvider())
        // The callback runs per position whenever RecyclerView asks for a view type; the folder
        // test comes before any task-state test, so a folder never gets a task layout even when it
        // carries creationTaskInfo.
        onItemViewType { position, list ->
            val taskState = list[position].creationTaskInfo?.taskState
            // Anything that is not a GridLayoutManager takes the list branch, including a plain
            // LinearLayoutManager or a null layoutManager, because the !is test is true for both;
            // the family follows whatever manager is attached when the type is asked for.
            if (recyclerView.layoutManager !is GridLayoutManager) {
                //list类型
                if (list[position].type == AssetType.FOLDER) {
                    // The labelled return leaves only the lambda with this value, which also skips
                    // the grid branch below.
                    return@onItemViewType  ITEM_LIST_DIR
                }
                //判断任务状态
                return@onItemViewType when (taskState) {
                    // Only PROCESSING maps to the creating row.
                    TaskState.PROCESSING -> {
                        ITEM_LIST_FILE_CREATING
                    }

                    // The four waiting states share one queue row; for example, a non-folder item
                    // with taskState SCHEDULING under a LinearLayoutManager yields 8, and the same
                    // item in a grid yields 2.
                    TaskState.QUEUEING,
                    TaskState.CREATED,
                    TaskState.PREPARATION,
                    TaskState.SCHEDULING -> {
                        ITEM_LIST_FILE_QUEUE
                    }

                    // CANCELED is shown with the same failed layout as FAILED.
                    TaskState.FAILED,
                    TaskState.CANCELED -> {
                        ITEM_LIST_FILE_FAILED
                    }

                    // REVIEW gets its own row type, 11 in list mode.
                    TaskState.REVIEW -> {
                        ITEM_LIST_FILE_REVIEW
                    }

                    else -> {
                        // A null creationTaskInfo, a null taskState and any state not named above
                        // all land here, so such an item is drawn as a plain file row (7).
                        ITEM_LIST
                    }
                }
            }
            //grid 类型
            if (list[position].type == AssetType.FOLDER) {
                return@onItemViewType  ITEM_DIR
            }
            //判断任务状态
            return@onItemViewType when (taskState) {
                TaskState.PROCESSING -> {
                    ITEM_FILE_CREATING
                }

                TaskState.QUEUEING,
                TaskState.CREATED,
                TaskState.PREPARATION,
                TaskState.SCHEDULING -> {
                    ITEM_FILE_QUEUE
                }

                TaskState.FAILED,
                TaskState.CANCELED -> {
                    ITEM_FILE_FAILED
                }

                TaskState.REVIEW -> {
                    ITEM_FILE_REVIEW
                }

                else -> {
                    // For example, a grid item without task info becomes 1 and is bound by
                    // GridFileProvider.
                    ITEM_FILE
                }
            }
        }
    }

    /**
     * Only the list dir and list file holders keep binding as a property, because only their
     * providers write to the views; the other four list holders pass it solely to the base
     * constructor.
     */
    class ItemFolderDIRVH(val binding: ItemListDirBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemFolderFileVH(val binding: ItemListFileBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemFolderFileQueueVH(binding: ItemListQueueBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemFolderFileCreatingVH(binding: ItemListCreatingBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemFolderFileFailedVH(binding: ItemListFailedBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemFolderFileReviewVH(binding: ItemListReviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * All grid holders expose binding, though only the dir and file grid providers read it.
     */
    class ItemGridDirVH(val binding: ItemGridDirBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemGridFileVH(val binding: ItemGridFileBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemGridFileQueueVH(val binding: ItemGridTaskQueueBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemGridFileCreatingVH(val binding: ItemGridTaskCreatingBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemGridFileFailedVH(val binding: ItemGiidTaskFailedBinding) :
        RecyclerView.ViewHolder(binding.root)

    class ItemGridFileReviewVH(val binding: ItemGridTaskReviewBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Binds a finished file cell: download progress, selection check, cover, favorite mark, video
     * duration badge and posted badge.
     */
    inner class GridFileProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemGridFileVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileVH,
            position: Int,
            item: AssetsInfo?
        ) {
            // Both values are null when the item or its task is null; orEmpty turns them into
            // strings only for the isEnqueued checks, while onEnqueued and removeEnqueued receive
            // the nullable values.
            val uri = item?.creationTaskInfo?.uri
            val nomarkUri = item?.creationTaskInfo?.nomarkUri
            // The uri counts only outside select mode, while nomarkUri counts in both modes; e.g.
            // with select mode on, uri enqueued and nomarkUri not enqueued, the test is false, so
            // the bar is hidden and the else branch runs.
            if ((!isSelectMode && DownloadUtil.isEnqueued(uri.orEmpty())) || DownloadUtil.isEnqueued(nomarkUri.orEmpty())) {
                holder.binding.progressBar.visibility = View.VISIBLE
                // A listener is registered for both uris whenever either check passed, and each
                // listener hides the bar when its download reports completion; both listeners
                // close over this holder, not over the item.
                DownloadUtil.onEnqueued(uri, object : DownloadUtil.DownloadListenerAdapter() {
                    override fun onComplete(id: Long, filePath: String) {
                        holder.binding.progressBar.visibility = View.GONE
                    }
                })
                DownloadUtil.onEnqueued(nomarkUri, object : DownloadUtil.DownloadListenerAdapter() {
                    override fun onComplete(id: Long, filePath: String) {
                        holder.binding.progressBar.visibility = View.GONE
                    }
                })
            } else {
                holder.binding.progressBar.visibility = View.GONE
                // Both removeEnqueued calls run on every bind that takes this branch, null uris
                // included.
                DownloadUtil.removeEnqueued(uri)
                DownloadUtil.removeEnqueued(nomarkUri)
            }
            // The check icon shows only in select mode, and its selected state is membership in
            // selectedItems, found through AssetsInfo equality.
            holder.binding.ivCheck.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            holder.binding.ivCheck.isSelected = selectedItems.contains(item)
            // A null item or null task gives loadImage a null cover.
            holder.binding.ivFile.loadImage(item?.creationTaskInfo?.coverUri)
            // Only an explicit true shows the favorite mark; a null item or a null isFavorite
            // hides it.
            holder.binding.ivMark.visibility = if (item?.isFavorite == true) View.VISIBLE else View.GONE
            // After the &&, item is used without ?. because the first comparison can only pass
            // when item is non-null; the badge needs both VIDEO type and a non-null duration.
            holder.binding.cardView.visibility = if (item?.creationTaskInfo?.type == CreationType.VIDEO && item.creationTaskInfo?.duration != null) View.VISIBLE else View.GONE
            // The text is written on every bind, e.g. duration 15 gives 15s, but it is only
            // visible when the badge above is shown.
            holder.binding.tvTime.text = "${item?.creationTaskInfo?.duration}s"
            // The posted badge likewise shows only when isPosted is exactly true.
            holder.binding.cvSubmit.visibility = if (item?.creationTaskInfo?.isPosted == true) View.VISIBLE else View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            // Payload binds add nothing of their own here; they go through the listener
            // interface's default handling.
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemGridFileVH {
            // The view is inflated against the parent for its layout params, with attachToParent
            // false, because RecyclerView adds the holder's view itself.
            return ItemGridFileVH(
                ItemGridFileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Failed grid cells write nothing from the item, so every failed or canceled entry shows the
     * inflated layout as it is, without selection or favorite state.
     */
    inner class GridFailedProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemGridFileFailedVH> {

        override fun onBind(
            holder: ItemGridFileFailedVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileFailedVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemGridFileFailedVH {
            return ItemGridFileFailedVH(
                ItemGiidTaskFailedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Queue grid cells likewise bind no item data; only the inflated layout distinguishes them.
     */
    inner class GridQueueProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemGridFileQueueVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileQueueVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileQueueVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemGridFileQueueVH {
            return ItemGridFileQueueVH(
                ItemGridTaskQueueBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Review grid cells show the inflated layout unchanged for every item.
     */
    inner class GridReviewProvider :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemGridFileReviewVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileReviewVH,
            position: Int,
            item: AssetsInfo?
        ) {

        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileReviewVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemGridFileReviewVH {
            return ItemGridFileReviewVH(
                ItemGridTaskReviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Creating grid cells, used only for PROCESSING tasks, bind no item data.
     */
    inner class GridCreatingProvider :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemGridFileCreatingVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileCreatingVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridFileCreatingVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemGridFileCreatingVH {
            return ItemGridFileCreatingVH(
                ItemGridTaskCreatingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Uses the same progress and selection logic as the grid file cell, but shows the item name
     * and a play icon in place of the duration and posted badges.
     */
    inner class ListFileProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemFolderFileVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileVH,
            position: Int,
            item: AssetsInfo?
        ) {
            val uri = item?.creationTaskInfo?.uri
            val nomarkUri = item?.creationTaskInfo?.nomarkUri
            // The rule is the same as in the grid cell: in select mode only nomarkUri can turn the
            // progress bar on.
            if ((!isSelectMode && DownloadUtil.isEnqueued(uri.orEmpty())) || DownloadUtil.isEnqueued(nomarkUri.orEmpty())) {
                holder.binding.progressBar.visibility = View.VISIBLE
                // As in the grid cell, both listeners capture this holder and only hide its
                // progress bar.
                DownloadUtil.onEnqueued(uri, object : DownloadUtil.DownloadListenerAdapter() {
                    override fun onComplete(id: Long, filePath: String) {
                        holder.binding.progressBar.visibility = View.GONE
                    }
                })
                DownloadUtil.onEnqueued(nomarkUri, object : DownloadUtil.DownloadListenerAdapter() {
                    override fun onComplete(id: Long, filePath: String) {
                        holder.binding.progressBar.visibility = View.GONE
                    }
                })
            } else {
                holder.binding.progressBar.visibility = View.GONE
                DownloadUtil.removeEnqueued(uri)
                DownloadUtil.removeEnqueued(nomarkUri)
            }

            holder.binding.ivCheck.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            holder.binding.ivCheck.isSelected = selectedItems.contains(item)
            // A null item sets the name text to null.
            holder.binding.tvName.text = item?.name
            // The cover goes into ivIcon here rather than ivFile, with the same null handling as
            // the grid cell.
            holder.binding.ivIcon.loadImage(item?.creationTaskInfo?.coverUri)
            holder.binding.ivMark.visibility = if (item?.isFavorite == true) View.VISIBLE else View.GONE
            // Unlike the grid badge, the play icon depends only on VIDEO type, so a video with no
            // duration still shows it.
            holder.binding.ivPlay.visibility = if (item?.creationTaskInfo?.type == CreationType.VIDEO) View.VISIBLE else View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemFolderFileVH {
            return ItemFolderFileVH(
                ItemListFileBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Creating rows bind nothing from the item and always show the inflated layout.
     */
    inner class ListCreatingProvider :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemFolderFileCreatingVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileCreatingVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileCreatingVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemFolderFileCreatingVH {
            return ItemFolderFileCreatingVH(
                ItemListCreatingBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Failed rows cover both FAILED and CANCELED items, and neither bind method writes to them.
     */
    inner class ListFailedProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemFolderFileFailedVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileFailedVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileFailedVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemFolderFileFailedVH {
            return ItemFolderFileFailedVH(
                ItemListFailedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Queue rows serve the four waiting states and bind no item data.
     */
    inner class ListQueueProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemFolderFileQueueVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileQueueVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileQueueVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemFolderFileQueueVH {
            return ItemFolderFileQueueVH(
                ItemListQueueBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Review rows bind no item data.
     */
    inner class ListReviewProvider :
        BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemFolderFileReviewVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileReviewVH,
            position: Int,
            item: AssetsInfo?
        ) {
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderFileReviewVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemFolderFileReviewVH {
            return ItemFolderFileReviewVH(
                ItemListReviewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Folder rows read only selection, name and favorite state; no cover, task or download state
     * is touched.
     */
    inner class ListDirProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemFolderDIRVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderDIRVH,
            position: Int,
            item: AssetsInfo?
        ) {
            holder.binding.ivCheck.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            holder.binding.ivCheck.isSelected = selectedItems.contains(item)
            holder.binding.tvName.text = item?.name
            holder.binding.ivMark.visibility = if (item?.isFavorite == true) View.VISIBLE else View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemFolderDIRVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemFolderDIRVH {
            return ItemFolderDIRVH(
                ItemListDirBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Grid folders bind exactly the same four views as list folders, from their own grid layout.
     */
    inner class GridDirProvider : BaseMultiItemAdapter.OnMultiItemAdapterListener<AssetsInfo, ItemGridDirVH> {
        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridDirVH,
            position: Int,
            item: AssetsInfo?
        ) {
            holder.binding.ivCheck.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            holder.binding.ivCheck.isSelected = selectedItems.contains(item)
            holder.binding.tvName.text = item?.name
            holder.binding.ivMark.visibility = if (item?.isFavorite == true) View.VISIBLE else View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onBind(
            holder: ItemGridDirVH,
            position: Int,
            item: AssetsInfo?,
            payloads: List<Any>
        ) {
            super.onBind(holder, position, item, payloads)
        }

        override fun onCreate(
            context: Context,
            parent: ViewGroup,
            viewType: Int,
        ): ItemGridDirVH {
            return ItemGridDirVH(
                ItemGridDirBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Providers read this list and isSelectMode only inside onBind, so after changing either one
     * the caller has to notify the adapter before visible cells reflect it; isSelectMode also
     * decides whether the uri download shows progress.
     */
    var selectedItems = mutableListOf<AssetsInfo>()

    // 是否在选择模式
    var isSelectMode = false
}
