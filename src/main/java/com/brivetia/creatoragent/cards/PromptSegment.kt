/*
 * Represents a prompt as a sequence of pieces, each one either plain text or a named tag.
 */
package com.brivetia.creatoragent.cards

sealed class PromptSegment {
    data class PlainText(val text: String) : PromptSegment() {
        /**
         * The label here reads Normal, not PlainText, so logs show that name.
         */
        override fun toString(): String = "Normal(text=$text)"
    }

    data class TagSegment(val tagName: String) : PromptSegment() {
        override fun toString(): String = "Tag(tagName=$tagName)"
    }
}
