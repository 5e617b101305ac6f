package ui.error

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.resources.ColorResources
import app.resources.StringResources
import com.brivetia.base.ui.BaseUiResources

/**
 * A loading component that displays a rotating loading animation along with a text message.
 *
 * It always fills the available size of its parent and centers a rounded box holding a
 * continuously rotating loading icon with a text message below it.
 *
 * @param modifier A [Modifier] for the layout of the component. The component always applies
 * fillMaxSize on top of it.
 * @param text The text message to be displayed below the loading icon. It defaults to the
 * localized p_loading string resource.
 * @param showMask Determines whether a semi-transparent black background, which also consumes
 * clicks, is drawn behind the loading box.
 */
@Composable
fun LoadingView(
    modifier: Modifier = Modifier, // Default modifier for the component
    text: String = stringResource(StringResources.p_loading), // Default loading text
    showMask: Boolean = true,
) {
    // fillMaxSize is chained after the caller's modifier, so the component always takes the full
    // size its parent allows.
    Box(
        modifier = modifier
            .fillMaxSize()
            .then(
                if (showMask) {
                    // This interaction source is remembered only while showMask is true and serves
                    // only the mask's clickable.
                    val interaction = remember { MutableInteractionSource() }
                    // The empty click handler consumes taps on the half-transparent black mask, so
                    // content underneath cannot be clicked while loading; indication = null shows
                    // no ripple.
                    Modifier.background(Color.Black.copy(alpha = 0.5f))
                        .clickable(interactionSource = interaction, indication = null) {}
                } else {
                    // Without the mask nothing is drawn and no click handler is added here.
                    Modifier
                }
            ),
        contentAlignment = Alignment.Center // Center the content
    ) {
        // Loading container
        Box(
            modifier = Modifier
                .size(width = 91.dp, height = 92.dp) // Size of the loading box
                .background(
                    colorResource(id = ColorResources.c_e5393847), // Background color for the loading box
                    shape = RoundedCornerShape(12.dp) // Rounded corners for the box
                ),
            contentAlignment = Alignment.Center // Center the content within the loading box
        ) {
            // The 24 dp icon, 4 dp gap and text are stacked and centered inside the 91 by 92 dp
            // box.
            Column(
                verticalArrangement = Arrangement.Center, // Center align the items
                horizontalAlignment = Alignment.CenterHorizontally // Center align horizontally
            ) {
                // Loading icon
                RotatingImageLoading(
                    modifier = Modifier.size(24.dp), // Size of the loading icon
                    resId = BaseUiResources.icsvg_loading, // Resource ID for the loading icon
                    color = Color.White
                )

                // Spacer for vertical space between icon and text
                Spacer(modifier = Modifier.height(4.dp))

                // Loading text
                Text(
                    text = text, // The displayed text
                    color = colorResource(id = ColorResources.white), // Color of the text
                    fontSize = 14.sp, // Font size for the text
                    fontWeight = FontWeight.Normal // Font weight of the text
                )
            }
        }
    }
}

/**
 * Draws the drawable resId spinning endlessly, optionally tinted with color.
 */
@Composable
fun RotatingImageLoading(
    modifier: Modifier = Modifier,
    resId: Int,
    color: Color? = null
) {
    // One linear turn from 0 to 360 degrees every 1000 ms at constant speed. 360 and 0 are the
    // same orientation, so the restart shows no visible jump.
    val infiniteTransition = rememberInfiniteTransition(label = "rotate")

    // Rotation animation from 0 to 360 degrees, repeating indefinitely
    val angle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1000,
                delayMillis = 0,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "angle"
    )

    // Convert Int res id to Painter
    val painter = painterResource(resId)

    // Rotation is applied in graphicsLayer at draw time, so the layout size given by modifier
    // never changes while spinning. A null color applies no tint, keeping the painter's own
    // colors.
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier.graphicsLayer(rotationZ = angle),
        colorFilter = color?.let { ColorFilter.tint(it) }
    )
}
