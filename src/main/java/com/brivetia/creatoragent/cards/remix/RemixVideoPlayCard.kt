/*
 * Lays out the remix agent's preview area inside the width it is given. It works out a player
 * height from the measured maximum height, and it can switch the content column into scrolling.
 * When the first selected preview has an image URL, that image is drawn blurred and darkened
 * behind everything. A centered column then shows the video player inside a rounded frame, and
 * taps anywhere in the column go to onAreaClick. The top bar is placed last, so it draws over the
 * backdrop and the column.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import com.brivetia.creatoragent.vm.CreatorUiVm

@Composable
fun RemixAgentContentArea(
    vm: CreatorUiVm,
    index: Int = 0,
    onAreaClick: () -> Unit,
    onCloseClick: () -> Unit,
    onHelpClick: () -> Unit,
    onCreditClick: () -> Unit,
    modifier: Modifier = Modifier
) = BoxWithConstraints(modifier.fillMaxWidth()) {
    val reservedVerticalSpace = 80.dp
    // The 80dp reserve is taken from the measured height: a maxHeight of 300dp gives 220dp for the
    // player with no scrolling, while 180dp gives 100dp, which falls back to 130dp with scrolling.
    val availableHeight = maxHeight - reservedVerticalSpace
    // Below the minimum player height, keep the minimum and let the column scroll instead.
    val (playerHeight, needsScroll) = if (availableHeight >= 130.dp) {
        availableHeight to false
    } else {
        130.dp to true
    }
    // Width follows from height by a fixed factor, so a 220dp player is about 123dp wide and the
    // 130dp minimum is about 73dp wide.
    val playerWidth = playerHeight * 0.5598086f
    val scrollState = androidx.compose.foundation.rememberScrollState()

    // When scrolling is needed, scroll to the end so the player is fully visible.
    LaunchedEffect(needsScroll, scrollState.maxValue) {
        // The effect is keyed on maxValue, so it runs again once layout sets the scroll range; the
        // guard skips the scroll while that range is still zero.
        if (needsScroll && scrollState.maxValue > 0) {
            scrollState.scrollTo(scrollState.maxValue)
        }
    }

    // Only the first preview is used, and a null list, an empty list or a blank URL all leave out
    // the backdrop.
    val coverUrl = vm.selectedPreviews?.firstOrNull()?.imageUrl
    if (!coverUrl.isNullOrBlank()) {
        val context = LocalContext.current
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = ImageRequest.Builder(context.applicationContext)
                    .data(coverUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .blur(40.dp),
                contentScale = ContentScale.Crop
            )
            // The overlay goes from 40% black at the top to solid black at the bottom, drawn over
            // the blurred image.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Black.copy(alpha = 0.40f),
                                Color.Black
                            )
                        )
                    )
            )
        }
    }

    // The interaction source is remembered so it stays the same across recompositions, and a null
    // indication means a tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The scroll modifier is added only when needsScroll is true, so at heights that fit, the
    // Arrangement.Center placement is not tied to a scrolling container.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 52.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onAreaClick
            )
            .then(
                if (needsScroll) Modifier.verticalScroll(scrollState) else Modifier
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(Modifier.size(width = 0.dp, height = 35.dp))
        Box(
            modifier = Modifier
                .width(playerWidth)
                .height(playerHeight)
                .background(Color(0xFF2A2A2A), RoundedCornerShape(24.dp))
                .border(
                    width = 1.dp,
                    color = Color.White.copy(alpha = 0.16f),
                    shape = RoundedCornerShape(24.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The clip uses the same 24dp corner shape as the frame's background and border, so
            // the video stays inside the rounded corners.
            RemixVideoPlayer(
                videoUrl = vm.getVideoUrl(),
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(24.dp))
            )
        }
    }

    // Because it is placed after the column, the top bar receives touches before the column's
    // click handler does.
    RemixAgentTopBar(
        onCloseClick = onCloseClick,
        onHelpClick = onHelpClick,
        onCreditClick = onCreditClick,
        modifier = Modifier.fillMaxSize()
    )
}
