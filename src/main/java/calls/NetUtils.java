package calls;

/**
 * Checks shared by the network callbacks.
 */
public final class NetUtils {
    /** Rethrows errors the VM cannot recover from; any other throwable is left to the caller. */
    public static void throwIfFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
}
