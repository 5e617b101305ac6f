package guide

/** One step of a guide: how it changes the guide's views, and what its button does. */
interface UiUpdater {
    fun update()
    fun onClick()
}
