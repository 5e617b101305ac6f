/*
 * Shows a tappable, dismissible banner that opens a URL and exposes two callbacks. Tapping the
 * card first calls openUrlInBrowser and then onCardClick. Tapping the close icon only logs and
 * calls onClose. openUrlInBrowser sends an ACTION_VIEW intent for non-blank URLs, and it logs
 * failures instead of throwing them.
 */
package com.brivetia.creatoragent.cards

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivetia.R
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.log.VLog
import com.brivetia.utils.AppInitializer

/**
 * 网络提示卡片
 * @param url 要打开的网页URL
 * @param onCardClick 卡片点击回调
 * @param onClose 关闭按钮点击回调
 * @param modifier Modifier
 */
@Composable
fun WebAlert(
    url: String,
    onCardClick: () -> Unit = {},
    onClose: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val bodyTextStyle = TextStyle(
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
        lineHeight = 19.6.sp,
    )
    // The caller's modifier is applied first. The 16dp outer padding sits outside the background,
    // so it acts as a margin. Clipping before clickable keeps the ripple inside the rounded
    // corners. The inner padding comes after clickable, so the whole tinted area responds to taps.
    Row(
        modifier = Modifier
            .then(modifier)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
            .background(
                color = Color.White.copy(alpha = 0.16f),
                shape = RoundedCornerShape(10.dp)
            )
            .border(1.dp, Color.White.copy(alpha = 0.2f), RoundedCornerShape(10.dp))
            .clip(RoundedCornerShape(10.dp))
            .clickable {
                // The URL is opened before onCardClick. openUrlInBrowser swallows its own errors,
                // so the callback still runs when opening fails.
                openUrlInBrowser(context, url)
                onCardClick.invoke()
            }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The warning icon appears only when isDomestic() returns true. Otherwise the row holds
        // just the text and the close icon.
        if (AppInitializer.instance.isDomestic()) {
            Icon(
                painter = painterResource(R.drawable.common_ic_warn),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
        }

        // weight(1f) gives the text all leftover width, which keeps the close icon pinned to the
        // right edge.
        Text(
            text = stringResource(CreatorAgentStrings.vidu_creator_agent_web_alert_search_placeholder),
            style = bodyTextStyle,
            modifier = Modifier.weight(1f)
        )

        // This inner clickable consumes taps on the icon, so they do not trigger the card's click.
        // Its indication is null, so it shows no ripple. padding(5dp) after size(20dp) draws a
        // 10dp glyph inside a 20dp touch area.
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = "关闭",
            modifier = Modifier
                .size(20.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    VLog.d("WebAlertCard", "点击关闭按钮")
                    onClose.invoke()
                }
                .padding(5.dp),
            tint = Color.White
        )
    }
}

/**
 * 在浏览器中打开URL
 * @param context Context
 * @param url 要打开的URL
 */
fun openUrlInBrowser(context: Context, url: String) {
    try {
        // isBlank is true for empty or whitespace-only strings. In that case only a warning is
        // logged and no intent is sent.
        if (!url.isBlank()) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
            VLog.d("WebAlertCard", "Opening URL in browser: $url")
        } else {
            VLog.w("WebAlertCard", "URL is blank, cannot open browser")
        }
    } catch (e: Exception) {
        // Exceptions from parsing or startActivity end here, such as ActivityNotFoundException
        // when no app handles the URI. The caller never sees the failure.
        VLog.e("WebAlertCard", "Failed to open URL in browser: $url", e)
    }
}
