/*
 * Draws a small tappable pill that shows a credit icon beside the localized free-credits label,
 * and calls onClick when tapped, which does nothing by default. The caller's modifier is applied
 * first, so its size or placement settings come before the fixed 25dp height and the chip styling.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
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
import com.brivetia.creatoragent.AppResources
import com.brivetia.creatoragent.CreatorAgentStrings

@Composable
fun CreditButton(
    onClick: () -> Unit = { },
    modifier: Modifier = Modifier
) {
    // Height 25dp minus 4dp vertical padding on each side leaves 17dp for content, which matches
    // the text's 17sp line height at the default font scale. A 100dp corner radius is more than
    // half the height, so both ends are fully round. Padding comes after clickable, so the whole
    // pill is the touch target. The icon has a null content description, so accessibility services
    // read only the label. Its tint is unspecified, so the drawable keeps its own colors.
    Row(
        modifier = modifier
            .height(25.dp)
            .wrapContentWidth()
            .background(
                color = Color.White.copy(alpha = 0.12f),
                shape = RoundedCornerShape(100.dp)
            )
            .clickable { onClick() }
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon
        Icon(
            painter = painterResource(AppResources.ic_credit_activity_small),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = Color.Unspecified
        )

        // Text
        Text(
            text = stringResource(CreatorAgentStrings.vidu_creator_agent_free_credits),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 17.sp
        )
    }
}
