package com.brivetia.creatortool

/**
 * A parent page that hosts the creator tool fragment and can hold its task list still: while
 * it shows the image showcase special template, refresh and load-more of the list stay off.
 */
interface CreatorFragmentHost {
    fun isImageShowcaseSpecialTemplateStatus(): Boolean
}
