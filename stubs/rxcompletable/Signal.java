// Stands in for the completion marker a finished piece of work returns in place of a value.
package rxcompletable;

public enum Signal {
    DONE
}
