package com.brivetia.creatoragent.cards.remix

/** The badge action of a subject chip in the remix cards: replace it or remove it. */
enum class SubjectOperationType {
    REPLACE,
    DELETE
}
