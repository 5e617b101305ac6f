/*
 * Draws a 44dp template tool top bar with a back button, a centred one-line title, optional share
 * and asset buttons, and a one-time hint bubble that points at the asset button.
 * TemplateToolTopBar keeps a local hintVisible flag that starts true. The bubble is composed only
 * while both the caller's showHint and that flag are true. Closing the bubble, by a tap anywhere
 * in its Popup or by the back key, goes through hideHintAndNotify, which clears the flag and
 * records in UserSessionStore that the hint was shown. A tap on the asset button runs the caller's
 * callback and then sends an "element_click" analytics event.
 */
package com.brivetia.templatetool.composeui

import analytics.Analytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.zIndex
import app.resources.DrawableResources
import com.brivetia.templatetool.StringIds
import com.brivetia.utils.UserSessionStore
import org.json.JSONObject

/*
 * 模板工具顶部栏与操作提示气泡
 *
 * 主要包含两部分：
 * 1. 顶部栏本身
 *    - 左侧返回按钮
 *    - 中间标题
 *    - 右侧分享入口
 *    - 右侧资产入口
 *    - 需要时叠加一次性操作提示气泡
 * 2. 操作提示气泡
 *    - 提示用户点击右侧“资产”入口
 *    - 使用 `Popup` 渲染
 *    - 点击气泡后关闭
 */

/**
 * 操作提示气泡内容。
 *
 * 这是气泡本体的绘制层，只负责“长什么样”和点击后的回调。
 */
@Composable
private fun BubbleHintContent(
    onBubbleClick: () -> Unit,
    modifier: Modifier
) {
    // 全屏透明区域负责拦截点击，点击任意位置都触发关闭回调。
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            .clickable { invokeBubbleClick(onBubbleClick) },
        contentAlignment = Alignment.TopStart
    ) {
        // 外层 modifier 控制气泡在父级中的位置；气泡自身的 clickable 为禁用状态。
        Box(
            modifier = modifier.clickable(enabled = false, onClick = {}),
            contentAlignment = Alignment.TopStart
        ) {
            // Body of the bubble: 34dp tall, with 8dp vertical padding that leaves 18dp for the
            // 14sp text, and 12dp horizontal padding around text whose width sets the bubble's
            // width.
            Box(
                modifier = Modifier
                    .height(34.dp)
                    .background(Color(0xFF0086FF), RoundedCornerShape(12.dp))
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(StringIds.templatetool_first_use_asset_hint),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = (-0.24).sp,
                    textAlign = TextAlign.Center
                )
            }

            // 小尾巴相对于气泡主体单独偏移，旋转 45° 形成尖角。
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-12).dp, y = (-5).dp)
                    .size(12.dp)
                    .rotate(45f)
                    .background(Color(0xFF0086FF), RoundedCornerShape(3.dp))
                    .zIndex(1f)
            )
        }
    }
}

/**
 * 操作提示气泡
 *
 * 使用 `Popup` 悬浮在顶栏之上，不参与顶栏自身布局。
 *
 * Args:
 *     modifier: 气泡相对于锚点的布局修饰符。
 *     onBubbleClick: 点击气泡或关闭 Popup 时的回调。
 *
 * Returns:
 *     None.
 */
@Composable
fun BubbleHint(
    modifier: Modifier = Modifier,
    onBubbleClick: () -> Unit = {}
) {
    // The Popup only receives the back key when it is focusable, so focusable is true.
    // dismissOnBackPress then routes the back key to onDismissRequest, which is the same
    // onBubbleClick that a tap uses, so both paths close the hint the same way.
    Popup(
        onDismissRequest = onBubbleClick,
        properties = PopupProperties(
            focusable = true,
            // 允许系统返回键关闭气泡。
            dismissOnBackPress = true,
            // 外侧点击由透明层自己处理，这里不交给 Popup 判定 outside-click。
            dismissOnClickOutside = false
        )
    ) {
        // The align and offset in the modifier built by the top bar take effect in the full-size
        // Box of BubbleHintContent, so the bubble is positioned within the Popup's area, not
        // inside the 44dp bar.
        BubbleHintContent(
            onBubbleClick = onBubbleClick,
            modifier = modifier
        )
    }
}

/**
 * 模板工具顶部栏
 *
 * Args:
 *     title: 顶栏标题文案。
 *     showActions: 是否展示右侧操作按钮。
 *     showHint: 是否允许展示首次使用提示气泡。
 *     onBackClick: 点击返回时的回调。
 *     onShareClick: 点击分享时的回调。
 *     onJumpClick: 点击资产按钮时的回调。
 *
 * Returns:
 *     None.
 */
@Composable
fun TemplateToolTopBar(
    title: String,
    showActions: Boolean,
    showHint: Boolean,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit,
    onJumpClick: () -> Unit,
) {
    // 气泡隐藏状态只属于顶栏这层展示逻辑，因此留在 UI 层。
    var hintVisible by remember { mutableStateOf(true) }

    // Each child is placed by align within this full-width 44dp Box, so the children may overlap,
    // and the right-side buttons are spaced only by offset.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
    ) {
        // 返回按钮
        Box(
            modifier = Modifier
                .size(44.dp)
                .align(Alignment.CenterStart)
                .padding(start = 4.dp)
                .clickable { invokeBackClick(onBackClick) },
            contentAlignment = Alignment.Center
        ) {
            // The icon is centred in the 40dp by 44dp area left after the 4dp start padding, and
            // that same area is the tap target because clickable follows padding in the chain.
            Image(
                painter = painterResource(DrawableResources.common_ic_back),
                contentDescription = "返回"
            )
        }


        // The title has a fixed 175dp width and maxLines 1, so a long title stays on one centred
        // line and is cut at that width instead of running under the side buttons.
        Text(
            text = title,
            modifier = Modifier
                .align(Alignment.Center)
                .width(175.dp),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        // With CenterEnd, size 24dp and offset -60dp, the share icon spans 60dp to 84dp from the
        // right edge. Because clickable comes after offset, its tap area moves with the icon.
        if (showActions) {
            // 右侧按钮组：分享在左，资产在右。
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .offset(x = (-60).dp)
                    .clickable { invokeShareClick(onShareClick) },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(DrawableResources.common_ic_share),
                    contentDescription = "分享"
                )
            }
        }

        // The asset button spans 16dp to 40dp from the right edge, leaving a 20dp gap to the share
        // button.
        if (showActions) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(24.dp)
                    .offset(x = (-16).dp)
                    .clickable { invokeJumpClickWithTracking(onJumpClick) },
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(DrawableResources.ic_asset),
                    contentDescription = "跳转"
                )
            }
        }

        // remember keeps the flag only while this composable stays in composition. Once the bubble
        // is closed it stays gone; if the composable is recreated, the flag starts true again and
        // only showHint decides.
        if (showHint && isHintVisible(hintVisible)) {
            // The y offset of 44dp, equal to the bar height, opens the bubble below the bar. The x
            // offset of -12dp moves it 12dp in from the right, under the asset button.
            BubbleHint(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = (-12).dp, y = 44.dp),
                onBubbleClick = {
                    // 点击气泡关闭后，同时写入“已提示过”的用户标记。
                    hideHintAndNotify { hintVisible = it }
                }
            )
        }
    }
}

/**
 * 触发顶栏返回回调。
 *
 * Args:
 *     onBackClick: 返回按钮对应回调。
 *
 * Returns:
 *     None.
 */
private fun invokeBackClick(onBackClick: () -> Unit) {
    // Forwards the tap unchanged.
    onBackClick()
}

/**
 * 触发顶栏分享回调。
 *
 * Args:
 *     onShareClick: 分享按钮对应回调。
 *
 * Returns:
 *     None.
 */
private fun invokeShareClick(onShareClick: () -> Unit) {
    // Forwards the tap unchanged.
    onShareClick()
}

/**
 * 触发跳转回调。
 *
 * Args:
 *     onJumpClick: 资产按钮对应回调。
 *
 * Returns:
 *     None.
 */
private fun invokeJumpClick(onJumpClick: () -> Unit) {
    // Forwards the tap unchanged; the analytics event is added by invokeJumpClickWithTracking.
    onJumpClick()
}

/**
 * 判断气泡提示是否仍应展示。
 *
 * Args:
 *     hintVisible: 当前本地可见性状态。
 *
 * Returns:
 *     bool: True 表示当前仍展示气泡。
 */
private fun isHintVisible(hintVisible: Boolean): Boolean {
    // Returns its argument unchanged, so visibility rests only on the local flag together with
    // showHint.
    return hintVisible
}
/**
 * 隐藏本地气泡并写入用户标记。
 *
 * Args:
 *     onVisibleChange: 可见性更新回调。
 *
 * Returns:
 *     None.
 */
private fun hideHintAndNotify(
    onVisibleChange: (Boolean) -> Unit
) {
    // The local flag is cleared first, which drops the Popup at the next recomposition.
    onVisibleChange(false)
    // This file never reads the mark back, so whether the hint is skipped on later visits depends
    // only on the showHint the caller passes in.
    UserSessionStore.markTemplateToolHintShown()
}

/**
 * 触发气泡关闭回调。
 *
 * Args:
 *     onBubbleClick: 外层传入的关闭回调。
 *
 * Returns:
 *     None.
 */
private fun invokeBubbleClick(onBubbleClick: () -> Unit) {
    // A tap anywhere on the transparent full-size layer ends here, which in TemplateToolTopBar
    // leads to hideHintAndNotify.
    onBubbleClick()
}

/**
 * 触发跳转并上报点击埋点。
 *
 * Args:
 *     onJumpClick: 跳转按钮对应回调。
 *
 * Returns:
 *     None.
 */
private fun invokeJumpClickWithTracking(onJumpClick: () -> Unit) {
    // The callback runs before the event is built, so if it throws, no event is sent.
    invokeJumpClick(onJumpClick)
    // 资产图标点击事件，附带固定的元素名字段。
    Analytics.trackEvent("element_click") {
        // addTemplateAssetElement is a JSONObject extension, so this block's receiver is the
        // event's JSONObject, and the field is added to it directly.
        addTemplateAssetElement()
    }
}

/**
 * 为当前事件补齐模板工具资产入口标识。
 *
 * Returns:
 *     JSONObject: 当前事件对象。
 */
private fun JSONObject.addTemplateAssetElement(): JSONObject {
    // JSONObject.put returns the same object, so this returns the receiver with element_name set
    // to the fixed value; a repeat call overwrites that key.
    return put("element_name", "templates_tool_asset")
}
