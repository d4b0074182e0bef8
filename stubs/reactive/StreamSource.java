// Stands in for RxJava's ObservableOnSubscribe under another name: the work a created stream runs for each subscriber, signalling through the emitter.
package reactive;

import emitters.StreamEmitter;

public interface StreamSource {
    void updateResponderStatus(StreamEmitter emitter) throws Throwable;
}
