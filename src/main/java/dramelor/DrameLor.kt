/*
 * Builds synthetic StackTraceElements whose class name is COROUTINE_TAG plus a given name and
 * whose method is "_". The file name and line number are borrowed from a throwable's top frame.
 */
package dramelor

object DrameLor {

    const val COROUTINE_TAG = "_COROUTINE"

    @JvmStatic
    fun coroutineTag(): String = COROUTINE_TAG

    @JvmStatic
    fun createStackElement(thr: Throwable, className: String?): StackTraceElement {
        return buildStackElement(thr, className)
    }

    // Artificial frame named "_COROUTINE.<className>" placed at the throwable's top location.
    @JvmStatic
    fun buildStackElement(thr: Throwable, className: String?): StackTraceElement {
        val stackTrace = thr.stackTrace
        // The throwable needs at least one frame, since an empty stack trace throws here. A null
        // className yields "_COROUTINE.null".
        val oldElem = stackTrace[0]
        return StackTraceElement(
            "$COROUTINE_TAG.$className",
            "_",
            oldElem.fileName,
            oldElem.lineNumber
        )
    }
}
