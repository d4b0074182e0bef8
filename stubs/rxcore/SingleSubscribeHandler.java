// Stands in for RxJava's SingleOnSubscribe under another name: the work a created single runs for each subscriber, signalling through the emitter.
package rxcore;

import app.emitters.Emitter;

public interface SingleSubscribeHandler {
    void subscribeSingle(Emitter emitter) throws Throwable;
}
