/*
 * Draws the empty-preview card: a fixed 375 by 300 dp clickable box with a looping Lottie
 * animation near the centre and an "add subject" pill near the bottom. PreviewEmpty owns all sizes
 * and colours as local values, and createLottieView builds and starts the animation view that
 * AndroidView hosts. Any tap inside the card, including on the pill, calls the single onClick
 * callback.
 */
package previews

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.creatortool.DrawableIds

/**
 * Creates a LottieAnimationView configured for the empty preview animation.
 */
fun createLottieView(context: Context): LottieAnimationView {
    // AndroidView calls this factory once, when the view is first created, so the animation is set
    // up and started once rather than on every recomposition.
    return LottieAnimationView(context).apply {
        // The name is looked up as a file in the app's assets, not as a raw resource id.
        setAnimation("empty_preview.json")
        // INFINITE makes the animation loop with no end; without it the animation plays once and
        // stops on its last frame.
        repeatCount = LottieDrawable.INFINITE
        playAnimation()
    }
}

/**
 * Empty preview state: a looping Lottie animation with an "add subject" row
 * at the bottom. The whole area is clickable.
 *
 * Composition: Box → [Lottie AnimationView + add-subject row]
 */
@Composable
fun PreviewEmpty(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Preview size
    val cardWidth = 375.dp
    // The card is a fixed size no matter what the caller passes in.
    val cardHeight = 300.dp

    // Lottie image size and vertical offset
    val lottieWidth = 236.dp
    // Only the ratio with lottieWidth is used: 236 / 164 is about 1.44, so at 236 dp wide the view
    // is about 164 dp tall.
    val lottieHeight = 164.dp
    // Offsets move only where content is drawn, not its layout slot, so the animation is still
    // centred in the 300 dp card and then drawn 30 dp higher.
    val lottieYOffset = (-30).dp
    
    // Row layout
    val rowVOffset = (-60).dp
    // The 8 dp vertical padding leaves 35 - 16 = 19 dp of content height for the 18 dp icon and
    // the text line.
    val rowHeight = 35.dp
    val rowCornerRadius = 20.dp
    // ARGB literals: both are white, the background at alpha 0x1A (about 10%) and the border at
    // alpha 0x66 (about 40%).
    val rowBgColor = Color(0x1AFFFFFF)
    val rowBorderColor = Color(0x66FFFFFF)
    val rowBorderWidth = 1.dp
    val rowPadding = 8.dp
    val gap = 6.dp
    val addIconSize = 18.dp
    val textSize = 12.sp
    
    // clickable sits on the outer box, so the pill has no separate handler and taps on it reach
    // onClick too.
    Box(
        modifier = modifier
            .size(width = cardWidth, height = cardHeight)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        // Lottie animation (centered, offset up)
        AndroidView(
            factory = { context -> createLottieView(context) },
            modifier = Modifier
                .width(lottieWidth)
                .aspectRatio(lottieWidth / lottieHeight)
                .offset(y = lottieYOffset)
        )
        
        // Add-subject row (bottom center)
        Row(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = rowVOffset)
                .height(rowHeight)
                .background(rowBgColor, RoundedCornerShape(rowCornerRadius))
                .border(rowBorderWidth, rowBorderColor, RoundedCornerShape(rowCornerRadius))
                .padding(horizontal = rowPadding, vertical = rowPadding),
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Add icon
            Box(
                modifier = Modifier
                    .size(addIconSize)
                    .background(Color.Transparent),
                contentAlignment = Alignment.Center,
            ) {
                // The content description is null because the label text next to it already names
                // the action.
                Icon(
                    painter = painterResource(id = DrawableIds.c_ic_add_img),
                    contentDescription = null,
                    modifier = Modifier.size(addIconSize),
                    tint = Color.White,
                )
            }
            
            // Add-subject label
            Text(
                text = stringResource(CreatorAgentStrings.c_preview_empty_add_subject),
                color = Color.White,
                fontSize = textSize,
                fontWeight = FontWeight.Normal,
                lineHeight = 19.2.sp,
            )
        }
    }
}
