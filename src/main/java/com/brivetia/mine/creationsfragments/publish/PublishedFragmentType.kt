package com.brivetia.mine.creationsfragments.publish

/**
 * Which of my published lists a [PublishedFragment] shows; passed by name in its arguments.
 */
enum class PublishedFragmentType {
    ALL,
    INSP,
    SHORT_FILM,
    TUTORIAL,
}
