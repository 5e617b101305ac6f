/*
 * Renders a subject detail panel from a SubjectElementWrapper: a title with an optional creator,
 * like and collect counts, a card of aligned label, voice and description rows, and optional
 * action buttons. SubjectInfoPanel splits the wrapper into its element and share parts and passes
 * plain values down, so the child composables never see the wrapper. The card's rows go through
 * AlignedInfoRows, a custom Layout that measures every title, stores the widest width in state and
 * feeds it back to InfoRow so all titles share one column width. parseVoiceItem turns a Voice into
 * a VoiceDisplayState, which VoiceInfoDisplay maps to plain text, a static chip or VoiceInfoItem.
 * VoiceInfoItem owns one MediaPlayer per url and keeps its isPlaying and isLoading flags in step
 * with player callbacks, the host lifecycle and disposal.
 */
package com.brivetia.creatortool.compose

import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import coil.compose.AsyncImage
import com.brivetia.base.ui.BaseUiResources
import com.brivetia.creatortool.StringIds
import com.brivetia.log.VLog
import com.brivetia.model.explore.Creator
import com.brivetia.model.subject.SubjectElementWrapper
import com.brivetia.model.subject.Voice
import com.brivetia.utils.formatCount
import ui.error.RotatingImageLoading
import app.resources.DrawableResources
import com.brivetia.R
import app.event.tracking.SubjectEventTracker
import app.creator.VoiceDataLoader

/**
 * 主体信息面板
 * 包含：名称、创作者、点赞/收藏数、标签、音色、简介、操作按钮
 */
@Composable
fun SubjectInfoPanel(
    wrapper: SubjectElementWrapper?,
    modifier: Modifier = Modifier,
    onLike: (() -> Unit)? = null,
    onCollect: (() -> Unit)? = null,
    onCreate: (() -> Unit)? = null,
    showActions: Boolean = true,
) {
    // A null wrapper renders nothing at all; the caller gets no placeholder or empty column.
    if (wrapper == null) return

    val element = wrapper.element
    // share may be null, and every use below guards it: without it the creator line and stats
    // disappear and the liked and collected states read as false.
    val share = wrapper.share

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 头部：名称和创作者
        SubjectHeader(
            name = element.name,
            creator = share?.creator
        )

        // 统计信息（点赞数、收藏数）
        if (share != null) {
            // Missing reaction info shows as 0 for both counts rather than hiding the row; the row
            // itself appears only when share exists.
            SubjectStats(
                likeCount = share.reactInfo?.voteCount ?: 0,
                collectCount = share.reactInfo?.collectCount ?: 0
            )
        }

        // 信息卡片
        SubjectInfoCard(
            label = element.labels.firstOrNull()?.name,
            voice = element.voice,
            description = element.reCaption.description,
            style = element.reCaption.style,
            imageUrl = element.components.firstOrNull()?.srcImg,
            id = element.id
        )

        // 操作按钮
        if (showActions && (onLike != null || onCollect != null || onCreate != null)) {
            // Shown only when showActions is true and at least one callback is non-null, so no
            // empty button row appears. The flags use == true, so a null reaction info reads as
            // not liked and not collected.
            SubjectActionButtons(
                onLike = onLike,
                onCollect = onCollect,
                onCreate = onCreate,
                isLiked = share?.reactInfo?.voted == true,
                isCollected = share?.reactInfo?.collected == true
            )
        }
    }
}

/**
 * 主体头部信息（名称 + 创作者）
 */
@Composable
fun SubjectHeader(
    name: String,
    creator: Creator?
) {
    // The creator row appears only for a non-null creator, and no space is reserved when it is
    // absent.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // 主体名称
        Text(
            text = name,
            fontSize = 22.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 28.sp,
            color = Color.White,
            textAlign = TextAlign.Center,
            modifier = Modifier.shadow(
                elevation = 4.dp,
                spotColor = Color.Black.copy(alpha = 0.4f)
            )
        )

        // 创作者信息
        if (creator != null) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // 创作者头像
                AsyncImage(
                    model = creator.avatar,
                    contentDescription = "创作者头像",
                    modifier = Modifier
                        .size(16.dp)
                        .clip(RoundedCornerShape(50))
                )

                // 创作者昵称
                Text(
                    text = creator.nickName,
                    fontSize = 14.sp,
                    lineHeight = 18.sp,
                    color = Color.White.copy(alpha = 0.7f)
                )
            }
        }
    }
}

/**
 * 主体统计信息（点赞数、收藏数）
 */
@Composable
fun SubjectStats(
    likeCount: Int,
    collectCount: Int
) {
    // The row has a fixed size of 296 by 45 dp. Both StatItems take weight 1f, so they split what
    // the 1 dp divider leaves: 147.5 dp each.
    Row(
        modifier = Modifier
            .width(296.dp)
            .height(45.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // 点赞
        StatItem(
            count = likeCount,
            label = stringResource(StringIds.c_subject_like),
            modifier = Modifier.weight(1f)
        )

        // 分隔线
        Divider(
            modifier = Modifier
                .width(1.dp)
                .height(32.dp)
                .align(Alignment.CenterVertically),
            color = Color.White.copy(alpha = 0.16f)
        )

        // 收藏
        StatItem(
            count = collectCount,
            label = stringResource(StringIds.c_subject_collect),
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * 单个统计项
 */
@Composable
fun StatItem(
    count: Int,
    label: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The count is shown through formatCount rather than as the raw integer.
        Text(
            text = formatCount(count),
            fontSize = 22.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 28.sp,
            color = Color.White
        )

        Text(
            text = label,
            fontSize = 14.sp,
            lineHeight = 17.sp,
            color = Color.White.copy(alpha = 0.7f),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * 分隔线
 */
@Composable
fun InfoDivider() {
    // This is the faint full-width rule placed between aligned rows; AlignedInfoRows omits it
    // after the last row.
    Divider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 1.dp,
        color = Color.White.copy(alpha = 0.04f)
    )
}

/**
 * 对齐的信息行（标题 + 内容）
 *
 * 算法原理：
 * 1. 通过布局测量找到最长的标题宽度
 * 2. 所有标题设置相同的固定宽度以实现对齐
 * 3. 内容区域使用 weight 填充剩余空间
 */
@Composable
fun AlignedInfoRows(
    titles: List<String>,
    contents: List<@Composable () -> Unit>
) {
    // Each title pairs with the content at the same index. A size mismatch throws
    // IllegalArgumentException during composition instead of reading past the end of contents.
    require(titles.size == contents.size) { "标题和内容的数量必须一致" }

    // 状态：最长标题宽度（像素）
    var maxTitleWidth by remember { mutableStateOf(0) }

    // The Layout gets 2n children for n titles: first n bare title Texts that are measured but
    // never placed, then n row Columns. The measure block depends on this order, taking the first
    // n for width and dropping them before placement.
    Layout(
        content = {
            // 先放入全部标题文本，仅用于测量最长标题宽度，不参与摆放
            titles.forEach {
                // These Texts must match the font size and line height of the title in InfoRow;
                // otherwise the measured width would differ from the width the row titles need.
                Text(
                    text = it,
                    fontSize = 15.sp,
                    lineHeight = 21.sp,
                    color = Color.White,
                    textAlign = TextAlign.Start
                )
            }
            // 渲染每一行
            titles.forEachIndexed { index, title ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // On the first pass maxTitleWidth is still 0, so InfoRow uses
                    // wrapContentWidth. Once measurement stores the real width, this read of the
                    // state triggers a recomposition with a fixed title width.
                    InfoRow(
                        title = title,
                        maxTitleWidth = maxTitleWidth,
                        content = contents[index]
                    )

                    // 添加分隔线
                    if (index < titles.size - 1) {
                        // With 3 titles, dividers follow rows 0 and 1 only.
                        InfoDivider()
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth()
    ) { measurables, constraints ->
        var titleWidth = 0
        // Titles are measured with minimum width and height lowered to 0, so each reports its
        // natural size instead of being stretched to the incoming minimum. Example: titles of 90,
        // 120 and 150 px give titleWidth 150.
        for (measurable in measurables.take(titles.size)) {
            titleWidth = maxOf(
                titleWidth,
                measurable.measure(constraints.copy(minWidth = 0, minHeight = 0)).width
            )
        }
        // Writing state inside the measure block invalidates the composition that reads it. With
        // the default equality policy, a write of an unchanged value records no change, so the
        // layout settles after one extra recomposition.
        maxTitleWidth = titleWidth

        // 只摆放各行，纵向依次排列
        val placeables = measurables.drop(titles.size).map { it.measure(constraints) }
        // Rows get the full incoming constraints and are stacked with no gap, so the height is
        // exactly the sum of row heights. The only vertical spacing comes from each row Column's 8
        // dp gap before its divider.
        val totalHeight = placeables.sumOf { it.height }
        // The width is the incoming maximum, which fillMaxWidth makes equal to the width the
        // parent offers.
        layout(constraints.maxWidth, totalHeight) {
            var y = 0
            placeables.forEach { placeable ->
                placeable.placeRelative(0, y)
                // Rows of 60, 60 and 90 px are placed at y 0, 60 and 120, for a total height of
                // 210 px.
                y += placeable.height
            }
        }
    }
}

/**
 * 单行信息
 * - 标题使用 Modifier.width(measuredWidth) 设置固定宽度
 * - 内容使用 Modifier.weight(1f) 自动填充剩余空间
 */
@Composable
fun InfoRow(
    title: String,
    maxTitleWidth: Int = 0,
    content: @Composable () -> Unit
) {
    // Density converts the pixel width measured by AlignedInfoRows into dp for Modifier.width.
    val density = LocalDensity.current

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 标题部分 - 固定宽度以实现对齐
        Text(
            text = title,
            fontSize = 15.sp,
            lineHeight = 21.sp,
            color = Color.White,
            textAlign = TextAlign.Start,
            // 关键：所有标题使用相同的固定宽度（最长标题的宽度）
            // 这是实现对齐的核心
            modifier = if (maxTitleWidth > 0) {
                // Example: 150 px at density 3.0 becomes 50 dp, so every title in the group is 50
                // dp wide whatever its own text.
                Modifier.width(with(density) { maxTitleWidth.toDp() })
            } else {
                // A value of 0 means no width is known yet, or InfoRow is used on its own, so the
                // title keeps its natural width.
                Modifier.wrapContentWidth()
            }
        )

        // 内容部分 - 使用 weight 自动填充剩余空间
        // 这确保了内容区域占据所有剩余宽度
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.TopStart
        ) {
            // The weight(1f) Box gets whatever the title and the 8 dp gap leave, so long content
            // wraps inside it instead of squeezing the title.
            content()
        }
    }
}

/**
 * 主体信息卡片（标签、音色、简介）
 */
@Composable
fun SubjectInfoCard(
    label: String?,
    voice: Voice?,
    description: String?,
    style: String?,
    imageUrl: String?,
    id: String? = null
) {
    // The Column's 8 dp spacing does not separate the rows, because AlignedInfoRows is its only
    // child.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White.copy(alpha = 0.04f), RoundedCornerShape(12.dp))
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 获取字符串资源
        val labelTitle = stringResource(StringIds.c_subject_label)
        // The titles are read in composable scope, and their order in the list below must match
        // the order of the contents lambdas.
        val voiceTitle = stringResource(StringIds.c_subject_voice)
        val descriptionTitle = stringResource(StringIds.c_subject_description)

        // 使用对齐的信息行渲染方法
        AlignedInfoRows(
            titles = listOf(labelTitle, voiceTitle, descriptionTitle),
            contents = listOf(
                {
                    // Both a null and an empty label fall back to the "none" string resource, so
                    // the row is never blank.
                    val text = if (label.isNullOrEmpty()) {
                        stringResource(StringIds.c_subject_label_none)
                    } else {
                        label
                    }

                    Text(
                        text = text,
                        fontSize = 15.sp,
                        lineHeight = 21.sp,
                        color = Color.White.copy(alpha = 0.4f)
                    )
                },
                { VoiceInfoDisplay(voice, imageUrl, id) },
                // 可展开的长文本（默认2行）
                { ExpandableText(description.orEmpty(), 2, Modifier.weight(1f)) }
            )
        )
    }
}

/**
 * 解析音色展示状态：未选择、默认音色或可播放的音色
 */
fun parseVoiceItem(voice: Voice?, imageUrl: String?): VoiceDisplayState {
    // Resolution order: a missing voice or id gives None, and an empty id gives NotSelected. A
    // voice with its own non-empty url is playable directly; otherwise the id is looked up through
    // VoiceDataLoader, and a failed lookup also gives None.
    val voiceId = voice?.id ?: return VoiceDisplayState.None
    if (voiceId == "") {
        return VoiceDisplayState.NotSelected
    }
    val url = voice.url
    if (!url.isNullOrEmpty()) {
        // Here imageUrl is used only when the lookup finds nothing; a found item's avatar is taken
        // even if empty. The path below also falls back when the avatar is empty.
        val avatar = VoiceDataLoader.findVoice(voiceId)?.avatar ?: imageUrl
        // A null name is shown as an empty string, and the voice's own url is played rather than
        // the looked-up one.
        return VoiceDisplayState.Playable(voice.name ?: "", url, avatar)
    }
    val item = VoiceDataLoader.findVoice(voiceId) ?: return VoiceDisplayState.None
    val avatar = item.avatar.takeIf { it.isNotEmpty() } ?: imageUrl
    // Name and url both come from the looked-up item, so a voice carrying only an id plays
    // whatever url that item holds.
    return VoiceDisplayState.Playable(item.voiceName, item.voiceUrl, avatar)
}

/**
 * 简单的音色信息展示（无播放控制）
 */
@Composable
fun VoiceInfoItemWithoutControls(name: String) {
    // This chip has the same styling as VoiceInfoItem but shows only a name, with no avatar and no
    // play button.
    Row(
        modifier = Modifier
            .background(
                Color.White.copy(alpha = 0.12f),
                RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.16f),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            fontSize = 15.sp,
            lineHeight = 15.sp,
            color = Color.White
        )
    }
}

/**
 * 音色展示（复用 VoiceInfoItem 组件，支持播放/暂停）
 */
@Composable
fun VoiceInfoDisplay(
    voice: Voice?,
    imageUrl: String?,
    id: String? = null
) {
    // 解析音色项目
    when (val voiceItem = parseVoiceItem(voice, imageUrl)) {
        is VoiceDisplayState.None -> {
            // 未选择音色
            Text(
                text = stringResource(StringIds.c_choose_voice_no_choice),
                fontSize = 15.sp,
                lineHeight = 21.sp,
                color = Color.White.copy(alpha = 0.4f)
            )
        }
        is VoiceDisplayState.NotSelected -> {
            // 默认音色（无控制）
            VoiceInfoItemWithoutControls(
                name = stringResource(StringIds.c_choose_voice_not_select)
            )
        }
        is VoiceDisplayState.Playable -> {
            // 有播放能力的音色
            VoiceInfoItem(
                name = voiceItem.name,
                url = voiceItem.url,
                avatar = voiceItem.avatar,
                id = id
            )
        }
    }
}

/**
 * 操作按钮区域（点赞、收藏、使用模板）
 */
@Composable
fun SubjectActionButtons(
    onLike: (() -> Unit)?,
    onCollect: (() -> Unit)?,
    onCreate: (() -> Unit)?,
    isLiked: Boolean,
    isCollected: Boolean
) {
    // Icon buttons stay fixed 48 dp squares while the create button takes weight 1f, stretching
    // over whatever width the present icon buttons leave.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        // 点赞按钮
        if (onLike != null) {
            // The icon follows isLiked from the data passed in. A tap only calls onLike, so the
            // icon does not change until new data arrives.
            ActionButton(
                onClick = onLike,
                iconRes = if (isLiked) DrawableResources.ic_like_filled else DrawableResources.ic_like_lined_white,
                modifier = Modifier.size(48.dp)
            )
        }

        // 收藏按钮
        if (onCollect != null) {
            ActionButton(
                onClick = onCollect,
                iconRes = if (isCollected) DrawableResources.ic_collect_fill else DrawableResources.ic_collect,
                modifier = Modifier.size(48.dp)
            )
        }

        // 使用模板按钮（主要操作）
        if (onCreate != null) {
            // This text button has a fixed 48 dp height, but its width comes from the weight.
            ActionButton(
                onClick = onCreate,
                text = stringResource(R.string.template_create),
                modifier = Modifier
                    .weight(1f)
                    .height(48.dp)
            )
        }
    }
}

/**
 * 操作按钮项
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int? = null,
    text: String? = null
) {
    // clickable comes before background and padding, so taps anywhere in the box, padding
    // included, register. A 48 dp button with 13 dp padding leaves 22 dp, which matches the icon
    // size.
    Box(
        modifier = modifier
            .clickable { onClick() }
            .background(
                Color.White.copy(alpha = 0.16f),
                RoundedCornerShape(12.dp)
            )
            .padding(13.dp),
        contentAlignment = Alignment.Center
    ) {
        // The icon wins when both iconRes and text are set; with neither, the box draws only its
        // background.
        when {
            iconRes != null -> {
                // Color.Unspecified leaves the drawable's own colors, so the filled like and
                // collect icons are not tinted.
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.Unspecified
                )
            }
            text != null -> {
                Text(
                    text = text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 22.sp,
                    color = Color.White
                )
            }
        }
    }
}

/**
 * A voice chip with an avatar, a name and a play/pause button that streams url through a
 * MediaPlayer. isPlaying and isLoading are written by the click handler, the player callbacks, the
 * ON_PAUSE observer and disposal. The prepared callback starts playback only if isLoading is still
 * true when preparation ends.
 */
@Composable
fun VoiceInfoItem(
    name: String,
    url: String,
    avatar: String?,
    id: String? = null
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    var isPlaying by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    // Keyed on url, so a new url gets a fresh player; the old player is released by the
    // DisposableEffect(url) below, whose onDispose captured that old instance.
    val mediaPlayer = remember(url) {
        MediaPlayer().apply {
            // 播放完成后，若仍处于播放状态则从头循环播放
            setOnCompletionListener {
                // The click handler sets isLooping to false, so the player stops at the end and
                // this listener is what restarts it.
                if (isPlaying) {
                    try {
                        seekTo(0)
                        start()
                    } catch (e: Exception) {
                        // A failed restart clears isPlaying so the button shows the play icon
                        // again.
                        VLog.e("VoiceInfoItem", "循环播放失败", e)
                        isPlaying = false
                    }
                }
            }
            // 错误处理
            setOnErrorListener { _, what, extra ->
                VLog.e("VoiceInfoItem", "播放错误: what=$what, extra=$extra")
                isPlaying = false
                isLoading = false
                // Returning true marks the error as handled, so MediaPlayer does not follow it
                // with a completion callback.
                true
            }
        }
    }

    // 监听生命周期，在 Pause 时停止播放
    DisposableEffect(lifecycleOwner, mediaPlayer) {
        // The observer closes over the current mediaPlayer and name; keying the effect on
        // mediaPlayer gives a new player its own observer.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                try {
                    if (mediaPlayer.isPlaying) {
                        mediaPlayer.pause()
                        VLog.d("VoiceInfoItem", "界面 Pause，停止播放: ${name}")
                    }
                    // The flags are cleared even when the player was not running. Clearing
                    // isLoading makes a pending prepared callback return without starting, so
                    // audio still loading does not begin after the screen pauses.
                    isPlaying = false
                    isLoading = false
                } catch (e: Exception) {
                    VLog.e("VoiceInfoItem", "停止播放失败", e)
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            // The observer is removed when the effect leaves or lifecycleOwner or the player changes, so it is
            // never registered twice.
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 释放播放器资源
    DisposableEffect(url) {
        // Runs when url changes or the item leaves composition. The released player is not touched
        // again, because remember(url) has already produced a new one for later compositions.
        onDispose {
            mediaPlayer.release()
            // Resetting the flags lets a new url start in the idle play state instead of
            // inheriting the old player's playing or loading state.
            isPlaying = false
            isLoading = false
        }
    }

    Row(
        modifier = Modifier
            .background(
                Color.White.copy(alpha = 0.12f),
                RoundedCornerShape(8.dp)
            )
            .border(
                width = 1.dp,
                color = Color.White.copy(alpha = 0.16f),
                shape = RoundedCornerShape(8.dp)
            )
            .padding(horizontal = 8.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像
        if (!avatar.isNullOrEmpty()) {
            // A null or empty avatar is replaced by a faint circle of the same size, so the name
            // does not shift.
            AsyncImage(
                model = avatar,
                contentDescription = null,
                modifier = Modifier
                    .size(16.dp)
                    .clip(RoundedCornerShape(50))
                    .border(
                        width = 0.35.dp,
                        color = Color.White.copy(alpha = 0.08f),
                        shape = RoundedCornerShape(50)
                    )
            )
        } else {
            // 默认头像占位
            Box(
                modifier = Modifier
                    .size(16.dp)
                    .background(Color.White.copy(alpha = 0.08f), RoundedCornerShape(50))
                    .border(
                        width = 0.35.dp,
                        color = Color.White.copy(alpha = 0.08f),
                        shape = RoundedCornerShape(50)
                    ),
            )
        }

        // 名称
        Text(
            text = name,
            fontSize = 15.sp,
            lineHeight = 15.sp,
            color = Color.White
        )

        // 播放/暂停按钮
        Box(
            modifier = Modifier
                .size(16.dp)
                .clickable(enabled = !isLoading) {
                    // Any exception from pause, reset, setDataSource or prepareAsync lands in the
                    // catch below, which returns the button to the idle play state.
                    try {
                        if (isPlaying) {
                            // 暂停播放
                            mediaPlayer.pause()
                            isPlaying = false
                            VLog.d("VoiceInfoItem", "暂停播放: $name")
                        } else {
                            // 如果其他地址在播放，先停止
                            if (mediaPlayer.isPlaying) {
                                // The player is paused before the reset below if it is running
                                // while isPlaying is false.
                                mediaPlayer.pause()
                            }
                            // Only a tap that starts playback is tracked, not one that pauses; id
                            // is passed through as given and may be null.
                            SubjectEventTracker.trackInteraction("voice_click", "element_detail", elementId = id)

                            // 开始播放（异步加载并自动播放）
                            isLoading = true
                            mediaPlayer.apply {
                                // reset returns the player to its idle state so setDataSource is
                                // allowed again. Because the url is reloaded on every start,
                                // resuming after a pause plays from the beginning.
                                reset()
                                setDataSource(url)
                                isLooping = false
                                // 异步准备并在准备完成后自动播放
                                prepareAsync()
                                // Registering the listener after prepareAsync still catches the
                                // event. The player was created on the main thread, so its
                                // callbacks go through the main looper and cannot run until this
                                // click handler returns.
                                setOnPreparedListener {
                                    // If isLoading is already false, ON_PAUSE or the error
                                    // listener cancelled the load, so the prepared player is left
                                    // unstarted.
                                    if (!isLoading) return@setOnPreparedListener
                                    isLoading = false
                                    start() // 播放加载完成自动播放
                                    isPlaying = true
                                    VLog.d("VoiceInfoItem", "开始播放: $name")
                                }
                            }
                        }
                    } catch (e: Exception) {
                        VLog.e("VoiceInfoItem", "播放/暂停失败", e)
                        isPlaying = false
                        // Clearing isLoading re-enables the button, whose click is disabled while
                        // loading.
                        isLoading = false
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // While loading, the spinner replaces the icon and clicks are disabled, so repeated
            // taps cannot start a second prepare.
            if (isLoading) {
                // 加载中显示转动的 loading 图标
                RotatingImageLoading(
                    Modifier.size(16.dp),
                    BaseUiResources.icsvg_loading,
                    Color.White.copy(alpha = 0.64f)
                )
            } else {
                // 播放/暂停图标
                Icon(
                    painter = painterResource(
                        if (isPlaying) DrawableResources.player_ic_pause else DrawableResources.player_ic_play
                    ),
                    contentDescription = if (isPlaying) "暂停" else "播放",
                    modifier = Modifier.size(16.dp),
                    tint = Color.White.copy(alpha = 0.64f)
                )
            }
        }
    }
}
