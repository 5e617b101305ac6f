/*
 * Renders a template tool screen: an image input area, a horizontal list of template cards, an
 * options row, and a create button pinned to the bottom. The selected template is the first one
 * whose scene matches selectedTemplateScene, and its visibleStyle picks a single-image or
 * two-image input area and decides whether the create button sees an image. Each user action goes
 * out through the callback parameters, and the screen keeps no remembered state, so it is redrawn
 * from new arguments. parseHexColor turns each template's cover color into a card background,
 * falling back to a faint white.
 */
package com.brivetia.templatetool.composeui

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.brivetia.log.VLog
import com.brivetia.model.CreditStatus
import com.brivetia.model.template.TemplateConfig
import com.brivetia.model.template.VisibleStyle
import com.brivetia.templatetool.StringIds
import com.brivetia.templatetool.TemplateCardData

val TAG = "TemplateToolV2Screen_TAG"

@Composable
fun TemplateToolV2Screen(
    templates: List<TemplateConfig> = emptyList(),
    selectedTemplateScene: String,
    onTemplateSelected: (TemplateConfig) -> Unit = { },
    imageUrl: String? = null,
    secondImageUrl: String? = null,
    pictureSelector: (Int, Int) -> Unit,
    onCrop: (Int, String) -> Unit,
    mirrorLeft: Boolean?,
    aspectRatio: String?,
    count: Int?,
    outputEnabled: Boolean,
    creditEnabled: Boolean,
    onOptionUpdated: (TemplateToolOptions) -> Unit,
    onCreateTask: () -> Unit,
    status: CreditStatus?,
    isTaskLoading: Boolean,
    onMusicToggled: (Boolean) -> Unit = {},
    isCompact: Boolean,
    showDivider: Boolean,
    isLoading: Boolean,
    isHorizontalAnimated: Boolean,
) {
    // The first match wins, so if several templates share the scene, only the earliest one drives
    // selection, the image area and the cost.
    val sceneTemplate = templates.find { it.scene == selectedTemplateScene }
    val currentSelectedId = sceneTemplate?.id

    // 转换模板数据 (去重保证)
    val seenScenes = mutableSetOf<String?>()
    // Only the first template of each scene is kept, and a null scene counts as a key too. For
    // example, scenes [a, b, a] yield cards for the first a and for b. The set is rebuilt on every
    // recomposition.
    val templateCardDataList = templates.filter { config ->
        if (seenScenes.contains(config.scene)) {
            VLog.d("TemplateToolV2Screen", "Discarding duplicate scene: ${config.scene}, template id: ${config.id}")
            false
        } else {
            seenScenes.add(config.scene)
            true
        }
    }.map { config ->
        TemplateCardData(
            scene = config.scene,
            id = config.id,
            imageUrl = config.coverGifUrl ?: "",
            tag = config.tag,
            isSelected = config.id == currentSelectedId,
            defaultColour = parseHexColor(config.coverColor ?: ""),
            type = config.type
        )
    }

    // Find the current template configuration based on selected ID
    val selectedTemplate = templates.find { it.id == currentSelectedId }

    // The column's 80dp bottom padding leaves room for the overlaid button box, which takes 16dp
    // of padding plus a 48dp button, 64dp in all.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 80.dp),
            verticalArrangement = Arrangement.Top
        ) {
            // 分支渲染逻辑：根据 visibleStyle 决定是显示 1 张图还是 2 张图
            Box(modifier = Modifier.weight(1f).heightIn(max = 400.dp)) {
                // A null selectedTemplate, because no scene matched, falls to the two-image
                // branch.
                when (selectedTemplate?.visibleStyle) {
                    VisibleStyle.STEP_SINGLE_IMAGE -> {
                        SingleImageStatus(
                            // 单图模式：通常使用 imageUrl 作为输入图
                            imageUrl = imageUrl,
                            isLoading = outputEnabled,
                            onDelete = { onCrop(1, imageUrl ?: "") },
                            onEdit = { onOptionUpdated(TemplateToolOptions(pic1Mirror = !outputEnabled)) },
                            onUpload = { pictureSelector(1, 1) }
                        )
                    }
                    else -> {
                        // 默认：使用双图模式
                        TwoImageStatus(
                            leftText = imageUrl,
                            rightText = secondImageUrl,
                            leftSelected = outputEnabled,
                            rightSelected = creditEnabled,
                            onLeftClick = { onCrop(1, imageUrl ?: "") },
                            onLeftLongClick = { onOptionUpdated(TemplateToolOptions(pic1Mirror = !outputEnabled)) },
                            onReplaceLeft = { pictureSelector(1, if (secondImageUrl == null && imageUrl == null) 2 else 1) },
                            onRightClick = { onCrop(2, secondImageUrl ?: "") },
                            onRightLongClick = { onOptionUpdated(TemplateToolOptions(pic2Mirror = !creditEnabled)) },
                            onReplaceRight = { pictureSelector(2, if (imageUrl != null || secondImageUrl != null) 1 else 2) }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // When a card is clicked, its id is looked up in the full templates list, not the
            // deduplicated one. If no template has that id, nothing is reported.
            TemplateCardHorizontalList(
                templates = templateCardDataList,
                onLoadMore = { onMusicToggled(it) },
                canLoadPrevious = isLoading,
                canLoadNext = isHorizontalAnimated,
                isStartLoadingDisabled = isCompact,
                isEndLoadingDisabled = showDivider,
                onTemplateClick = { templateCardData ->
                    // Find the original TemplateConfig when a template is selected
                    val selectedConfig = templates.find { it.id == templateCardData.id }
                    selectedConfig?.let { onTemplateSelected(it) }
                }
            )

            Spacer(modifier = Modifier.height(24.dp))

            OptionButtonContent(
                config = selectedTemplate,
                mHasAudio = mirrorLeft,
                aspect_ratio = aspectRatio,
                mOutputNumber = count,
                optionUpdate = { isMirrored, aRatio, cnt ->
                    onOptionUpdated(TemplateToolOptions(isMirrored, aRatio, cnt))
                }
            )
        }

        // 底部创建按钮
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // multipleOutputs controls whether count is applied. A null template or null settings
            // counts as not batch.
            val isBatch = sceneTemplate?.supportedSettings?.multipleOutputs ?: false
            // With batch on and a null count, this uses 1.
            val currentCount = if (isBatch) (count ?: 1) else 1
            
            // 根据模板样式决定是否检查 firstImageUri
            val hasImage = when (sceneTemplate?.visibleStyle) {
                // Single-image templates need imageUrl. Every other style, including a null
                // template, accepts either image.
                VisibleStyle.STEP_SINGLE_IMAGE -> imageUrl != null
                else -> secondImageUrl != null || imageUrl != null
            }
            
            // The cost is the per-run credits times the count. For example, 10 credits with batch
            // count 3 gives 30, and without batch it gives 10. A null status leaves the cost null.
            TemplateCreateButtonContent(
                mCost = status?.costCredits?.times(currentCount),
                hasImage = hasImage,
                onCreate = { onCreateTask() },
                isLoading = isTaskLoading,
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(48.dp),
                text = stringResource(StringIds.create)
            )
        }
    }
}

// 将HEX颜色字符串转换为Color对象
fun parseHexColor(hexString: String): Color {
    try {
        // A leading # is optional, so "#1A2B3C" and "1A2B3C" are treated the same.
        val cleanHex = hexString.removePrefix("#")
        // Only the six-digit RRGGBB form is accepted. An empty string, which is what a null
        // coverColor becomes, and three- or eight-digit forms all get the fallback.
        if (cleanHex.length != 6) {
            return Color.White.copy(alpha = 0.05f)
        }
        // Each character must be a digit or a hex letter in either case before the string is
        // handed to the platform parser.
        for (char in cleanHex) {
            val lower = char.lowercaseChar()
            if (!(char.isDigit() || (lower in 'a'..'f'))) {
                return Color.White.copy(alpha = 0.05f)
            }
        }
        // The FF prefix makes the result fully opaque. For example, "1A2B3C" is parsed as
        // "#FF1A2B3C".
        return Color(AndroidColor.parseColor("#FF$cleanHex"))
    } catch (_: Exception) {
        return Color.White.copy(alpha = 0.05f)
    }
}
