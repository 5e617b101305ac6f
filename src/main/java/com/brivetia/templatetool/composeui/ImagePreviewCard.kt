package com.brivetia.templatetool.composeui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import com.brivetia.templatetool.DrawableIds

/**
 * An input picture of the template tool with its crop, mirror and replace icons. [isSelected]
 * draws the picture mirrored; [onClick] crops, [onLongClick] mirrors and [onReplace] picks another
 * picture.
 */
@Composable
fun SingleImageContent(
    imageUrl: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    onReplace: () -> Unit,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Box(modifier = modifier.background(Color(0xFF1C1C1E))) {
        Image(
            painter = rememberAsyncImagePainter(imageUrl),
            contentDescription = null,
            contentScale = contentScale,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer { scaleX = if (isSelected) -1f else 1f }
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            PreviewIcon(DrawableIds.ic_crop, "裁剪", onClick)
            PreviewIcon(DrawableIds.ic_mirror, "镜像翻转", onLongClick)
            PreviewIcon(DrawableIds.ic_replace, "替换", onReplace)
        }
    }
}

@Composable
private fun PreviewIcon(iconRes: Int, description: String, onClick: () -> Unit) {
    Icon(
        painter = painterResource(iconRes),
        contentDescription = description,
        tint = Color.White,
        modifier = Modifier
            .size(32.dp)
            .clickable { onClick() }
    )
}

/** The empty picture card; a tap picks a picture. */
@Composable
fun ImageUploadCard(onUpload: () -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .background(Color(0xFF1C1C1E))
            .border(1.dp, Color(0xFF48484A), RoundedCornerShape(12.dp))
            .clickable { onUpload() },
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(DrawableIds.icsvg_upload),
            contentDescription = "上传",
            modifier = Modifier.size(48.dp)
        )
    }
}

/** An empty slot of the two-picture layout; a tap picks a picture. */
@Composable
fun EmptyImagePlaceholder(onReplace: () -> Unit, modifier: Modifier = Modifier) {
    ImageUploadCard(onReplace, modifier.clip(RoundedCornerShape(12.dp)))
}

/**
 * The create button: [mCost] credits beside [text]. It takes clicks only with a picture and while
 * no task is being created ([isLoading] shows a spinner instead).
 */
@Composable
fun TemplateCreateButtonContent(
    mCost: Int?,
    hasImage: Boolean,
    onCreate: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    text: String,
) {
    val enabled = hasImage && !isLoading
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(24.dp))
            .background(if (enabled) Color(0xFF009BFF) else Color(0xFF3A3A3C))
            .clickable(enabled = enabled) { onCreate() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isLoading) {
            CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(20.dp))
        } else {
            Text(text = text, color = if (enabled) Color.White else Color(0xFF8E8E93), fontSize = 16.sp)
            if (mCost != null) {
                Spacer(modifier = Modifier.width(8.dp))
                Image(painter = painterResource(DrawableIds.icsvg_points), contentDescription = null, modifier = Modifier.size(16.dp))
                Text(text = mCost.toString(), color = if (enabled) Color.White else Color(0xFF8E8E93), fontSize = 14.sp)
            }
        }
    }
}
