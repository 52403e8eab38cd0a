package coroutines.internal

/**
 * A frame exposes its caller frame, or null when it has none.
 */
public interface StackFrame {

    public fun getCallerFrame(): StackFrame?

}
