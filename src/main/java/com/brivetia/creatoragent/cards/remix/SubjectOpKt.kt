/*
 * Draws one subject tile: a remote image in a rounded, white-bordered frame, with a small round
 * action badge overhanging its top-end corner. The image is loaded with Coil and cropped to the
 * frame. Tapping the badge calls onActionClick, and the badge's icon and label follow the given
 * operation type.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.brivetia.creatortool.DrawableIds

/**
 * The tile is width wide (79dp by default) and always 110dp tall. The caller's modifier is applied
 * before the size, so it cannot override the fixed height.
 */
@Composable
fun SubjectOperation(
    type: SubjectOperationType,
    imageUrl: String,
    name: String,
    onActionClick: () -> Unit,
    onExtraAction: () -> Unit = {},
    width: Dp = 79.dp,
    modifier: Modifier = Modifier
) {
    // The outer and inner boxes both paint white at 0.08 alpha. Layered, they give about 0.15
    // opacity (1 - 0.92 × 0.92 ≈ 0.154).
    Box(
        modifier = modifier
            .width(width)
            .height(110.dp)
            .background(
                Color.White.copy(alpha = 0.08f),
                RoundedCornerShape(20.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The border and the image clip both use a 20dp radius, so the cropped image corners line
        // up with the 2dp white border.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(
                    Color.White.copy(alpha = 0.08f),
                    RoundedCornerShape(20.dp)
                )
                .border(
                    width = 2.dp,
                    Color.White,
                    RoundedCornerShape(20.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            val context = LocalContext.current.applicationContext
            // ContentScale.Crop fills the whole tile and cuts off any overflow. The name doubles
            // as the accessibility description.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = name,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(20.dp)),
                contentScale = ContentScale.Crop
            )
        }
        // Action badge overlapping the top-end corner
        Box(
            modifier = Modifier
                .size(24.dp)
                .align(Alignment.TopEnd)
                .offset(x = 8.dp, y = (-8).dp)
                .clickable { onActionClick() },
            contentAlignment = Alignment.Center
        ) {
            // The 1dp padding makes the black disc 22dp inside the 24dp badge. The badge box is
            // declared after the image, so it draws on top, and its offset moves it 8dp right and
            // 8dp up past the tile edge without changing the tile's layout size.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(1.dp)
                    .background(
                        Color.Black.copy(alpha = 0.8f),
                        CircleShape
                    )
            )
            // The painter, description and size each branch on type. Both branches give 24dp, so
            // the icon fills the whole badge over the 22dp disc.
            Icon(
                painter = when (type) {
                    SubjectOperationType.REPLACE -> painterResource(DrawableIds.ic_swap)
                    SubjectOperationType.DELETE -> painterResource(DrawableIds.ic_close_mark)
                },
                contentDescription = when (type) {
                    SubjectOperationType.REPLACE -> "Replace"
                    SubjectOperationType.DELETE -> "Delete"
                },
                modifier = Modifier.size(
                    when (type) {
                        SubjectOperationType.REPLACE -> 24.dp
                        SubjectOperationType.DELETE -> 24.dp
                    }
                ),
                tint = Color.White
            )
        }
    }
}
