/*
 * Abstract Function keeping the EmbeddingCompat given at construction in a public final
 * field.
 */
package androidx.window.embedding;

import androidx.window.extensions.core.util.function.Function;

public abstract class Ou3007o8ooOou3007_2 implements Function {

    public final EmbeddingCompat O8〇oO8〇88;

    public Ou3007o8ooOou3007_2(EmbeddingCompat compat) {
        this.O8〇oO8〇88 = compat;
    }

}
