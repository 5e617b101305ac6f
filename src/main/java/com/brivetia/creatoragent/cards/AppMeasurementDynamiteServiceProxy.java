/*
 * Provides one shared composable lambda that draws a white 20 dp close icon from
 * AppResources.ic_close_toolbar, with the content description "Close". The static field wraps
 * invokeCloseIcon, which forwards to CloseIcon. The key 1203720947 given to
 * composableLambdaInstance is the same key CloseIcon passes to traceEventStart, so the trace
 * events match this lambda.
 */
package com.brivetia.creatoragent.cards;

import O88u3007u30078O.u3007oO00O_2;

import Ou30070O8o8o.Ou3007o8ooOou3007_2;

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

import com.brivetia.creatoragent.AppResources;

public final class AppMeasurementDynamiteServiceProxy {
    public static final AppMeasurementDynamiteServiceProxy instance = new AppMeasurementDynamiteServiceProxy();
    /**
     * Built once when the class loads and returned by getCloseIconLambda, so every caller shares
     * the same lambda instance. Its key must stay equal to the one in CloseIcon's traceEventStart.
     */
    public static Ou3007o8ooOou3007_2 closeIconLambda = ComposableLambdaKt.composableLambdaInstance(1203720947, false,
            (Ou3007o8ooOou3007_2) (given0, given1) -> invokeCloseIcon((Composer) given0, (Integer) given1));

    public static u3007oO00O_2 invokeCloseIcon(Composer composer, int changed) {
        return CloseIcon(composer, changed);
    }

    public static final u3007oO00O_2 CloseIcon(Composer composer, int changed) {
        // Drawing is skipped only when the low two bits of changed equal 2 and the composer does
        // not ask to run anyway. For changed = 2, (2 & 3) == 2 makes the first argument false, so
        // the else branch reuses the earlier output; for changed = 0 the icon is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1203720947, changed, -1, "com.brivetia.creatoragent.cards.ComposableSingletons$CreatorToolTopCardKt.lambda$1203720947.<anonymous> (CreatorToolTopCard.kt:51)");
            }
            Painter painter = PainterResources_androidKt.painterResource(AppResources.ic_close_toolbar, composer, 0);
            long white = Color.Companion.getWhite_0d7_KjU();
            IconKt.Icon_ww6aTOc_3(painter, "Close", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), white, composer, 3504, 0);
            // Each traceEventStart is closed by a traceEventEnd, and only while tracing is still
            // in progress.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return u3007oO00O_2.O8〇oO8〇88;
    }

    public final Ou3007o8ooOou3007_2 getCloseIconLambda() {
        return closeIconLambda;
    }
}
