/*
 * Shows two image slots side by side, each filled with a selectable image when its string is
 * present or with an empty placeholder when it is null. Each slot sends its clicks, long clicks
 * and replace requests to the callbacks for its own side. No state is held here, so selection and
 * image values come from the caller.
 */
package com.brivetia.templatetool.composeui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
public fun TwoImageStatus(
    leftText: String? = null,
    rightText: String? = null,
    leftSelected: Boolean = false,
    rightSelected: Boolean = false,
    onLeftClick: () -> Unit = {},
    onLeftLongClick: () -> Unit = {},
    onReplaceLeft: () -> Unit,
    onRightClick: () -> Unit = {},
    onRightLongClick: () -> Unit = {},
    onReplaceRight: () -> Unit,
    modifier: Modifier = Modifier
) {
    // screenWidthDp is a whole number of dp, so on a 360dp-wide screen this gives 360dp and the
    // slot width works out to (360 - 32 - 8) / 2 = 160dp.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val horizontalPadding = 16.dp
    val spacing = 8.dp
    // Width of one image slot: screen width minus both paddings and the spacing, halved
    val itemWidth = (screenWidth - horizontalPadding * 2 - spacing) / 2
    Row(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Equal weights split the row's inner width evenly between the two boxes, while the height
        // stays fixed at 368dp whatever the screen size.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(368.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Only null selects the placeholder, and both branches receive onReplaceLeft, so a
            // replace action exists whether or not the slot has an image.
            if (leftText != null) {
                SingleImageContent(
                    imageUrl = leftText,
                    isSelected = leftSelected,
                    onClick = onLeftClick,
                    onLongClick = { onLeftLongClick() },
                    onReplace = onReplaceLeft,
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Inside
                )
            } else {
                EmptyImagePlaceholder(
                    onReplace = onReplaceLeft,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
        Box(
            modifier = Modifier
                .weight(1f)
                .height(368.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Unlike the left slot, this image is given no rounded-corner clip.
            if (rightText != null) {
                SingleImageContent(
                    imageUrl = rightText,
                    isSelected = rightSelected,
                    onClick = onRightClick,
                    onLongClick = { onRightLongClick() },
                    onReplace = onReplaceRight,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Inside
                )
            } else {
                // The right placeholder also uses the right-side replace callback, which keeps
                // replacement requests tied to the slot they came from.
                EmptyImagePlaceholder(
                    onReplace = onReplaceRight,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}
