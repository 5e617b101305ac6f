/*
 * Shows a string collapsed to a few lines with a tappable expand label, or in full with a tappable
 * collapse label. When collapsed, the whole text is first laid out with maxLines and clipping. The
 * layout callback then finds where the last allowed line ends and stores a prefix that leaves room
 * for "..." and the expand label. That state change triggers recomposition, which shows the
 * shortened string with its suffix and makes it clickable. The expanded and overflow flags live in
 * remembered state, so they survive recomposition; the overflow flag and the cut are keyed on the
 * text, so a new text is measured and cut afresh.
 */
package com.brivetia.creatortool.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.brivetia.creatortool.StringIds

/**
 * 可展开/折叠的文本组件
 *
 * 支持以下功能：
 * - 显示两行文本
 * - 动态计算文本截取
 * - 点击展开/折叠全文
 *
 * @param text 完整的文本内容
 * @param maxLines 最大显示行数
 * @param modifier 修饰符
 * @param color 文本颜色
 * @param expandText 展开文本
 * @param collapseText 折叠文本
 * @param actionColor 展开/折叠文本颜色
 */
@Composable
fun ExpandableText(
    text: String,
    maxLines: Int = 2,
    modifier: Modifier = Modifier,
    color: Color = Color.White.copy(alpha = 0.4f),
    expandText: String = stringResource(StringIds.c_subject_expand),
    collapseText: String = stringResource(StringIds.c_subject_collapse),
    actionColor: Color = Color.White
) {
    // An empty string renders nothing and creates no state.
    if (text.isEmpty()) return

    // Starts collapsed and changes only when the text is tapped.
    var isExpanded by remember { mutableStateOf(false) }
    // Set once the measured text proves too long and a usable cut point is found; only a new text
    // sets it back to false, so the stored cut is reused after collapsing again.
    var isOverflowing by remember(text) { mutableStateOf(false) }
    // The prefix of text kept while collapsed; it is only read when isOverflowing is true.
    var truncatedText by remember(text) { mutableStateOf<String?>(null) }

    // 预计算展开文本后缀（用于截取计算）
    val suffix = "..." + expandText

    Box(
        modifier = modifier
            .background(Color.Transparent)
            .fillMaxWidth()
    ) {
        // The expanded Text has no maxLines, so every line is shown.
        if (isExpanded) {
            // 展开状态：显示全文 + 折叠文本
            val fullTextAnnotated = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = color,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(text)
                }
                // Two spaces separate the body from the collapse label.
                append("  ")
                withStyle(
                    style = SpanStyle(
                        color = actionColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append(collapseText)
                }
            }
            Text(
                text = fullTextAnnotated,
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // Collapsing reuses truncatedText, so the cut does not need to be measured
                        // again.
                        isExpanded = false
                    },
                lineHeight = 21.sp
            )
        } else {
            // 折叠状态：显示截断文本 + 展开文本（或完整文本）
            val displayAnnotated = if (isOverflowing && truncatedText != null) {
                // The "..." takes the body colour; only the expand label uses actionColor.
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = color,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(truncatedText)
                        append("...")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = actionColor,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(expandText)
                    }
                }
            } else {
                // Used when the text fits, or when no usable cut point was found: the text is
                // shown whole with no label.
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = color,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Normal
                        )
                    ) {
                        append(text)
                    }
                }
            }

            // 只有当溢出时才添加点击事件
            val modifierWithClick = if (isOverflowing) {
                // Only overflowing text is tappable; text that fits gets a plain Modifier and no
                // click handler.
                Modifier.clickable {
                    isExpanded = true
                }
            } else {
                Modifier
            }

            // 使用 remember 包装 onTextLayout，避免每次重组都创建新的 lambda
            val onTextLayout = remember(maxLines, suffix, text) {
                { layoutResult: TextLayoutResult ->
                    // 如果已经确定溢出，不再重复计算
                    if (!isOverflowing && layoutResult.hasVisualOverflow) {
                        // 文本溢出了
                        if (maxLines - 1 in 0 until layoutResult.lineCount) {
                            // With visibleEnd = true this is the offset just past the last visible
                            // character of line maxLines - 1. The range check above skips this
                            // step when maxLines is zero or larger than the number of laid-out
                            // lines.
                            val line = layoutResult.getLineEnd(maxLines - 1, visibleEnd = true)

                            // 计算截断位置：减去 "..." 和展开文本的长度
                            val truncateLength = (line - (suffix.length + 2)).coerceAtLeast(0)

                            // The cut leaves room for the suffix plus two characters. For example,
                            // if expandText has 6 characters the suffix has 9, so a line end of 60
                            // keeps 60 - 11 = 49 characters. If the line end is 11 or less, the
                            // length becomes 0, nothing is stored, and the text is only clipped
                            // with no label.
                            if (truncateLength > 0 && truncateLength < text.length) {
                                // Setting both states recomposes into the truncated branch. The
                                // !isOverflowing guard then stops the layout of the shortened
                                // string from cutting it again.
                                truncatedText = text.substring(0, truncateLength)
                                isOverflowing = true
                            }
                        }
                    }
                }
            }

            // Clip is used instead of Ellipsis because the "..." is appended by hand. On the first
            // pass the full text is clipped at maxLines until truncatedText is set.
            Text(
                text = displayAnnotated,
                modifier = Modifier
                    .fillMaxWidth()
                    .then(modifierWithClick),
                lineHeight = 21.sp,
                overflow = TextOverflow.Clip,
                maxLines = maxLines,
                onTextLayout = onTextLayout
            )
        }
    }
}
