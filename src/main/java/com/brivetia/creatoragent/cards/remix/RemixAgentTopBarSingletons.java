/*
 * Provides two shared composable lambdas for a top bar. One draws a white 20 dp close icon
 * labelled "Close", and the other draws a white 20 dp help icon labelled "help". Each static field
 * wraps an invoke method that forwards to the matching drawing method. Each drawing method passes
 * its lambda's key to traceEventStart, so trace events line up with the right lambda. Both icons
 * follow the same skip, trace and draw steps and differ only in key, resource and label.
 */
package com.brivetia.creatoragent.cards.remix;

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

public final class RemixAgentTopBarSingletons {
    public static final RemixAgentTopBarSingletons instance = new RemixAgentTopBarSingletons();
    /**
     * Built once at class load and shared through getCloseIconLambda. Its key -1223321659 must
     * match the key used in CloseIcon's traceEventStart, just as helpIconLambda's key matches
     * HelpIcon.
     */
    public static Ou3007o8ooOou3007_2 closeIconLambda = ComposableLambdaKt.composableLambdaInstance(-1223321659, false,
            (Ou3007o8ooOou3007_2) (given0, given1) -> invokeCloseIcon((Composer) given0, (Integer) given1));
    public static Ou3007o8ooOou3007_2 helpIconLambda = ComposableLambdaKt.composableLambdaInstance(-1846954071, false,
            (Ou3007o8ooOou3007_2) (given0, given1) -> invokeHelpIcon((Composer) given0, (Integer) given1));

    public static u3007oO00O_2 invokeHelpIcon(Composer composer, int changed) {
        return HelpIcon(composer, changed);
    }

    public static final u3007oO00O_2 HelpIcon(Composer composer, int changed) {
        // With changed = 2 the test (2 & 3) != 2 is false, so unless the composer still asks to
        // run, the else branch skips the group and keeps what was drawn before. With changed = 0
        // or 1 the icon is drawn.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1846954071, changed, -1, "com.brivetia.creatoragent.cards.remix.ComposableSingletons$RemixAgentTopBarKt.lambda$-1846954071.<anonymous> (RemixAgentTopBar.kt:67)");
            }
            Painter painter = PainterResources_androidKt.painterResource(AppResources.ic_help, composer, 0);
            long white = Color.Companion.getWhite_0d7_KjU();
            // Icon receives the painter, the label, a modifier that sizes it to 20 dp in both
            // width and height, and white as its tint.
            IconKt.Icon_ww6aTOc_3(painter, "help", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), white, composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return u3007oO00O_2.O8〇oO8〇88;
    }

    public static u3007oO00O_2 invokeCloseIcon(Composer composer, int changed) {
        return CloseIcon(composer, changed);
    }

    public static final u3007oO00O_2 CloseIcon(Composer composer, int changed) {
        // Same skip rule as HelpIcon; only the key, resource and label differ.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1223321659, changed, -1, "com.brivetia.creatoragent.cards.remix.ComposableSingletons$RemixAgentTopBarKt.lambda$-1223321659.<anonymous> (RemixAgentTopBar.kt:49)");
            }
            Painter painter = PainterResources_androidKt.painterResource(AppResources.ic_close_toolbar, composer, 0);
            long white = Color.Companion.getWhite_0d7_KjU();
            IconKt.Icon_ww6aTOc_3(painter, "Close", SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), white, composer, 3504, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        // Both the skipped and the drawn path return the same constant, just as HelpIcon does.
        return u3007oO00O_2.O8〇oO8〇88;
    }

    public final Ou3007o8ooOou3007_2 getCloseIconLambda() {
        return closeIconLambda;
    }

    public final Ou3007o8ooOou3007_2 getHelpIconLambda() {
        return helpIconLambda;
    }
}
