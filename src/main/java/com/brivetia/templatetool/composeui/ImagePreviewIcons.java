/*
 * Holds three shared Compose icon lambdas for crop, mirror and replace, each a
 * composableLambdaInstance that forwards to a static content method. Each content method either
 * draws a 32dp white icon from its drawable with a content description, or skips the group when
 * the composer reports nothing changed. Tracing brackets the drawing only while a trace is in
 * progress, using the same integer key the lambda was registered with. The getters hand out those
 * single static lambdas, so every caller shares the same instances.
 */
package com.brivetia.templatetool.composeui;

import app.click.ServiceTask;

import app.callback.ArrayMerger;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.brivetia.templatetool.DrawableIds;

public final class ImagePreviewIcons {

    public static final ImagePreviewIcons INSTANCE = new ImagePreviewIcons();

    /**
     * The integer key identifies this lambda's group to the composer and is reused in
     * CropIconContent's traceEventStart, so both must change together; false is passed as the
     * tracked flag.
     */
    public static ArrayMerger cropIcon = ComposableLambdaKt.composableLambdaInstance(-989699591, false,
            (ArrayMerger) (composer, changed) -> CropIconContent((Composer) composer, (Integer) changed));
    public static ArrayMerger mirrorIcon = ComposableLambdaKt.composableLambdaInstance(-130161296, false,
            (ArrayMerger) (composer, changed) -> MirrorIconContent((Composer) composer, (Integer) changed));
    public static ArrayMerger replaceIcon = ComposableLambdaKt.composableLambdaInstance(-52040207, false,
            (ArrayMerger) (composer, changed) -> ReplaceIconContent((Composer) composer, (Integer) changed));

    public final ArrayMerger getCropIcon() {
        return cropIcon;
    }

    /**
     * The low two bits of changed decide skipping: with changed = 2, (2 & 3) != 2 is false, so the
     * composer may skip; with changed = 0 or 1 the body runs, and changed & 1 is handed on as the
     * flags.
     */
    public static final ServiceTask MirrorIconContent(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-130161296, changed, -1, "com.brivetia.templatetool.composeui.ComposableSingletons$ImagePreviewCardKt.lambda$-130161296.<anonymous> (ImagePreviewCard.kt:115)");
            }
            // painterResource is a composable call, so it must run inside this group with the same
            // composer.
            Painter painter = PainterResources_androidKt.painterResource(DrawableIds.ic_mirror, composer, 0);
            // Only the drawable and the content description differ between the three icons; the
            // 32dp size and the white tint are the same in all of them.
            IconKt.Icon_ww6aTOc_3(painter, "镜像翻转", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl((float) 32)), Color.Companion.getWhite_0d7_KjU(), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping must still close the group so the composer's position stays in step with
            // the previous composition; leaving out this call would misalign later groups.
            composer.skipToGroupEnd();
        }
        // ServiceTask.INSTANCE is returned on both paths, so callers cannot tell a drawn icon from
        // a skipped one.
        return ServiceTask.INSTANCE;
    }

    public final ArrayMerger getMirrorIcon() {
        return mirrorIcon;
    }

    /**
     * Same skip and trace pattern as MirrorIconContent, with its own key and the replace drawable.
     */
    public static final ServiceTask ReplaceIconContent(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-52040207, changed, -1, "com.brivetia.templatetool.composeui.ComposableSingletons$ImagePreviewCardKt.lambda$-52040207.<anonymous> (ImagePreviewCard.kt:129)");
            }
            Painter painter = PainterResources_androidKt.painterResource(DrawableIds.ic_replace, composer, 0);
            IconKt.Icon_ww6aTOc_3(painter, "替换", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl((float) 32)), Color.Companion.getWhite_0d7_KjU(), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return ServiceTask.INSTANCE;
    }

    public final ArrayMerger getReplaceIcon() {
        return replaceIcon;
    }

    /**
     * Same skip and trace pattern as MirrorIconContent; its key must match the one cropIcon
     * registers.
     */
    public static final ServiceTask CropIconContent(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-989699591, changed, -1, "com.brivetia.templatetool.composeui.ComposableSingletons$ImagePreviewCardKt.lambda$-989699591.<anonymous> (ImagePreviewCard.kt:101)");
            }
            Painter painter = PainterResources_androidKt.painterResource(DrawableIds.ic_crop, composer, 0);
            IconKt.Icon_ww6aTOc_3(painter, "裁剪", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl((float) 32)), Color.Companion.getWhite_0d7_KjU(), composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return ServiceTask.INSTANCE;
    }
}
