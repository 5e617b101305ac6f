/*
 * A full-screen scrim of 60% black with a text line over an image, stacked at the bottom and
 * centered. A tap anywhere, on the text and image too, calls onBackgroundClick, and the caller
 * removes the guide.
 */
package com.brivetia.creatoragent.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivetia.creatoragent.CreatorAgentStrings

/**
 * First-time guide over the subject dialog pointing at the image upload button; a tap anywhere
 * closes it.
 */
@Composable
fun SubjectPicUploadGuideDialogContent(onBackgroundClick: () -> Unit) {
    // clickable comes before padding, so the whole screen takes taps while the padding only lifts
    // the content by 96dp. The children sit 8dp apart, packed toward the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .clickable(onClick = onBackgroundClick)
            .padding(bottom = 96.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = stringResource(CreatorAgentStrings.vidu_creator_agent_guide_image_upload), color = Color.White)
        // No content description is set, because the text above carries the message.
        Image(painter = painterResource(com.brivetia.R.drawable.pic_subject_upload_guide), contentDescription = null)
    }
}
