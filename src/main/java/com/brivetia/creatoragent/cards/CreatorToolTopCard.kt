/*
 * Builds the creator tool's header card: a 50dp row with a back button on the left, a centered
 * title and a credit button on the right, and an optional alert below it. onBack and onMore are
 * passed straight to the two buttons. The view model is only read for shouldShowWebAlert and
 * called when the alert is clicked or closed. With the default null vm the alert is never
 * composed, so the card can be shown without any view model.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.vm.CreatorUiVm

/**
 * Both callbacks default to no-ops, so the buttons do nothing unless the caller supplies handlers.
 * The caller's modifier is applied only to the outer Column.
 */
@Composable
internal fun CreatorToolTopCard(
    vm: CreatorUiVm? = null,
    onBack: () -> Unit = {},
    onMore: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The Column stacks the header row above the alert. fillMaxWidth is chained onto the caller's
    // modifier, so the card always spans the available width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 标题区域：高度50dp，左右边距24dp
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 左侧：图标按钮，宽高20dp
            IconButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .size(20.dp),
                content = { Icon(painter = painterResource(com.brivetia.R.drawable.ic_back), contentDescription = "back") }
            )
            
            // 中间：标题 - 18sp，SemiBold，lineHeight 22sp，居中
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .height(30.dp)
                    .background(Color.White.copy(alpha = 0.00001f))
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    , contentAlignment = Alignment.Center) {
                // The text is resolved from a string resource, so it follows the device locale.
                // The 30dp box minus 4dp of vertical padding on each side leaves 22dp, which
                // matches the 22sp line height at the default font scale.
                Text(
                    text = stringResource(id = CreatorAgentStrings.creator_agent_video_title),
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    lineHeight = 22.sp,
                )
            }
            
            // 右侧：额度按钮
            CreditButton(
                onClick = onMore,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        }
        
        // The null check runs first, so shouldShowWebAlert is read only when a vm exists.
        if (vm != null && vm.shouldShowWebAlert) {
            // The 8dp top padding separates the alert from the fixed 50dp header row, and the
            // alert is centered horizontally.
            Box(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), contentAlignment = Alignment.Center) {
                // A card click and a close tap go to different vm methods, markWebAlertClicked and
                // dismissWebAlert. Whether the alert then disappears depends on how each method
                // changes shouldShowWebAlert.
                WebAlert(
                    url = "https://www.creator.example/mycreations",
                    onCardClick = { vm.markWebAlertClicked() },
                    onClose = { vm.dismissWebAlert() }
                )
            }
        }
    }
}
