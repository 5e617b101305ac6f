// Stands in for MagicIndicator's ArgbEvaluatorHolder (hackware1993, not served): blends two colours.
package net.lucode.hackware.magicindicator.buildins;

import android.animation.ArgbEvaluator;

public class ArgbEvaluatorHolder {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    /** The colour at [fraction] (0 to 1) of the way from [startValue] to [endValue]. */
    public static int eval(float fraction, int startValue, int endValue) {
        return (Integer) EVALUATOR.evaluate(fraction, startValue, endValue);
    }
}
