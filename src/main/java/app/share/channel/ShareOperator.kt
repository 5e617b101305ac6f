package app.share.channel

/**
 * The action behind one share channel's button; the share dialog runs it on a tap.
 */
interface ShareOperator {
    fun execute()
}
