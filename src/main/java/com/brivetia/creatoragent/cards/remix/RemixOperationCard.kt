/*
 * Renders the remix operation card. It reads the selected previews from the shared CreatorUiVm and
 * keeps those the view model marks as replaceable. It then shows either an empty-state hint or a
 * header row with a horizontal list of replace actions. Each replace action counts how many
 * positions of the current selection differ by id from the original list. Below four it starts a
 * replacement through the view model; otherwise it raises a confirmation dialog. Both the reset
 * button and that dialog's confirm go through resetPreviewsAndInvoke, which restores the original
 * list in the view model and then calls the caller's reset callback.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import app.resources.DrawableResources
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.dialog.replaceRefTipsDialog
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.creatortool.DrawableIds
import com.brivetia.log.VLog
import mention.PreviewItem

/**
 * The list parameter is the original preview order used both for counting replacements and for
 * resetting; a null list hides the limit hint, counts zero replacements and skips the view model
 * reset.
 */
@Composable
fun RemixOperationCard(
    vm: CreatorUiVm = hiltViewModel(),
    list: List<PreviewItem>?,
    resetClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null selection is treated as empty, so the filter and size checks below still run and the
    // empty-state branch is shown.
    val selectedPreviews = vm.selectedPreviews ?: emptyList()
    val replaceItems = selectedPreviews.filter { vm.shouldShowReplaceIcon(it.id) }
    val canAdd = selectedPreviews.size < vm.PIC_SIZE && vm.editorText.length < 1496

    VLog.d(
        "RemixOperationCard",
        "渲染操作卡片，预览数量: ${selectedPreviews.size}, 可添加: $canAdd, 原始列表数量: ${list?.size}"
    )
    // Remembered across recompositions; only buildReplaceItems sets it to true, through the
    // setFlag callback, when the replacement limit is reached.
    var showReplaceRefTips by remember { mutableStateOf(false) }
    if(showReplaceRefTips){
        // Dismissing only closes the dialog. Confirming also closes it and restores the original
        // previews, which lowers the replaced count back to zero, so replacing can start again.
        replaceRefTipsDialog(
            onDismiss = {
                showReplaceRefTips = false
            },
            onConfirm = {
                showReplaceRefTips = false
                resetPreviewsAndInvoke(list, resetClick, vm)
            }
        )
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Empty whenever no selected preview passes shouldShowReplaceIcon, including when the
        // selection itself is null or empty.
        if (replaceItems.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 12.dp),
                contentAlignment = Alignment.Center
            ){
                // The fixed 122dp height gives the hint row the same vertical space whether or not
                // there are items to show.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    modifier = Modifier.height(122.dp),
                ) {
                    Icon(
                        painter = painterResource(DrawableResources.common_ic_warn),
                        contentDescription = null,
                        modifier = Modifier
                            .size(13.dp)
                            .align(Alignment.CenterVertically),
                        tint = Color.White.copy(alpha = 0.4f)
                    )

                    Text(
                        text = stringResource(CreatorAgentStrings.vidu_creator_no_replaceable_ref),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = Color.White.copy(alpha = 0.3f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 20.sp
                    )
                }
            }
        }else{
            // The caller's modifier is applied only to this non-empty column, not to the outer
            // column or the empty-state box.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp)
                        .padding(start = 16.dp, end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // The limit hint appears only when the original list has more than four
                    // entries. For example, five entries show it, while four or a null list
                    // (counted as 0) hide it.
                    if (((list?.size ?:0) > 4)){
                        Icon(
                            painter = painterResource(DrawableResources.common_ic_info),
                            contentDescription = null,
                            modifier = Modifier
                                .size(16.dp)
                                .align(Alignment.CenterVertically),
                            tint = Color.White.copy(alpha = 0.6f)
                        )
                        Text(
                            text = stringResource(CreatorAgentStrings.vidu_creator_replace_ref_limit),
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = Color.White.copy(alpha = 0.3f),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 20.sp
                        )
                    }
                    // The weighted spacer takes the remaining width, so the reset button always
                    // sits at the end of the header row.
                    Spacer(
                        modifier = Modifier.weight(1f)
                    )
                    Row(
                        modifier = Modifier
                            .size(40.dp, 24.dp)
                            .border(
                                width = 1.dp,
                                color = Color.White.copy(alpha = 0.2f),
                                shape = RoundedCornerShape(8.dp)
                            )
                            .clickable {
                                // Uses the same path as the dialog's confirm, so a reset without
                                // confirmation behaves exactly like a confirmed one.
                                resetPreviewsAndInvoke(list, resetClick, vm)
                            },
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(DrawableIds.ic_reset),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = Color.Unspecified
                        )
                    }
                }
                Spacer(Modifier.size(width = 0.dp, height = 12.dp))
                // 预览列表
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {

                    LazyRow(
                        modifier = Modifier
                            .wrapContentHeight()
                            .padding(start = 16.dp)
                            .align(alignment = Alignment.Center),
                        horizontalArrangement = Arrangement.Center,
                        contentPadding = PaddingValues(end = 8.dp)
                    ) {
                        // The setFlag lambda lets the list items open the dialog owned by this
                        // card without holding its state themselves.
                        buildReplaceItems(replaceItems, list, selectedPreviews, vm, setFlag = {
                            showReplaceRefTips = it
                        })
                    }
                }
            }
        }
    }


}

/**
 * Adds one lazy item per replaceable preview. Replacement counting looks at the full selection,
 * not just the replaceable items, so previews without a replace icon still count toward the limit.
 */
fun LazyListScope.buildReplaceItems(
    replaceItems: List<PreviewItem>,
    originalList: List<PreviewItem>?,
    selectedPreviews: List<PreviewItem>,
    vm: CreatorUiVm,
    setFlag: (Boolean) -> Unit,
) {
    // The index is used only to decide whether a spacer follows the item.
    itemsIndexed(replaceItems) { index, item ->
        Row {
        SubjectOperation(
            type = SubjectOperationType.REPLACE,
            imageUrl = item.imageUrl,
            name = item.name,
            onActionClick = {
                VLog.d("RemixOperationCard", "触发替换流程: ${item.name}")
                // 检查是否达到替换限制：比较当前列表与原始列表的相同索引对应id，统计已被替换的数量
                val replacedCount = if (originalList != null) {
                    // Compares ids position by position and ignores positions past the end of the
                    // original list. For example, original [a,b,c,d,e] and selection [x,y,z,w,e]
                    // give 4, which is not below the limit, so the dialog opens instead of a
                    // replacement.
                    selectedPreviews.filterIndexed { currentIndex, currentItem ->
                        currentIndex < originalList.size &&
                                currentItem.id != originalList[currentIndex].id
                    }.size
                } else {
                    0 // 如果原始列表为空，则已替换数量为0
                }

                val belowLimit = replacedCount < 4

                if (belowLimit) {
                    // Replacement is keyed by the preview's id, not by its position in the list.
                    vm.startReplaceRemixPreview(item.id)
                } else {
                    // Starts no replacement here; the user must reset through the dialog before
                    // more replacements are allowed.
                    setFlag(true)
                }
            },
            onExtraAction = {
                VLog.d("RemixOperationCard", "点击预览项: ${item.name}")
                // 点击预览时的回调
                item.onClick()
            }
        )
        // Adds spacing only between items, so three items get two 14dp gaps and nothing after the
        // last one.
        if (index < replaceItems.size - 1) {
            Spacer(modifier = Modifier.width(14.dp))
        }
        }
    }
}

/**
 * resetClick runs on every call, even when the original list is null and the view model reset is
 * skipped.
 */
fun resetPreviewsAndInvoke(
    list: List<PreviewItem>?,
    resetClick: () -> Unit,
    vm: CreatorUiVm,
) {
    list?.let {
        VLog.d("RemixOperationCard", "重置到原始预览列表，数量: ${it.size}")
        // Receives the same original list that replacement counting compares against, so after a
        // reset every position matches and the count is zero.
        vm.resetRemixPreviewsToOriginal(list)
    } ?: run {
        VLog.w(
            "RemixOperationCard",
            "原始预览列表为空，无法重置"
        )
    }
    // Runs after the view model reset call returns, so the caller's callback comes after the
    // restore has been requested.
    resetClick()
}
