/*
 * Shows one image slot as a 3:4 card with rounded corners, inside a padded box that spans the full
 * width. When there is no image URL it shows an upload card, and otherwise it shows a preview of
 * the image. SingleImageStatus picks the branch, and both branches use the same padding and card
 * size, so the slot keeps its size when it switches. The callbacks are passed straight through,
 * and onUpload reaches both branches.
 */
package com.brivetia.templatetool.composeui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

@Composable
fun SingleImageStatus(
    imageUrl: String?,
    isLoading: Boolean,
    onDelete: () -> Unit = {},
    onEdit: () -> Unit = {},
    onUpload: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // isNullOrEmpty counts both null and "" as no image, so an empty URL shows the upload card
    // instead of a broken preview.
    if (imageUrl.isNullOrEmpty()) {
        SingleImageUploadStatus(onUpload, modifier)
    } else {
        // imageUrl is smart-cast to String here because the branch above handled null.
        SingleImagePreviewStatus(imageUrl, isLoading, onDelete, onEdit, onUpload, modifier)
    }
}

@Composable
fun SingleImagePreviewStatus(
    imageUrl: String,
    isLoading: Boolean,
    onDelete: () -> Unit = {},
    onEdit: () -> Unit = {},
    onUpload: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp, vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // 3:4 card that fills the available height
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.75f),
            contentAlignment = Alignment.Center
        ) {
            // The callbacks are remapped: the loading flag becomes isSelected, a click deletes, a
            // long click edits and onReplace uploads. ContentScale.Fit keeps the whole image
            // visible and letterboxes any image that is not 3:4.
            SingleImageContent(
                imageUrl = imageUrl,
                isSelected = isLoading,
                onClick = onDelete,
                onLongClick = onEdit,
                onReplace = onUpload,
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(0.75f)
                    .clip(RoundedCornerShape(12.dp))
            )
        }
    }
}

@Composable
fun SingleImageUploadStatus(
    onUpload: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Unlike the preview's outer box, this one aligns its content TopCenter, so a card shorter
    // than the box sits at the top instead of the middle.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 50.dp, vertical = 16.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // 3:4 card that fills the available height
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .aspectRatio(0.75f),
            contentAlignment = Alignment.Center
        ) {
            // onUpload and the modifier are passed by position, so their order must match
            // ImageUploadCard's parameters.
            ImageUploadCard(
                onUpload,
                Modifier
                    .fillMaxSize()
                    .aspectRatio(0.75f)
                    .clip(RoundedCornerShape(12.dp))
            )
        }
    }
}
