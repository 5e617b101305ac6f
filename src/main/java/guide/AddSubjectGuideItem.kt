/*
 * Draws a vertical onboarding hint for adding a reference subject. A tappable white-outlined
 * button, a white speech bubble, a pointer image and an empty dashed frame are stacked and centred
 * with 8dp gaps. Only the button reacts to input; it forwards taps to the caller's onNextClick
 * callback. The frame's dashed blue gradient outline is drawn by a DrawScope extension, called
 * when the frame's background is drawn.
 */
package guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.resources.DrawableResources
import com.brivetia.creatoragent.CreatorAgentStrings

/**
 * Forwards the tap unchanged, so the caller owns whatever advancing or dismissing the guide means.
 */
private fun invokeClickCallback(onNextClick: () -> Unit) {
    onNextClick()
}

private fun DrawScope.drawDashedGradientBorder() {
    // Converts dp to pixels with the current density, so the stroke, dashes and corners scale with
    // the screen.
    val borderWidth = 2.dp.toPx()
    // Alternates 4dp of visible stroke with a 4dp gap along the outline.
    val dashPathEffect = PathEffect.dashPathEffect(floatArrayOf(4.dp.toPx(), 4.dp.toPx()))

    // 上浅下深的蓝色渐变虚线占位框。
    val frameGradient = Brush.verticalGradient(
        colors = listOf(
            Color(0xFF00D4FF),
            Color(0xFF0066FF)
        )
    )

    // A stroke is centred on its path, so the rectangle is inset by half the stroke width on each
    // side. For the 74x105dp frame with a 2dp stroke, the path runs from 1dp to 73dp by 1dp to
    // 104dp, and the stroke stays within the frame's bounds.
    drawRoundRect(
        brush = frameGradient,
        topLeft = Offset(borderWidth / 2, borderWidth / 2),
        size = Size(size.width - borderWidth, size.height - borderWidth),
        cornerRadius = CornerRadius(20.dp.toPx(), 20.dp.toPx()),
        style = Stroke(width = borderWidth, pathEffect = dashPathEffect)
    )
}

/**
 * 新增参考元素引导项。
 *
 * 结构顺序：按钮 -> 文字气泡 -> 指向图标 -> 拖拽占位框。
 */
@Composable
internal fun AddSubjectGuideItem(
    onNextClick: () -> Unit,
    showGotIt: Boolean = true,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so outer placement or padding applies before the
    // content-sized wrapping.
    Column(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The border comes before clickable and padding, so the outline and click area both
        // surround the 12x6dp padded label.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .border(1.dp, Color.White, RoundedCornerShape(8.dp))
                .clickable { invokeClickCallback(onNextClick) }
                .padding(horizontal = 12.dp, vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(
                    if (showGotIt) {
                        CreatorAgentStrings.vidu_creator_agent_guide_next
                    } else {
                        CreatorAgentStrings.vidu_creator_agent_guide_got_it
                    }
                ),
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            )
        }

        // Unlike the button, this bubble has no click handler, so taps on it do nothing.
        Box(
            modifier = Modifier
                .wrapContentSize()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(CreatorAgentStrings.vidu_creator_agent_guide_add_subject),
                color = Color.Black,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 17.sp,
                letterSpacing = (-0.24).sp
            )
        }

        // Null contentDescription marks the pointer as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(DrawableResources.ic_direction_vertical),
            contentDescription = null,
            modifier = Modifier.width(6.dp).height(37.dp)
        )

        // The box has no children, so its fixed 74x105dp size alone sets the frame, and drawBehind
        // paints only the border.
        Box(
            modifier = Modifier
                .size(width = 74.dp, height = 105.dp)
                .drawBehind {
                    // Runs in the box's DrawScope, so the size used for the inset is this box's
                    // 74x105dp in pixels.
                    drawDashedGradientBorder()
                }
        )
    }
}
