/*
 * Draws a top bar with a close icon at the top-left and, at the top-right, a help icon and a
 * credit button split by a thin vertical divider. All of these sit below a fixed gap. Callers pass
 * the click handlers, and the help handler does nothing by default. The caller's modifier goes on
 * the inner Box, while the outer Column always fills the width.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivetia.creatoragent.R
import com.brivetia.creatoragent.cards.CreditButton

@Composable
fun RemixAgentTopBar(
    onCloseClick: () -> Unit,
    onHelpClick: () -> Unit = {},
    onCreditClick: () -> Unit,
    modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        // Constant 34dp gap above the bar; it does not change with the screen or insets.
        Spacer(modifier = Modifier.height(34.dp))
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart) {
            // Padding comes before size, so the 20dp touch area sits inside 16dp padding, for a
            // 52dp square in total.
            IconButton(
                onClick = onCloseClick,
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(16.dp)
                    .size(20.dp)) {
                // A null contentDescription leaves these icons without a spoken label.
                Icon(
                    painter = painterResource(R.drawable.close_icon), contentDescription = null)
            }
            Row(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top) {
                // 8dp padding around a 22dp icon gives 38dp, inside the Row's own 8dp padding.
                IconButton(
                    onClick = onHelpClick,
                    modifier = Modifier
                        .padding(8.dp)
                        .size(22.dp)
                        .align(Alignment.CenterVertically)) {
                    Icon(
                        painter = painterResource(R.drawable.role__help_icon), contentDescription = null)
                }
                // The 1x15dp divider is drawn in a grey whose alpha byte 0x2A is about 16%
                // opacity.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(15.dp)
                        .align(Alignment.CenterVertically)
                        .background(Color(0x2AC9C9C9)))
                // Handler and modifier are passed by position, so they rely on CreditButton's
                // parameter order.
                CreditButton(
                    onCreditClick,
                    Modifier
                        .padding(8.dp)
                        .align(Alignment.CenterVertically))
            }
        }
    }
}
