/*
 * Abstract Function keeping the OverlayControllerImpl given at construction in a public
 * final field, never reassigned.
 */
package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Function;

public abstract class u3007oO00O_2 implements Function {

    public final OverlayControllerImpl O8〇oO8〇88;

    public u3007oO00O_2(OverlayControllerImpl overlayController) {
        this.O8〇oO8〇88 = overlayController;
    }
}
