/*
 * Static factory that builds a Kotlin Pair from two values, first then second.
 */
package app.click;

import kotlin.Pair;

public abstract class Pairs {

    public final static <A, B> Pair<A, B> of(A a, B b) {
        var fst = a;
        var snd = b;
        return new Pair<>(fst, snd);
    }

}
