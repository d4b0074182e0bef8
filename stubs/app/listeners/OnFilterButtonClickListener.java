// Stands in for a Firebase executor lambda under another name: kind 14 runs a callable on the delegate executor and hands its result or failure to the completer.
package app.listeners;

import app.bridge.MultiAdapter;

import java.util.concurrent.Callable;

public final class OnFilterButtonClickListener implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public OnFilterButtonClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        Callable callable = (Callable) this.target;
        MultiAdapter completer = (MultiAdapter) this.argument;
        try {
            completer.set(callable.call());
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
