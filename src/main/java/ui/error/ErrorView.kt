/*
 * Draws a centered error panel with a failure image, a message and a gradient retry button that
 * runs action when tapped. The outer Box fills the space it is given, and a fixed-width Column
 * stacks the parts vertically. Text defaults come from string resources.
 */
package ui.error

import app.resources.ColorResources
import app.resources.DrawableResources
import app.resources.StringResources
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The default texts are read from resources during composition. The default action does nothing,
 * so the retry button still takes clicks but has no effect.
 */
@Composable
fun ErrorView(
    modifier: Modifier = Modifier,
    message: String = stringResource(StringResources.home_error),
    retryText: String = stringResource(StringResources.home_retry),
    action: () -> Unit = { },
) {
    // fillMaxSize is added after the caller's modifier, so the panel centers inside whatever
    // bounds that modifier leaves.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The 255 dp width limits how wide the message can run before it wraps. Height follows the
        // content.
        Column(
            modifier = Modifier
                .width(255.dp)
                .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .width(180.dp)
                    .height(140.dp)
                    .align(alignment = Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center
            ) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(id = DrawableResources.ic_default_failure),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize()
                )
            }

            Spacer(modifier = Modifier.height(2.dp))
            // The message uses the resource color at 70% alpha and is inset 8 dp on each side
            // within the column width.
            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                color = colorResource(id = ColorResources.c_fffcfcfc).copy(alpha = .7f),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(16.dp))
            // The button is a Box of fixed 64 by 32 dp, whatever the length of retryText. The
            // gradient runs horizontally between the two color resources, with 8 dp rounded
            // corners.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(32.dp)
                    .background(
                        brush = Brush.horizontalGradient(
                            listOf(
                                colorResource(id = ColorResources.gradient_start),
                                colorResource(id = ColorResources.gradient_end)
                            )
                        ),
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable { action() },
                contentAlignment = Alignment.Center
            ) {
                // The text is black at every state and is not themed.
                Text(
                    text = retryText,
                    color = Color.Black,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
