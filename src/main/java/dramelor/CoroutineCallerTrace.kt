/*
 * Produces synthetic stack frames tagged with a marker class name, located where each method
 * creates its Exception.
 */
package dramelor

class CoroutineCallerTrace {

    fun primaryFrame(): StackTraceElement =
        DrameLor.createStackElement(Exception(), PrimaryFrameMarker::class.java.simpleName)

    fun secondaryFrame(): StackTraceElement =
        DrameLor.createStackElement(Exception(), SecondaryFrameMarker::class.java.simpleName)

}
