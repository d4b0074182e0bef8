// Stands in for RxJava's Consumer under another name; it is the served RxJava's Consumer too, so it can be handed to the library.
package rxfunctions;

public interface RxConsumer extends app.functions.Consumer {
    @Override
    void accept(Object value);
}
