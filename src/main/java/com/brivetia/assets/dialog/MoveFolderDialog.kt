/*
 * Shows a bottom sheet where the user browses folders and picks where the selected assets should
 * go. The dialog starts at the last entry of the ancestors list. Folder lists are cached in
 * folderTree by parent id, and navigationStack holds the levels opened inside the dialog.
 * Sub-folders are loaded by onLoadSubFolders on an IO coroutine scope, and the results are applied
 * on the main thread. Pressing the move button hands the selection and currentParentId to
 * onMoveItems. A static reference to the showing dialog lets outside code add a newly created
 * folder to the open list.
 */
package com.brivetia.assets.dialog

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.brivetia.assets.LayoutResources
import com.brivetia.assets.StringResources
import com.brivetia.assets.databinding.DialogMoveFolderBinding
import com.brivetia.log.VLog
import com.brivetia.model.assets.AssetsInfo
import com.brivetia.network.ResponseException
import com.brivetia.utils.extension.setDelayedClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.SimpleCallback
import app.resources.Id

/**
 * The popup is built only in code through show(), so the lint check for a missing view constructor
 * is suppressed.
 */
@SuppressLint("ViewConstructor")
class MoveFolderDialog private constructor(
    private val mContext: FragmentActivity,
    private val selectedItems: List<AssetsInfo>,
    private val ancestors: MutableList<AssetsInfo>, // 从 root 到 parent
    private val initialFolderList: List<AssetsInfo>,
    private val onLoadSubFolders: suspend (AssetsInfo?) -> List<AssetsInfo>?,
    private val onMoveItems: (List<AssetsInfo>, String?) -> Unit,
    private val onCreateNewFolder: (String) -> Unit
) : BottomPopupView(mContext) {

    /**
     * Bound lazily to popupImplView, so it is first read in onCreate, once the layout from
     * getImplLayoutId has been inflated.
     */
    private val mBinding by lazy { DialogMoveFolderBinding.bind(popupImplView) }

    /**
     * A tap on any row goes to onFolderItemClick, which uses the cached list or starts a load.
     */
    private val adapter: MoveFolderAdapter by lazy {
        MoveFolderAdapter(onItemClick = { assetsInfo ->
            onFolderItemClick(assetsInfo)
        })
    }

    /**
     * Set at construction from the last ancestor; null when ancestors is empty, and then the move
     * targets no parent.
     */
    private var currentParentId: String? = getParentFolder()?.id
    // initialFolderList belongs to this parent id
    private val initialParentId: String? = currentParentId
    /**
     * Recomputed in initData, then raised by one when entering a folder and lowered by one when
     * going back; updateNewCreatorState uses it when the node has no parent depth.
     */
    private var folderLevel: Int = 0

    // Scope for folder loads, cancelled when the popup is destroyed
    private val loadScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 维护完整的文件夹树结构，缓存已加载的文件夹
    private val folderTree = mutableMapOf<String?, FolderNode>()

    // 维护导航栈：当前层级及其所有父级的数据
    private val navigationStack = mutableListOf<NavigationItem>()

    // 文件夹节点：包含父级信息和其子文件夹列表
    private data class FolderNode(
        val parentInfo: AssetsInfo?,  // 父级文件夹信息，null表示根节点
        var subFolders: List<AssetsInfo>?,  // 子文件夹列表
        var isLoaded: Boolean  // 是否已加载
    )

    // 导航项：包含父级信息和当前子文件夹列表
    private data class NavigationItem(
        val parentInfo: AssetsInfo?,  // 父级文件夹信息
        val parentId: String?,  // 父级ID
        val folderList: List<AssetsInfo>  // 当前层级的子文件夹列表
    )

    companion object {

        // Set by show() and cleared in the dismiss callback, so addFolderToCurrent does nothing
        // when no dialog is open.
        internal var currentDialog: MoveFolderDialog? = null

        fun addFolderToCurrent(newFolder: AssetsInfo) {
            currentDialog?.addNewFolder(newFolder)
        }

        fun show(
            context: FragmentActivity,
            selectedItems: List<AssetsInfo>,
            ancestors: MutableList<AssetsInfo>,
            initialFolderList: List<AssetsInfo>,
            onLoadSubFolders: suspend (AssetsInfo?) -> List<AssetsInfo>?,
            onMoveItems: (List<AssetsInfo>, String?) -> Unit,
            onCreateNewFolder: (String) -> Unit
        ): MoveFolderDialog {

            // The dialog gets a copy because navigateBack removes entries from ancestors; the
            // caller's list stays untouched.
            val ancestorsList = ancestors.toMutableList()
            val dialog = MoveFolderDialog(
                context,
                selectedItems,
                ancestorsList,
                initialFolderList,
                onLoadSubFolders,
                onMoveItems,
                onCreateNewFolder
            )
            currentDialog = dialog

            // isDestroyOnDismiss(true) makes dismissal run onDestroy, which cancels any folder
            // load still running.
            XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onDismiss(popupView: BasePopupView?) {
                        currentDialog = null
                    }

                })
                .asCustom(dialog)
                .show()


            return dialog
        }

        const val TAG = "MoveFolderDialog_TAG"
    }

    override fun getImplLayoutId(): Int {
        return LayoutResources.dialog_move_folder
    }

    override fun onCreate() {
        super.onCreate()
        initViews()
        initData()
        setupRecyclerView()
        updateMoveButtonText()
    }

    override fun onDestroy() {
        super.onDestroy()
        loadScope.cancel()
    }

    /**
     * The current parent is always the tail of ancestors, the path from root to parent.
     */
    private fun getParentFolder(): AssetsInfo? {
        return ancestors.lastOrNull()
    }

    /**
     * Uses the given list only while currentParentId still equals the id the list was passed for.
     * Once navigateBack has trimmed ancestors and retryLoadData has reset the id, the two differ
     * and the level is loaded again.
     */
    private fun initData() {
        // 计算层级
        folderLevel = ancestors.count { it.id.isNotEmpty() }
        // 初始化数据
        if (initialFolderList.isEmpty() || currentParentId != initialParentId) {
            // 如果没有初始数据，则显示 loading 并加载
            showLoading()
            // The load runs off the main thread. Tree, stack and views are changed only inside
            // withContext(Main).
            loadScope.launch {
                try {
                    val subFolders = retryIO {
                        onLoadSubFolders.invoke(getParentFolder())
                    }
                    withContext(Dispatchers.Main) {
                        if (subFolders != null) {
                            val parentInfo = getParentFolder()
                            // The result is cached under currentParentId as read when the result
                            // arrives on the main thread.
                            folderTree[currentParentId] = FolderNode(parentInfo, subFolders, true)
                            // 根节点不加入导航栈
                            if (parentInfo != null) {
                                navigationStack.add(NavigationItem(parentInfo, currentParentId, subFolders))
                            }
                            displayCurrentFolder()
                            updateNewCreatorState()
                        } else {
                            // A null result counts as a failure and shows the retry view; an empty
                            // list instead shows the empty state through displayCurrentFolder.
                            VLog.e("MoveFolderDialog", "Failed to load root folders: onLoadSubFolders returned null")
                            showError()
                        }
                    }
                } catch (e: Exception) {
                    VLog.e("MoveFolderDialog", "Exception while loading root folders: ${e.message}")
                    withContext(Dispatchers.Main) {
                        showError()
                    }
                }
            }
        } else {
            // 使用传入的初始数据
            val parentInfo = getParentFolder()
            // Same caching and stack push as the loading branch, but done at once on the main
            // thread with no loading state.
            folderTree[currentParentId] = FolderNode(parentInfo, initialFolderList, true)
            // 根节点不加入导航栈
            if (parentInfo != null) {
                navigationStack.add(NavigationItem(parentInfo, currentParentId, initialFolderList))
            }
            displayCurrentFolder()
            updateNewCreatorState()
        }
    }


    private fun initViews() {
        // 关闭按钮
        mBinding.ivClose.setDelayedClickListener {
            dismiss()
        }

        // 返回按钮
        mBinding.ivBack.setDelayedClickListener {
            navigateBack()
        }

        // 新建文件夹按钮
        mBinding.llNewCreator.setDelayedClickListener {
            // At the top level there is no parent id, so the callback gets an empty string instead
            // of null.
            onCreateNewFolder.invoke(currentParentId ?: "")
        }

        // 移动按钮
        mBinding.tvMoveButton.setDelayedClickListener {
            // The selection goes out before dismiss(), because dismissal destroys the dialog and
            // cancels its scope.
            onMoveItems.invoke(selectedItems, currentParentId)
            dismiss()
        }

        mBinding.layoutError.tvRetry.setOnClickListener {
            // 点击重试按钮时重新加载当前文件夹
            retryLoadData()
        }
    }

    /**
     * There are two kinds of back. Inside levels opened in this dialog, it pops navigationStack
     * and shows the cached list. At the first level, it drops the last ancestor and loads that
     * ancestor's parent from scratch.
     */
    private fun navigateBack() {
        // 栈中存在多个元素，说明有多级文件夹，返回到上一级（需要从树中加载）
        if (navigationStack.size > 1) {
            // 移除当前层级
            navigationStack.removeLast()
            // The list for the earlier level is read from folderTree under its parentId; the
            // folderList kept in the stack item is not used for display.
            folderLevel--
            // 取上一级
            val lastItem = navigationStack.lastOrNull()
            if (lastItem != null) {
                // 更新当前parentId，然后从树中加载该层级的子文件夹
                currentParentId = lastItem.parentId
                displayCurrentFolder()
                updateNewCreatorState()
            }
        } else {

            // 栈只有一个元素（或为空），说明到达祖先列表的顶层，需要返回到上一级文件夹
            // 移除最后一个祖先文件夹，返回到其父级
            ancestors.removeLastOrNull()
            folderLevel--

            // 获取新的父级，重新加载其子文件夹
            val newParent = ancestors.lastOrNull()
            // The tree was just cleared, so onFolderItemClick always starts an async load here.
            // Clearing the stack right after the call still runs before the load result pushes its
            // item.
            if (newParent != null) {
                // 清空折叠树，重新开始
                folderTree.clear()
                // 加载其子文件夹
                onFolderItemClick(newParent)
                // 清空导航栈，避免旧数据干扰
                navigationStack.clear()
                updateNewCreatorState()
            } else {
                // 到达顶层，重新加载顶层文件夹
                retryLoadData()
            }
        }
    }

    /**
     * 导航到指定文件夹
     */
    private fun navigateToFolder(assetsInfo: AssetsInfo, folderList: List<AssetsInfo>) {
        // 记录当前层级到导航栈（包含父级信息和当前子文件夹列表）
        navigationStack.add(NavigationItem(assetsInfo, assetsInfo.id, folderList))
        // From here on the move button, the new-folder button and displayCurrentFolder all act on
        // this folder.
        currentParentId = assetsInfo.id
        folderLevel++
        displayCurrentFolder()
        updateNewCreatorState()
    }

    /**
     * 处理文件夹项点击
     * 逻辑：
     * 1. 如果折叠树中存在该文件夹节点且未加载子目录（isLoaded = false），则调用接口加载
     * 2. 如果折叠树存在该文件夹节点且已加载子目录（isLoaded = true），则直接从树中取数据并更新展示
     * 3. 如果折叠树中不存在该文件夹节点，需显示 loading 并调用接口拿数据
     */
    private fun onFolderItemClick(assetsInfo: AssetsInfo) {
        // The tree is keyed by the folder's own id, the same key under which its children were
        // stored as a parent.
        val node = folderTree[assetsInfo.id]

        // 情况2：树中存在且已加载，直接使用缓存数据
        if (node?.isLoaded == true) {
            // A cached null result is shown as an empty folder.
            val cachedFolderList = node.subFolders ?: emptyList()
            navigateToFolder(assetsInfo, cachedFolderList)
            return
        }

        // 情况1和3：树中不存在或未加载，需要调用接口
        showLoading()
        // showLoading runs at once; a second tap while this load runs starts another load.
        loadScope.launch {
            try {
                val subFolders = retryIO {
                    onLoadSubFolders.invoke(assetsInfo)
                }
                withContext(Dispatchers.Main) {
                    // 更新折叠树节点
                    folderTree[assetsInfo.id] = FolderNode(assetsInfo, subFolders, true)
                    if (subFolders != null) {
                        navigateToFolder(assetsInfo, subFolders)
                    } else {
                        VLog.e("MoveFolderDialog", "Failed to load sub folders: onLoadSubFolders returned null")
                        showError()
                    }
                }
            } catch (e: ResponseException) {
                // Only a NotFound error brings up the move alert. Depending on the alert's result,
                // the view returns to the list already shown or to the error view. Other response
                // errors show the error view directly.
                if (e.errorType == "NotFound") {
                    withContext(Dispatchers.Main) {
                        val isDismissDialog = MoveAlertHelper.showMoveAlert(
                            listOf("StorageNodeNotFound"),
                            mContext,
                            false
                        )
                        if (!isDismissDialog) {
                            showError()
                        } else{
                            showContent()
                        }
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        showError()
                    }
                }
            } catch (e: Exception) {
                VLog.e("MoveFolderDialog", "Exception while loading sub folders: ${e.message}")
                withContext(Dispatchers.Main) {
                    showError()
                }
            }
        }
    }

    /**
     * 从当前树状态显示当前文件夹
     */
    private fun displayCurrentFolder() {
        // Reads the tree for currentParentId. A missing node, a null list and an empty list all
        // end in the empty state.
        val node = folderTree[currentParentId]
        // 更新导航栏显示
        updateNavigationBar()
        val subFolders = node?.subFolders
        if (subFolders.isNullOrEmpty()) {
            // 树中找不到或子文件夹为空，显示空状态
            adapter.updateData(emptyList())
            showEmpty()
        } else {
            // 树中找到数据，直接显示
            adapter.updateData(subFolders)
            showContent()
        }
    }

    /**
     * 重试加载数据
     * 清空树和导航栈，重新从父文件夹加载
     */
    private fun retryLoadData() {
        // 清空树和导航栈
        folderTree.clear()
        // Clearing both structures forces initData to fetch again, starting from the current last
        // ancestor.
        navigationStack.clear()

        // 重置当前父文件夹ID为祖先列表中的最后一级
        currentParentId = getParentFolder()?.id
        initData()
    }


    /**
     * 以新建的 IO 作用域为接收者直接执行 block（不做重试，也不切换线程）
     */
    private suspend fun <T> retryIO(block: suspend CoroutineScope.() -> T): T {
        // Because the block is called directly, it runs on the caller's dispatcher. The load still
        // runs off the main thread only because its callers are launched on loadScope.
        return CoroutineScope(Dispatchers.IO).block()
    }

    private fun setupRecyclerView() {
        mBinding.rvFolderList.layoutManager = LinearLayoutManager(mContext)
        mBinding.rvFolderList.adapter = adapter
    }

    /**
     * 显示内容列表
     */
    private fun showContent() {
        mBinding.flError.visibility = View.GONE
        mBinding.flLoading.visibility = View.GONE
        mBinding.rvFolderList.visibility = View.VISIBLE
        mBinding.flEmpty.visibility = View.GONE
    }

    /**
     * 显示空状态
     */
    private fun showEmpty() {
        mBinding.rvFolderList.visibility = View.GONE
        mBinding.flLoading.visibility = View.GONE
        mBinding.flError.visibility = View.GONE
        mBinding.flEmpty.visibility = View.VISIBLE
        mBinding.flEmpty.findViewById<TextView>(Id.tvTips).setText(StringResources.a_folder_empty)
    }

    /**
     * 显示错误状态
     */
    private fun showError() {
        mBinding.rvFolderList.visibility = View.GONE
        mBinding.flLoading.visibility = View.GONE
        mBinding.flError.visibility = View.VISIBLE
        mBinding.flEmpty.visibility = View.GONE
    }

    private fun showLoading() {
        mBinding.rvFolderList.visibility = View.GONE
        mBinding.flError.visibility = View.GONE
        mBinding.flLoading.visibility = View.VISIBLE
        mBinding.flEmpty.visibility = View.GONE
    }

    /**
     * The move-button string is filled in with the number of selected items, for example 3 for
     * three items.
     */
    private fun updateMoveButtonText() {
        val text =
            String.format(mContext.getString(StringResources.a_move_button), selectedItems.size)
        mBinding.tvMoveButton.text = text
    }

    private fun updateNavigationBar() {
        // 从折叠树中获取当前节点的父级信息
        val node = folderTree[currentParentId]
        val parentInfo = node?.parentInfo

        // 仅当父级存在且父级的名称不是"root"时才显示导航栏
        if (parentInfo != null && parentInfo.name != "root") {
            mBinding.llParentNavigation.visibility = View.VISIBLE
            mBinding.tvParentFolderName.text = parentInfo.name
        } else {
            // 根目录或父级名称为"root"时隐藏导航栏
            mBinding.llParentNavigation.visibility = View.GONE
        }
    }

    internal fun updateNewCreatorState() {
        // 从折叠树中获取当前节点的父级信息
        val node = folderTree[currentParentId]
        // The parent's depth is used when known, otherwise the counted folderLevel. For example,
        // depth 4 leaves folder creation enabled and depth 5 disables it.
        val currentDepth = node?.parentInfo?.depth ?: folderLevel
        val enabled = currentDepth < 5
        mBinding.llNewCreator.isEnabled = enabled
        // Half alpha shows the disabled state alongside isEnabled.
        mBinding.llNewCreator.alpha = if (enabled) 1.0f else 0.5f
    }

    /**
     * 添加新创建的文件夹到当前列表
     * @param newFolder 新创建的文件夹信息
     */
    fun addNewFolder(newFolder: AssetsInfo) {
        // The content view is shown before the tree lookup, so it becomes visible even when no
        // node exists for the current parent.
        showContent()
        val node = folderTree[currentParentId] ?: return
        val currentSubFolders = node.subFolders
        // toSet keeps the existing order and drops the new folder if an equal AssetsInfo is
        // already there; otherwise the new folder is added at the end.
        val newSubFolders = (currentSubFolders?.toSet()?.plus(newFolder)?.toList()
            ?: listOf(newFolder))
        // The cached node is changed in place, so returning to this folder later still lists the
        // new folder.
        node.subFolders = newSubFolders
        adapter.updateData(newSubFolders)
    }
}
