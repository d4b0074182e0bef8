/*
 * Subscribes a downstream observer to an upstream Call2 in one of two ways chosen by kind. Kind 0
 * subscribes at once through a ScheduledObserver that carries the scheduler. Any other kind hands
 * the subscription itself to the scheduler.
 */
package app.rx;

import app.async.Call2;
import app.callbacks.ResultCallback2;
import reactive.TaskScheduler;

import app.disposables.AtomicDisposable;
import app.disposables.Completion;

import scheduling.SubscribeTask;

import observing.ScheduledObserver;

import app.disposables.DisposableHelper;

public final class SubscribeOnOperator extends Call2 {

    public final Call2 upstream;
    public final TaskScheduler scheduler;
    public final int kind;

    public SubscribeOnOperator(Call2 upstream, TaskScheduler scheduler, int kind) {
        super();
        this.kind = kind;
        this.upstream = upstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(ResultCallback2 observer) {
        switch (kind) {
            case 0:
                upstream.subscribe(new ScheduledObserver(
                        observer, scheduler, 1
                ));
                return;
            default:
                SubscribeTask nextObserver = new SubscribeTask(observer, upstream);
                // onSubscribe is called before scheduling, so downstream already holds the task,
                // and can dispose it, before the scheduled subscription runs.
                observer.onSubscribe(nextObserver);

                // Subscribing upstream runs on the scheduler; its handle replaces the task's disposable.
                Completion d = this.scheduler.schedule(nextObserver);
                // The cast requires the task field of SubscribeTask to be an AtomicDisposable; a
                // different type throws ClassCastException here.
                AtomicDisposable sd = (AtomicDisposable) nextObserver.task;
                DisposableHelper.replace(sd, d);
        }
    }
}
