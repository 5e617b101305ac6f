/*
 * Renders one selectable template thumbnail card and sends the analytics events for it.
 * TemplateCard logs an exposure event when it enters composition and routes every tap through
 * trackElementClick, which logs a click before running the caller's onClick. Both events carry the
 * same three parameters built from templateName. Images load through Coil. While the main image is
 * loading, or if it fails, createColorPainter fills the space with a flat colour.
 */
package com.brivetia.templatetool.composeui

import app.resources.ColorResources
import app.resources.DrawableResources
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.ImageDecoderDecoder
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.brivetia.model.template.TemplateTypesEnum
import com.brivetia.templatetool.DrawableIds
import org.json.JSONObject
import analytics.Analytics

/**
 * Sends the click event first and only then runs callback, so the event is recorded before any
 * navigation or state change that callback starts.
 */
fun trackElementClick(
    callback: () -> Unit,
    templateName:String
) {
    // The lambda's receiver is the event's JSONObject, which is filled in place by
    // buildElementParams.
    Analytics.trackEvent("templates_element_click") {
        buildElementParams(templateName, this)
    }
    callback.invoke()
}

// 构造点击参数的通用函数
private fun buildElementParams(templateName: String, event: JSONObject): JSONObject {
    // For example, templateName "retro" gives element_name "template_retro".
    event.put("element_name", "template_$templateName")
    event.put("group_name", "list")
    event.put("position", "templates_tool_main")
    return event
}

// 构造曝光参数的通用函数
private fun buildExposureParams(templateName: String, event: JSONObject): JSONObject {
    // Puts exactly the same keys and values as buildElementParams; the two events differ only by
    // event name.
    event.put("element_name", "template_$templateName")
    event.put("group_name", "list")
    event.put("position", "templates_tool_main")
    return event
}

@Composable
fun TemplateCard(
    imageUrl: String,
    tagUrl: String?,
    selected: Boolean,
    placeholderColor: Color,
    templateName:String,
    type: TemplateTypesEnum?,
    onClick: () -> Unit
) {
    // Keyed on templateName, so exposure is logged on first composition and again only when the
    // name changes, not on every recomposition.
    LaunchedEffect(templateName) {
        Analytics.trackEvent("templates_element_exposure") {
            buildExposureParams(templateName, this)
        }
    }
    // The two ring colours swap with selection: selected shows a blue outer ring over a bg6 inner
    // ring; unselected shows a bg6 outer ring and no visible inner ring.
    val borderColor = if (selected) Color(0xFF009BFF) else colorResource(ColorResources.bg6)
    val innerColor = if (selected) colorResource(ColorResources.bg6) else Color.Transparent
    // The 109x144 outer box contains a centred 105x140 inner box, leaving a 2dp margin on each
    // side that matches the outer border width.
    Box(
        modifier = Modifier
            .size(width = 109.dp, height = 144.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(2.dp, borderColor, RoundedCornerShape(10.dp))
            .background(Color(0xCC4B4829))
            .clickable { trackElementClick(onClick,templateName) }
    ) {
        // 底层：底色为 bg6、顶部圆角的区域
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp))
                .background(colorResource(ColorResources.bg6))
        )

        // 内层：105x140 的容器，带 bg6 边框（selected=false 时边框为透明）
        Box(
            modifier = Modifier
                .size(width = 105.dp, height = 140.dp)
                .align(Alignment.Center)
                .clip(RoundedCornerShape(8.dp))
                .border(2.dp, innerColor, RoundedCornerShape(8.dp))
                .clickable { trackElementClick(onClick, templateName) }
        ) {
            // The ImageDecoderDecoder factory lets this loader decode animated images. Placeholder
            // and error share the flat colour painter, so a failed load looks the same as one
            // still loading.
            val painter = rememberAsyncImagePainter(
                model = imageUrl,
                imageLoader = ImageLoader.Builder(LocalContext.current)
                    .components {
                        add(ImageDecoderDecoder.Factory())
                    }
                    .build(),
                placeholder = createColorPainter(placeholderColor),
                error = createColorPainter(placeholderColor),
            )
            // 背景图（顶部圆角 6）
            Image(
                painter =painter,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    // 在 Modifier 中使用圆角 6，保证图片被框内的左上/右上圆角裁剪
                    .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)),
                contentScale = ContentScale.Crop
            )
            // 左上角 tag 图片（高 16dp，左上对齐，偏移 6dp）
            if (!tagUrl.isNullOrEmpty()) {
                // Shown only for a non-null, non-empty tagUrl, and inset 6dp from the inner box's
                // top-left corner.
                Box(modifier = Modifier
                    .padding(start = 6.dp, top =6.dp)) {
                    // No placeholder or error painter is given, so the tag area stays empty until
                    // the image arrives.
                    val painter = rememberAsyncImagePainter(
                        model = tagUrl,
                        imageLoader = ImageLoader.Builder(LocalContext.current)
                            .components {
                                add(ImageDecoderDecoder.Factory())
                            }
                            .build()
                    )
                    // Height is fixed at 16dp and Fit keeps the aspect ratio, so the tag's width
                    // follows its source proportions.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .height(16.dp)
                            .wrapContentHeight()
                            .align(Alignment.TopStart),
                        alignment = Alignment.TopStart,
                        contentScale = ContentScale.Fit
                    )
                }

            }

        }

        // Drawn after the inner box, so the check mark sits on top of the image at the
        // bottom-right.
        if(selected) {
            Box(modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 6.dp, bottom = 6.dp)) {
                // An Unspecified tint keeps the drawable's own colours.
                Icon(
                    painter = painterResource(id = DrawableIds.ic_selected),
                    contentDescription = "Selected",
                    modifier = Modifier.size(28.dp),
                    tint = androidx.compose.ui.graphics.Color.Unspecified
                )

            }
        }
        // 右上角图片（18dp, padding top=6dp, end=6dp）
        if (type == TemplateTypesEnum.IMAGE) {
            // Only IMAGE gets this corner badge; a null type or any other value shows none.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 6.dp, end = 6.dp)
            ) {
                Icon(
                    painter = painterResource(id = DrawableResources.common_ic_image_pic),
                    contentDescription = "Image",
                    modifier = Modifier.size(18.dp),
                    tint = androidx.compose.ui.graphics.Color.Unspecified
                )
            }
        }
    }
}

/**
 * Remembered per color, so recompositions reuse one painter instance until the colour changes.
 */
@Composable
fun createColorPainter(color: Color): androidx.compose.ui.graphics.painter.Painter {
    return remember(color) {
        object : androidx.compose.ui.graphics.painter.Painter() {
            /**
             * With no intrinsic size, the painter takes whatever bounds the Image gives it.
             */
            override val intrinsicSize =
                androidx.compose.ui.geometry.Size.Unspecified

            override fun DrawScope.onDraw() {
                // Fills the whole draw area with the single colour.
                drawRect(color)
            }
        }
    }
}
