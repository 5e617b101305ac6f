/*
 * Card event callback: click and dismiss are required, and selection changes default to a no-op.
 */
package com.brivetia.mine.card;

public interface CardCallback {
    default void onSelectionChanged(boolean isSelected) {}

    void onCardClick();

    void onCardDismiss();
}
