/*
 * Draws a one-line output-count banner whose look depends on the VIP flag. VIP callers get text
 * shaded with a blue vertical gradient inside a fixed-size padded box, followed by a small
 * gradient pill holding a VIP icon. Non-VIP callers get plain centered white text across the
 * available width. The width and height parameters are used only in the VIP branch.
 */
package com.brivetia.templatetool.composeui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.templatetool.DrawableIds

@Composable
fun VipOutputCountComponent(
    modifier: Modifier = Modifier,
    width: Dp = 343.dp,
    height: Dp = 52.dp,
    text: String,
    isVip: Boolean = true
) {
    if (isVip) {
        // The brush goes into the TextStyle instead of a color, so the glyphs themselves are
        // shaded from the stronger blue at the top to the paler blue at the bottom.
        val textGradientBrush = Brush.verticalGradient(
            colors = listOf(
                Color(0xFF506DFF),
                Color(0xFFB9C4FF)
            )
        )
        // The caller's modifier comes before the size and padding, and the padding is taken out of
        // the given size. With the defaults of 343 by 52 dp, 311 by 22 dp is left for the row.
        Box(
            modifier = modifier
                .width(width)
                .height(height)
                .padding(horizontal = 16.dp, vertical = 15.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Filling the padded box and centering horizontally keeps the text and badge together
            // as one group in the middle.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = text,
                    style = TextStyle(
                        brush = textGradientBrush,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 22.4.sp
                    )
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The 100 dp corner radius exceeds half of either side of the 33 by 20 dp badge,
                // so its ends render as full semicircles. Its fill repeats the text colors at 48%
                // alpha.
                Box(
                    modifier = Modifier
                        .size(33.dp,20.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    Color(0xFF506DFF).copy(alpha = 0.48f),
                                    Color(0xFFB9C4FF).copy(alpha = 0.48f)
                                )
                            ),
                            shape = RoundedCornerShape(100.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // An Unspecified tint keeps the drawable's own colors instead of recoloring it
                    // with the content color.
                    Icon(
                        painter = painterResource(id = DrawableIds.ic_vip_output_number),
                        contentDescription = "VIP Output Count",
                        modifier = Modifier
                            .size(15.dp),
                        tint = Color.Unspecified
                    )
                }
            }
        }
    } else {
        // 非VIP状态
        Text(
            text = text,
            modifier = modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}
