/*
 * Shows a scrollable card of mention subjects, one row per unique image URL, each with a circular
 * avatar, an "@" prefix and the name. MentionSubjectListCard hosts a LazyColumn whose items come
 * from populateSubjectList. That function removes repeated URLs before creating the rows. Each row
 * is drawn by SubjectPreviewRow, and tapping it calls the subject's own onClick.
 */
package com.brivetia.creatoragent.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import mention.SubjectPreviewData

@Composable
fun MentionSubjectListCard(subjects: List<SubjectPreviewData>, modifier: Modifier = Modifier) {
    // Remembered across recompositions so the scroll position survives; only the LazyColumn reads
    // it.
    val state = rememberLazyListState()
    androidx.compose.foundation.layout.Box(modifier = modifier.fillMaxWidth().padding(16.dp), contentAlignment = androidx.compose.ui.Alignment.TopStart) {
        // With 40dp rows and 16dp gaps, five rows need 5*40 + 4*16 = 264dp and fit; six need
        // 320dp, so the list stops at 290dp and scrolls.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().heightIn(max = 290.dp),
            state = state,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            populateSubjectList(subjects, this)
        }

        // Declared after the list, so it is drawn on top of the list's end edge; it reads no
        // scroll state and does not move.
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.align(androidx.compose.ui.Alignment.CenterEnd)
                .padding(end = 8.dp)
                .width(4.dp)
                .heightIn(max = 290.dp)
                .background(Color.White.copy(alpha = 0.16f), RoundedCornerShape(100.dp))
        )
    }
}

private fun populateSubjectList(list: List<SubjectPreviewData>, scope: androidx.compose.foundation.lazy.LazyListScope) {
    // Skip subjects whose image URL is already listed.
    val seen = HashSet<String>()
    // The first item for each URL is kept and input order is preserved, so URLs a, b, a give rows
    // a, b.
    val unique = ArrayList<SubjectPreviewData>()
    for (item in list) {
        if (seen.add(item.imgUrl)) {
            unique.add(item)
        }
    }
    // Rows are addressed by index with no stable key, so item identity follows position; a null
    // contentType puts every row in one shared type.
    scope.items(unique.size, contentType = { null }) { index -> SubjectPreview(unique[index]) }
}

@Composable
private fun SubjectPreview(subject: SubjectPreviewData, modifier: Modifier = Modifier) {
    // The subject's onClick is the row's click callback.
    SubjectPreviewRow(subject.imgUrl, subject.name, subject.onClick, modifier)
}

@Composable
fun SubjectPreviewRow(imageUrl: String, subjectName: String, callback: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().height(40.dp).clickable { onSubjectClicked(callback) },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
    ) {
        androidx.compose.foundation.layout.Box(
            modifier = Modifier.size(40.dp)
                .background(Color.White.copy(alpha = 0.08f), CircleShape)
                .border(0.83f.dp, Color.White.copy(alpha = 0.08f), CircleShape),
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            // The request is built with the application context; Crop scales the image to fill the
            // 40dp circle, cutting off any overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current.applicationContext).data(imageUrl).crossfade(true).build(),
                contentDescription = subjectName,
                modifier = Modifier.size(40.dp).clip(CircleShape),
                contentScale = ContentScale.Crop
            )
        }

        Row(
            modifier = Modifier.height(20.dp).background(Color.Transparent, RoundedCornerShape(8.dp)),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            // The line height is 14 * 1.4 = 19.6sp, which fits inside the 20dp-high row.
            Text(text = "@", color = Color.White.copy(alpha = 0.4f), fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = (14 * 1.4).sp)
            Text(text = subjectName, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = (14 * 1.4).sp, maxLines = 1)
        }
    }
}

private fun onSubjectClicked(callback: () -> Unit) {
    // Runs the caller's lambda on the click; the row itself keeps no selection state.
    callback.invoke()
}
