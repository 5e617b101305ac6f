/*
 * Shows a bottom-anchored modal sheet with a title, a list of string options and a cancel row. The
 * Dialog window is filled by a Box whose click handler dismisses the sheet, and the inner option
 * column has its own no-op click so taps on the list do not reach that handler. The backdrop, the
 * cancel row and the dialog's own dismiss request all end in onDismiss. Picking an option only
 * calls onSelect, so closing the dialog after a selection is left to the caller. The navigation
 * bar height is read once and added below the cancel row as bottom spacing.
 */
package com.brivetia.templatetool.composeui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.brivetia.utils.ScreenUtils
import app.resources.StringResources

/**
 * 空回调，仅用于拦截选项面板上的点击。
 */
private fun noOp() = Unit

/**
 * 通用底部操作弹窗组件，提供标题、候选项列表与取消按钮。
 *
 * @param titleRes 弹窗标题字符串资源。
 * @param items 展示在弹窗中的文本列表。
 * @param selected 当前选中的文本，用于高亮显示。
 * @param onDismiss 用户点击空白、取消按钮或弹窗请求关闭时触发。
 * @param onSelect 用户点击某个选项时触发，回调选中文本。
 * @param modifier 额外修饰符（当前未使用）。
 * @param itemContent 自定义选项内容渲染逻辑，可选。
 */
@Composable
fun OptionsDialog(
    titleRes: Int,
    items: List<String>,
    selected: String? = null,
    onDismiss: () -> Unit,
    onSelect: (String) -> Unit,
    modifier: Modifier = Modifier,
    itemContent: (@Composable (String) -> Unit)? = null,
) {
    // 缓存导航栏高度，避免在每次重组时重复获取。
    val view = LocalView.current
    // remember has no keys, so this pixel height is read once when the dialog first composes and
    // reused on every recomposition; it is converted to dp in the bottom spacer.
    val navBarHeight = remember { ScreenUtils.getNavigationBarHeight(view) }

    // -------- Dialog 容器 --------
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
        ),
    ) {
        // usePlatformDefaultWidth = false lets this Box span the whole window, so the panel can
        // reach full width at the bottom. A tap that no child consumes lands here and dismisses.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = true, onClick = { onDismissClick(onDismiss) }),
            contentAlignment = Alignment.BottomCenter,
        ) {
            // 底部圆角面板。
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = Color(0xFF272A34),
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    )
                    .padding(0.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 标题与选项列表。
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = Color(0xFF272A34),
                            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                        )
                        .padding(horizontal = 16.dp)
                        .clickable(
                            // 此处空白回调仅用于拦截事件，避免点击选项面板时也触发外层的关闭逻辑。
                            enabled = true,
                            onClick = { noOp() },
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 标题
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(52.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The title comes from the caller's resource id, centered in a fixed 52dp
                        // row.
                        Text(
                            text = stringResource(titleRes),
                            modifier = Modifier.fillMaxWidth(),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Center,
                        )
                    }

                    // A 1dp divider at 5% white opacity separates the title from the first option.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(Color.White.copy(alpha = .05f)),
                    )

                    // 列表项逐一绘制，Item 之间留出 1dp 的分隔线。
                    items.forEachIndexed { index, item ->
                        val isSelected = item == selected
                        // Selection is plain string equality, so a null selected highlights no
                        // row, and every entry equal to selected is highlighted. The highlighted
                        // row gets a translucent fill with 8dp corners; the others stay
                        // transparent and square.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(52.dp)
                                .background(
                                    color = if (isSelected) Color(0x14FFFFFF) else Color.Transparent,
                                    shape = RoundedCornerShape(if (isSelected) 8.dp else 0.dp),
                                )
                                .clickable(
                                    enabled = true,
                                    onClick = { onItemClick(onSelect, item) },
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            // When itemContent is given, it replaces only the default Text. The
                            // row's height, highlight and click handling still come from the
                            // enclosing Box.
                            if (itemContent != null) {
                                // The lambda gets the raw string, the same value later passed to
                                // onSelect.
                                itemContent.invoke(item)
                            } else {
                                // 未提供 itemContent 时按文本渲染。
                                Text(
                                    text = item,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Normal,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }

                        // lastIndex is size - 1, so three items get dividers after indexes 0 and 1
                        // only. An empty list draws nothing here, leaving just the title and its
                        // divider.
                        if (index != items.lastIndex) {
                            // The divider between options uses the same style as the one under the
                            // title.
                            Spacer(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(1.dp)
                                    .background(Color.White.copy(alpha = .05f)),
                            )
                        }
                    }
                }

                // This 8dp gap has no click handler of its own, so a tap on it falls through to
                // the backdrop Box and closes the dialog.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(8.dp)
                        .background(Color.Black.copy(alpha = .05f)),
                )

                // 底部“取消”按钮。
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .background(Color(0xFF272A34))
                        .clickable(
                            enabled = true,
                            onClick = { onCancelClick(onDismiss) },
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The cancel label comes from a shared string resource, not from the caller.
                    Text(
                        text = stringResource(StringResources.cancel),
                        modifier = Modifier.fillMaxWidth(),
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }

                // 为导航栏留出空间，像素高度换算为 dp。
                if (navBarHeight > 0) {
                    // The pixel height is divided by density to get dp; for example, 126px at
                    // density 3.0 gives 42dp. A zero height skips this spacer entirely.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height((navBarHeight / view.resources.displayMetrics.density).dp)
                            .background(Color(0xFF272A34))
                    )
                }
            }
        }
    }
}

/**
 * 背景遮罩点击时关闭弹窗。
 */
private fun onDismissClick(onDismiss: () -> Unit) {
    // Back presses skip this helper: Dialog's onDismissRequest calls the same onDismiss directly.
    onDismiss.invoke()
}

/**
 * 取消按钮点击处理，与背景遮罩共用同一个关闭回调。
 */
private fun onCancelClick(onDismiss: () -> Unit) {
    // Because this shares the backdrop's callback, the caller cannot tell a cancel tap from a tap
    // outside the panel.
    onDismiss.invoke()
}

/**
 * 普通选项点击处理。
 */
private fun onItemClick(onSelect: (String) -> Unit, item: String) {
    // Only the string is passed, not its index, so duplicate entries cannot be told apart by the
    // caller.
    onSelect.invoke(item)
}
