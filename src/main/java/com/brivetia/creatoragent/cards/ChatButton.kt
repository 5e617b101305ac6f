/*
 * Draws a rounded chat send button in one of two forms, chosen by a flag. ChatButton passes the
 * caller's modifier to either the enabled form or the disabled form. The enabled form shows a
 * credit icon with a count, a faint divider and an upward arrow, and it reacts to taps. The
 * disabled form shows only the arrow on a translucent white background and has no click handler.
 * Both forms are 40dp tall with 12dp corners.
 */
package com.brivetia.creatoragent.cards

import app.resources.DrawableResources
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun ChatButton(
    isEnabled: Boolean,
    count: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When isEnabled is false, count and onClick are not passed on, so taps do nothing and no
    // count is shown.
    if (isEnabled) {
        ChatButtonEnabled(
            count = count,
            modifier = modifier,
            onClick = onClick
        )
    } else {
        ChatButtonDisabled(
            modifier = modifier
        )
    }
}

@Composable
fun ChatButtonEnabled(count: Int, modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Clickable comes after the size and background modifiers and before the padding, so the tap
    // area covers the whole 40dp box, and the 12dp padding only insets the content.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .height(40.dp)
            .widthIn(min = 66.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 12.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The inner row keeps the credit icon and the count 2dp apart, closer than the 6dp gap
            // that separates this group from the divider and the arrow.
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DrawableResources.ic_credits),
                    contentDescription = null,
                    tint = Color.Black,
                    modifier = Modifier.size(12.dp)
                )

                // Zero and negative counts both render as "0". For example, a count of -3 shows
                // "0" and a count of 5 shows "5".
                Text(
                    text = if (count > 0) "$count" else "0",
                    color = Color.Black,
                    fontWeight = FontWeight.Medium,
                    fontSize = 12.sp,
                    lineHeight = 16.8.sp
                )
            }

            // A 1dp by 14dp line at 8% opacity separates the count group from the arrow.
            Divider(
                color = Color.Black,
                modifier = Modifier
                    .width(1.dp)
                    .height(14.dp)
                    .alpha(0.08f)
            )

            Icon(
                painter = painterResource(DrawableResources.ic_chat_arrow_upward),
                contentDescription = null,
                tint = Color.Black,
                modifier = Modifier.size(12.dp)
            )
        }
    }
}

@Composable
fun ChatButtonDisabled(modifier: Modifier = Modifier) {
    // size fixes this box at 66 by 40dp, while the enabled box only sets a 66dp minimum width. A
    // long count can therefore make the enabled button wider than the disabled one.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .size(66.dp, 40.dp)
            .background(
                color = Color.White.copy(alpha = 0.24f),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp)
    ) {
        // With a single child, the 8dp spacing has no visible effect.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(DrawableResources.ic_chat_arrow_upward),
                contentDescription = null,
                tint = Color.Black,
                modifier = Modifier.size(12.dp)
            )
        }
    }
}
