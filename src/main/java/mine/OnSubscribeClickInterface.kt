package mine

/**
 * Clicks on the Mine header cards (member card, credits, follows) that the hosting fragment
 * handles.
 */
interface OnSubscribeClickInterface {
    fun toCreditsRecords()

    fun toPersonal()

    fun toProduct()
}
