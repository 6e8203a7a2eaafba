package tracker

/**
 * Where a pay order was entered from, sent with the order as orderEntrance.
 */
enum class TrackerKey(val orderEntrance: String) {
    NULL("null"),
    MINE("mine");

    /**
     * Returns the same text as orderEntrance; for example, MINE gives mine.
     */
    fun key(): String = orderEntrance
}
