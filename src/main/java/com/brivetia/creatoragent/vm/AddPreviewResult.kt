package com.brivetia.creatoragent.vm

/** Outcome of adding a preview (subject or image) to the agent's prompt. */
enum class AddPreviewResult {
    SUCCESS,
    LIMIT_REACHED,
    TEXT_TOO_LONG
}
