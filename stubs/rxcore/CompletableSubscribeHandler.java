// Stands in for RxJava's CompletableOnSubscribe under another name: the work a created completable runs for each subscriber, signalling through the emitter.
package rxcore;

import app.emitters.Emitter;

public interface CompletableSubscribeHandler {
    void subscribeCompletable(Emitter emitter) throws Throwable;
}
