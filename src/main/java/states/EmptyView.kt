/*
 * Draws a centred placeholder for an empty list: a fixed-size picture with an optional caption
 * below it.
 */
package states

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.R

/** Empty state of a list: the default empty picture, centred, with [emptyTxt] under it when given. */
@Composable
fun EmptyView(modifier: Modifier = Modifier, emptyTxt: String? = null) {
    // The caller's modifier sets the box's size, and the column is centred within whatever space
    // that gives.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // The picture has no content description and is always 120 dp square.
            Image(
                painter = painterResource(R.drawable.ic_default_empty),
                contentDescription = null,
                modifier = Modifier.size(120.dp)
            )
            // With emptyTxt null no Text is composed at all; an empty string still composes an
            // empty Text.
            emptyTxt?.let { Text(text = it, color = Color.White.copy(alpha = 0.6f), fontSize = 14.sp) }
        }
    }
}
