/*
 * Shows a horizontal strip of selectable remix style thumbnails. RemixTransferCard builds a Coil
 * image loader, asks dataVm for the styles and re-checks the current selection whenever the style
 * list changes. It then hands layout to layoutStyleRow inside BoxWithConstraints. layoutStyleRow
 * sizes the row to choose its padding, and populateStyleItems emits one clickable tile per style.
 * The selected style is shared through uiVm.transferStyle, which tiles read to draw the border and
 * write when clicked, always matched by id.
 */
package com.brivetia.creatoragent.cards.remix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatoragent.vm.CreatorDataVm
import com.brivetia.creatoragent.vm.CreatorUiVm
import com.brivetia.model.subject.Styles
import com.brivetia.utils.ToastUtils

@Composable
internal fun BoxWithConstraintsScope.layoutStyleRow(
    dataVm: CreatorDataVm,
    itemWidth: Dp,
    spacing: Dp,
    edgePadding: Dp,
    uiVm: CreatorUiVm,
    imageLoader: ImageLoader
) {
    val count = dataVm.remixStyles.size
    // Total width of all tiles plus the gaps between them. For example, 3 styles at 88dp with 16dp
    // spacing give 88*3 + 16*2 = 296dp. With no styles, coerceAtLeast(0) stops the gap term from
    // going negative, so the width is 0.
    val rowWidth = itemWidth * count + spacing * (count - 1).coerceAtLeast(0)

    // Center the row when all items fit; otherwise fall back to the edge padding.
    val contentPadding = if (rowWidth < maxWidth) {
        // Splits the spare width evenly between the sides. For example, a 360dp maxWidth and a
        // 296dp row give 32dp on each side.
        val horizontal = (maxWidth - rowWidth) / 2
        PaddingValues(horizontal = horizontal, vertical = 0.dp)
    } else {
        PaddingValues(horizontal = edgePadding, vertical = 0.dp)
    }

    LazyRow(
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(spacing),
    ) {
        populateStyleItems(dataVm, uiVm, imageLoader)
    }
}

private fun androidx.compose.foundation.lazy.LazyListScope.populateStyleItems(
    dataVm: CreatorDataVm,
    uiVm: CreatorUiVm,
    imageLoader: ImageLoader
) {
    val styles = dataVm.remixStyles

    // The contentType lambda reads styles[it] but returns null, so every item shares the same
    // content type.
    items(
        styles.size,
        contentType = { styles[it]; null },
    ) { index ->
        val style = styles[index]

        // Tiles are matched by id rather than by instance, so the same tile stays selected after
        // the list is reloaded with new objects. A null transferStyle leaves no tile selected.
        val isSelected = uiVm.transferStyle?.id == style.id

        val itemModifier = Modifier
            .width(88.dp)
            .clip(RoundedCornerShape(12.dp))
            .then(
                if (isSelected) {
                    Modifier.border(
                        3.dp,
                        Color.White,
                        RoundedCornerShape(12.dp)
                    )
                } else Modifier
            )

        // Remembered per item so each tile keeps one interaction source across recompositions.
        // Passing indication = null below means a click shows no ripple; only the border moves.
        val interactionSource = remember { MutableInteractionSource() }
        Box(
            modifier = itemModifier.clickable(interactionSource = interactionSource, indication = null, onClick = {
                uiVm.transferStyle = dataVm.remixStyles[index]
            }),
            contentAlignment = Alignment.TopStart,
        ) {
            Image(
                painter = rememberAsyncImagePainter(
                    model = style.image_url,
                    imageLoader = imageLoader,
                ),
                contentDescription = style.name,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Name label pinned to the bottom-left, inset 5dp, on a translucent black backdrop so
            // the white text stays readable over any thumbnail.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 5.dp, end = 5.dp, bottom = 5.dp)
                    .background(
                        Color.Black.copy(alpha = 0.6f),
                        RoundedCornerShape(6.dp)
                    )
                    .padding(horizontal = 8.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = style.name,
                    color = Color.White,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

@Composable
fun RemixTransferCard(
    modifier: Modifier = Modifier,
    uiVm: CreatorUiVm = hiltViewModel(),
    dataVm: CreatorDataVm = hiltViewModel(),
) {
    val context = LocalContext.current

    // ImageDecoderDecoder makes Coil decode through the platform ImageDecoder, which also handles
    // animated images.
    val imageLoader = ImageLoader.Builder(context)
        .components(
            ComponentRegistry.Builder()
                .add(
                    ImageDecoderDecoder.Factory()
                )
                .build()
        )
        .build()

    dataVm.getRemixStyles()

    val styles = dataVm.remixStyles

    // Keyed on the style list, so the check runs again each time the list reference changes.
    // Nothing happens while the list is empty.
    LaunchedEffect(styles) {
        if (dataVm.remixStyles.isNotEmpty()) {

            // Only runs when a style is already selected. It swaps in the matching instance from
            // the new list by id. If no style in the new list has that id, it shows the
            // not-available toast and leaves the old selection in place.
            uiVm.transferStyle?.id?.let { currentId ->
                dataVm.remixStyles.find { it.id == currentId }
                    ?.let { uiVm.transferStyle = it }
                    ?: ToastUtils.helper.show(context.getString(CreatorAgentStrings.vidu_creator_style_no_available))
            }
        }
    }

    val imageWidth = 88.dp
    val imageSpacing = 16.dp
    val edgePadding = 16.dp

    // BoxWithConstraints provides the maxWidth that layoutStyleRow uses for centering. The fixed
    // 154dp height minus 24dp of vertical padding leaves 130dp for the row.
    BoxWithConstraints(
        modifier = modifier
            .height(154.dp)
            .padding(top = 10.dp, bottom = 14.dp),
    ) {
        layoutStyleRow(
            dataVm = dataVm,
            itemWidth = imageWidth,
            spacing = imageSpacing,
            edgePadding = edgePadding,
            uiVm = uiVm,
            imageLoader = imageLoader,
        )
    }
}
