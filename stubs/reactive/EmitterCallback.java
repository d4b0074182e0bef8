// Stands in for RxJava's MaybeOnSubscribe under another name: the work a created source runs for each subscriber, signalling through the emitter.
package reactive;

import maybe.ValueEmitter;

public interface EmitterCallback {
    void subscribe(ValueEmitter emitter) throws Throwable;
}
