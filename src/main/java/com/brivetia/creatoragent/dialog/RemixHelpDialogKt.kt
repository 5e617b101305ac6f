/*
 * Shows a bottom-anchored help dialog for one of four remix modes, chosen by the integer type 0 to
 * 3, each with its own title, subtitle, looping asset video and an illustration that overlaps the
 * video's lower edge. RemixHelpDialog hosts the content in a full-width Dialog and records in
 * UserSessionStore that the help for that type was shown. RemixHelpDialogContent stacks a blurred,
 * darkened background under a content column inside DraggableBottomSheetContainer. The close icon
 * in Title and ExpirenceButton both call the requestClose lambda handed out by that container, not
 * onClose directly. Any other type falls back to the replace texts and video, but shows no
 * illustration and records nothing.
 */
package com.brivetia.creatoragent.dialog

import app.resources.ColorResources

import android.graphics.Bitmap
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.kongzue.dialogx.R
import com.brivetia.creatoragent.AppResources
import com.brivetia.creatoragent.CreatorAgentStrings
import com.brivetia.utils.UserSessionStore
import com.brivetia.video.CommonVideoPlay

/**
 * Remix Help Dialog
 *
 * 使用 Dialog 渲染底部弹起的 Compose 内容：
 * - 顶部：Title + 关闭
 * - 中部：说明文案 + 演示视频 + 示意图
 * - 底部：ExpirenceButton
 */
@Composable
fun RemixHelpDialog(
    refBitmap: Bitmap? = null,
    type: Int,
    onClose: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // usePlatformDefaultWidth = false lets the sheet span the full window width, and
    // decorFitsSystemWindows = false lets it draw behind the system bars, which is why the content
    // column below pads itself by the navigation bar inset. A back press and a tap outside both go
    // to onClose.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The same onClose is passed on, wrapped in a new lambda, so the container's close path
        // and the Dialog's dismiss path both end in the caller's callback.
        RemixHelpDialogContent(refBitmap = refBitmap, type = type, onClose = { onClose() }, modifier = modifier)

        // 按类型标记帮助弹窗已展示
        when (type) {
            // Each type has its own shown flag; the when has no else branch, so a type outside 0
            // to 3 marks nothing. These calls sit in the Dialog's composable content, so they run
            // each time that content composes, not only on first display.
            0 -> UserSessionStore.markRemixReplaceHelpShown()
            1 -> UserSessionStore.markRemixAddHelpShown()
            2 -> UserSessionStore.markRemixExtendHelpShown()
            3 -> UserSessionStore.markRemixTransferHelpShown()
        }
    }
}

@Composable
private fun RemixHelpDialogContent(
    refBitmap: Bitmap?,
    type: Int,
    onClose: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The header slot is left empty. The trailing lambda receives requestClose from the container,
    // and both the close icon and the button use it, so a close always goes through the container
    // first.
    DraggableBottomSheetContainer(
        onClose = onClose,
        modifier = modifier,
        cornerRadius = 24.dp,
        header = {}
    ) { requestClose ->

        Box(modifier = Modifier) {
            // matchParentSize sizes this background layer to the outer Box after the Column has
            // been measured, so the layer never changes the sheet's height. Its 24 dp top corners
            // match the container's cornerRadius.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .clip(
                        RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
            ) {
                //Box 背景
                refBitmap?.let {
                    // Image returns Unit, so let yields a non-null value whenever refBitmap
                    // exists, and the elvis fallback runs only when refBitmap is null. Either way
                    // the picture is cropped to fill the layer and blurred by 40 dp.
                    Image(
                        bitmap = refBitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxSize()
                            .blur(radius = 40.dp),
                        contentScale = ContentScale.Crop,
                    )
                } ?: Image(
                    painter = painterResource(id = AppResources.pic_remix_dialog_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .blur(radius = 40.dp),
                    contentScale = ContentScale.Crop,
                )
                // Drawn after the image and therefore on top of it, this gradient darkens the
                // background from half-transparent black at the top to opaque black at the bottom,
                // keeping the white text readable over any bitmap.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(Color.Black.copy(alpha = 0.5f), Color.Black)
                            )
                        )
                )
            }
            //内容区
            val navigationBarHeight = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            // The bottom padding comes before clip and background in the chain, so the tinted
            // background stops above the navigation bar while the gradient layer behind it still
            // fills that strip.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(bottom = navigationBarHeight)
                    .clip(
                        RoundedCornerShape(
                            topStart = 24.dp,
                            topEnd = 24.dp,
                            bottomEnd = 0.dp,
                            bottomStart = 0.dp
                        )
                    )
                    .background(
                        color = colorResource(id = ColorResources.trans15Black)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.size(width = 0.dp, height = 6.dp))
                Title(
                    type = type,
                    onClose = requestClose,
                    modifier = Modifier.fillMaxWidth()
                )
                // The subtitle follows the same type mapping as the video and title; any unknown
                // type shows the replace subtitle.
                val tips = when (type) {
                    0 -> CreatorAgentStrings.vidu_creator_replace_ref_subtitle
                    1 -> CreatorAgentStrings.vidu_creator_add_ref_subtitle
                    2 -> CreatorAgentStrings.vidu_creator_extend_subtitle
                    3 -> CreatorAgentStrings.vidu_creator_agent_dialog_transfer
                    else -> CreatorAgentStrings.vidu_creator_replace_ref_subtitle
                }

                Text(
                    text = stringResource(
                        tips
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    color = colorResource(id = R.color.white60),
                )
                Spacer(modifier = Modifier.size(width = 0.dp, height = 32.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally

                ) {
                    val videoPath = when (type) {
                        0 -> "video/remix_ref_replace.mp4"
                        1 -> "video/remix_ref_add.mp4"
                        2 -> "video/remix_extends.mp4"
                        3 -> "video/remix_transfer.mp4"
                        else -> "video/remix_ref_replace.mp4"
                    }

                    val density = LocalDensity.current
                    // Outline.setRoundRect takes pixels, so the 12 dp radius is converted here; at
                    // a density of 3 it becomes 36f.
                    val videoRadius = with(density) { 12.dp.toPx() }
                    Box(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The factory runs only when the view is first created, so videoPath and
                        // videoRadius are captured at that moment. With no update block, a later
                        // change of type does not change the playing video. The width is 42 dp
                        // narrower on each side, and the height follows from 16:9: on a 360 dp
                        // wide sheet the video is 276 dp wide and 155.25 dp tall.
                        AndroidView(
                            factory = { context ->
                                CommonVideoPlay(context).apply {
                                    disabledUseController()
                                    setRepeatMode(1)
                                    setClipToOutline(true)
                                    // getOutline reads view.width and view.height when the outline
                                    // is built, so the rounded rectangle follows the view's
                                    // measured size. setClipToOutline(true) above makes the video
                                    // pixels clip to it.
                                    outlineProvider = object : ViewOutlineProvider() {
                                        override fun getOutline(view: View, outline: Outline) {
                                            outline.setRoundRect(
                                                0, 0, view.width, view.height,
                                                videoRadius
                                            )
                                        }
                                    }
                                    play("asset:///$videoPath")
                                }
                            },
                            modifier = Modifier.fillMaxWidth().padding(start = 42.dp, end = 42.dp).aspectRatio(16f / 9f)
                        )

                        // Each overlay is aligned to the bottom center of the video Box and pushed
                        // down 46 dp. offset moves only the drawing, not the layout size, so the
                        // overhang does not push later content down. For type 2 the 76 dp tall box
                        // overlaps the video by 30 dp and hangs 46 dp below it; the 70 dp spacer
                        // further down leaves a 24 dp gap to the button.
                        when (type) {
                            2 -> {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .height(height = 76.dp)
                                        .offset(y = 46.dp)
                                        .padding(start = 58.dp, end = 58.dp)
                                        .clip(RoundedCornerShape(size = 10.dp))
                                        .background(color = colorResource(id = R.color.black80))
                                        .border(
                                            width = 1.dp,
                                            color = colorResource(id = R.color.white40),
                                            shape = RoundedCornerShape(size = 10.dp)
                                        )
                                ) {
                                    // The cursor alpha goes from 1 to 0 over 1000 ms and then
                                    // back, so one full blink takes 2 seconds and repeats for as
                                    // long as the box is composed.
                                    val infiniteTransition =
                                        rememberInfiniteTransition(label = "cursor_blink")
                                    val cursorAlpha by infiniteTransition.animateFloat(
                                        initialValue = 1f,
                                        targetValue = 0f,
                                        animationSpec = infiniteRepeatable(
                                            animation = tween(
                                                durationMillis = 1000
                                            ),
                                            repeatMode = RepeatMode.Reverse
                                        ),
                                        label = "cursor_alpha"
                                    )

                                    val tipsBlend = stringResource(
                                        CreatorAgentStrings.vidu_creator_extends_tips,
                                    )
                                    // The placeholder id "cursor" must match the key in the
                                    // inlineContent map below, or the cursor will not render;
                                    // "[cursor]" is the alternate text used in its place.
                                    val inlineTextContent = buildAnnotatedString {
                                        append(tipsBlend)
                                        appendInlineContent("cursor", "[cursor]")
                                    }
                                    // The placeholder reserves 6 sp by 19 sp, and the cursor box
                                    // inside uses 4 dp of start padding plus a 2 dp bar, so the
                                    // bar fills the reserved width exactly at a font scale of 1.
                                    Text(
                                        text = inlineTextContent, modifier = Modifier.padding(
                                            start = 12.dp,
                                            top = 8.dp,
                                            end = 12.dp
                                        ),
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        inlineContent = mapOf(
                                            "cursor" to InlineTextContent(
                                                Placeholder(
                                                    width = 6.sp,
                                                    height = 19.sp,
                                                    placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                                                )
                                            ) {
                                                // Only the alpha of this fixed color changes.
                                                // cursorAlpha is read here, so this inline content
                                                // recomposes on each animation frame.
                                                Box(
                                                    modifier = Modifier
                                                        .padding(start = 4.dp)
                                                        .size(width = 2.dp, height = 19.dp)
                                                        .background(
                                                            Color(
                                                                0xFF_2B_52_FF
                                                            ).copy(alpha = cursorAlpha)
                                                        )
                                                )
                                            }
                                        ),
                                    )
                                }

                            }

                            // The add illustration is scaled with Fit, so the whole image stays
                            // visible across the full width while hanging below the video.
                            1 -> {
                                Image(
                                    painter = painterResource(id = AppResources.pic_remix_ref_add),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .offset(y = 46.dp),
                                    contentScale = ContentScale.Fit,
                                )
                            }

                            // The replace illustration uses the same bottom alignment and 46 dp
                            // offset as the other types.
                            0 -> {

                                Image(
                                    painter = painterResource(id = AppResources.pic_remix_ref_replace),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .offset(y = 46.dp),
                                    contentScale = ContentScale.Fit,
                                )
                            }

                            // The transfer illustration follows the same placement.
                            3 -> {
                                Image(
                                    painter = painterResource(id = AppResources.pic_remix_ref_transfer),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .offset(y = 46.dp),
                                    contentScale = ContentScale.Fit,
                                )

                            }

                        }


                    }
                    // The 70 dp spacer makes room for the overlay hanging 46 dp below the video,
                    // because offset does not reserve that space in the layout.
                    Spacer(modifier = Modifier.size(width = 0.dp, height = 70.dp))
                    // The button closes through requestClose, the same way as the title's close
                    // icon.
                    ExpirenceButton(onClick = { requestClose() })

                    // The bottom gap is added on top of the navigation-bar padding on the outer
                    // column.
                    Spacer(modifier = Modifier.size(width = 0.dp, height = 24.dp))
                }
            }
        }

    }
}

/**
 * Lays out a single 46 dp row with a centered title. An empty 24 dp box on the left balances the
 * 24 dp close icon on the right, so with SpaceBetween the title stays centered horizontally. The
 * title string follows the type, and unknown types fall back to the replace tab title. Tapping the
 * icon invokes onClose, which the dialog content supplies as the container's requestClose.
 */
@Composable
private fun Title(
    type: Int,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Box(
            modifier = Modifier.size(24.dp)
        )
        // Types 0 and 1 use dialog-specific titles, types 2 and 3 reuse the tab titles, and the
        // else branch uses the replace tab title, not the type 0 dialog title.
        val tips = when (type) {
            0 -> CreatorAgentStrings.vidu_creator_agent_dialog_replace
            1 -> CreatorAgentStrings.vidu_creator_agent_dialog_add
            2 -> CreatorAgentStrings.vidu_creator_agent_tab_extend
            3 -> CreatorAgentStrings.vidu_creator_agent_tab_transfer
            else -> CreatorAgentStrings.vidu_creator_agent_tab_replace
        }
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(tips),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }


        // The close icon is the only clickable element in the row; it calls the onClose it was
        // given.
        Image(
            painter = painterResource(id = AppResources.ic_close_toolbar),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable { onClose() },
        )
    }


}

/**
 * A full-width white button, inset 16 dp on each side, 44 dp tall with 12 dp rounded corners,
 * showing the try-now label in bold black; a tap anywhere on it calls onClick. It is public,
 * unlike the other helpers here.
 */
@Composable
fun ExpirenceButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .height(height = 44.dp)
            .background(
                color = Color.White,
                shape = RoundedCornerShape(size = 12.dp)
            )
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        // The label sits in a Row with 6 dp spacing, centered vertically and centered in the Box
        // by contentAlignment.
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = stringResource(id = CreatorAgentStrings.vidu_creator_try_now),
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
