/*
 * Builds the remix card that lets the user add subjects: a hint row on top, then four empty add
 * slots with a horizontally scrolling list of the currently selected previews drawn over them.
 * Previews come from the view model, which also decides which ones to hide. Each preview gets the
 * same width and gap as a slot, so previews line up on top of the slots they fill. Tapping a slot
 * reports its index to the caller, deleting a preview goes back to the view model, and tapping a
 * preview runs that preview's own click handler.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import com.brivetia.R
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.log.VLog

@Composable
fun AddSubjectCard(
    vm: CreatorUiVm = hiltViewModel(),
    onItemClick: (Int) -> Unit = { }
) {
    // A null selectedPreviews list counts as empty, so only the four bare slots show. Previews for
    // which shouldShowReplaceIcon returns true are dropped here and never get a delete entry.
    val rawItems = (vm.selectedPreviews ?: emptyList()).filter { !vm.shouldShowReplaceIcon(it.id) }
    val items = rawItems

    // The 12dp spacing separates the hint row from the slot area below it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed 24dp height keeps the hint row to a single line's worth of space, whatever the
        // text length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read only the text next to it.
            Icon(
                painter = painterResource(R.drawable.common_ic_info),
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterVertically),
                tint = Color.White.copy(alpha = 0.6f)
            )
            Text(
                text = stringResource(CreatorAgentStrings.vidu_creator_add_up_limit),
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color.White.copy(alpha = 0.3f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                lineHeight = 20.sp
            )
        }

        // BoxWithConstraints exposes maxWidth, so the slot width follows the real card width
        // instead of a fixed value.
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            val horizontalPadding = 16.dp
            val gap = 12.dp
            // Four slots share the row width, minus side padding and the three gaps between them
            val availableWidth = maxWidth - horizontalPadding * 2 - gap * 3
            // For example, with a maxWidth of 360dp, 360 − 32 − 36 = 292, which gives 73dp per
            // slot.
            val itemWidth = availableWidth / 4

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = horizontalPadding, end = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(gap),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each slot passes its own index from 0 to 3 to onItemClick. weight(1f) inside the
                // padded, gap-spaced row works out to the same width as itemWidth.
                repeat(4) { index ->
                    AddNewSubject(
                        onClick = { onItemClick.invoke(index) },
                        enabled = true,
                        modifier = Modifier.weight(1f)
                    )
                }
            }
            // 水平可滑动行
            LazyRow(
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(start = horizontalPadding),
                contentPadding = PaddingValues(end = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(gap)
            ) {
                // The list shares the box's top-start corner with the slot row and uses the same
                // start padding, gap and width, so the nth preview covers the nth slot. Beyond
                // four previews the list scrolls, and the 8dp end padding keeps the last one off
                // the edge.
                itemsIndexed(items) { _, item ->
                    SubjectOperation(
                        type = SubjectOperationType.DELETE,
                        imageUrl = item.imageUrl,
                        name = item.name,
                        onActionClick = {
                            VLog.d("RemixOperationCard", "删除预览项: ${item.name}")
                            vm.removePreviewWithSync(item)
                        },
                        onExtraAction = {
                            VLog.d("RemixOperationCard", "点击预览项: ${item.name}")
                            item.onClick.invoke()
                        },
                        width = itemWidth
                    )
                }
            }
        }
    }
}
