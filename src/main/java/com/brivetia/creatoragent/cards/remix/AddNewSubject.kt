/*
 * Renders a full-width, 110dp tappable tile with a translucent fill, a dashed rounded border and a
 * centred plus icon, all inside userGuideDialogWrapper. The wrapper gets the guide flags and hands
 * back a modifier that comes first in the tile's chain. When enabled is false, the whole tile is
 * dimmed to 30% alpha and clicks are ignored.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivetia.creatortool.DrawableIds
import guide.userGuideDialogWrapper

/**
 * onClick fires only while enabled. onGuideClick is passed as both onDismiss and onNext, so the
 * caller cannot tell those two guide actions apart.
 */
@Composable
fun AddNewSubject(
    onClick: () -> Unit,
    enabled: Boolean = true,
    showGuide: Boolean = false,
    guideEnabled: Boolean = true,
    onGuideClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. alpha comes before background and drawBehind, so the fill and
    // the border both dim. clickable wraps the full tile, so the ripple covers it. padding comes
    // last and only shrinks the content area.
    userGuideDialogWrapper(
        visible = showGuide,
        onDismiss = onGuideClick,
        onNext = onGuideClick,
        showButton = guideEnabled
    ) { guideModifier ->
        Box(
            modifier = guideModifier
                .then(modifier)
                .fillMaxWidth()
                .height(110.dp)
                .alpha(if (enabled) 1f else 0.3f)
                .background(
                    color = Color.White.copy(0.08f),
                    shape = RoundedCornerShape(20.dp)
                )
                .drawBehind {
                    // Dashed rounded border drawn inside the bounds
                    val stroke = 1.dp.toPx()
                    // At density 2, the dash and the gap are each 6px, giving a 12px repeat.
                    val dashLength = 3.dp.toPx()
                    val gapLength = 3.dp.toPx()
                    // A stroke is centred on its path. Offsetting by half the stroke and shrinking
                    // the size by one full stroke keeps the line inside the bounds. At density 3,
                    // the stroke is 3px, so the path starts at 1.5px and is 3px narrower. The 20dp
                    // corner radius matches the background shape.
                    drawRoundRect(
                        color = Color.White.copy(0.2f),
                        topLeft = Offset(stroke / 2, stroke / 2),
                        size = Size(
                            width = size.width - stroke,
                            height = size.height - stroke
                        ),
                        cornerRadius = CornerRadius(20.dp.toPx(), 20.dp.toPx()),
                        style = Stroke(
                            width = stroke,
                            pathEffect = PathEffect.dashPathEffect(
                                intervals = floatArrayOf(dashLength, gapLength)
                            )
                        )
                    )
                }
                .clickable(enabled = enabled, onClick = { onClick() })
                .padding(vertical = 20.dp, horizontal = 5.dp),
            contentAlignment = Alignment.Center
        ) {
            // This fixed 68×60dp box is centred in the tile and holds the 56dp circle.
            Column(
                modifier = Modifier
                    .width(68.dp)
                    .height(60.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Alpha values multiply, so when the tile is disabled the icon shows at 0.3 × 0.6
                // = 0.18. The padding leaves about 29×39dp inside, which is enough for the centred
                // 24dp icon.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .alpha(0.6f)
                        .background(
                            color = Color.Transparent,
                            shape = CircleShape
                        )
                        .padding(horizontal = 13.33.dp, vertical = 8.33.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The white tint overrides the drawable's own colours.
                    Icon(
                        painter = painterResource(id = DrawableIds.c_ic_add_img),
                        contentDescription = "Add new subject",
                        modifier = Modifier.size(24.dp),
                        tint = Color.White
                    )
                }
            }
        }
    }
}
