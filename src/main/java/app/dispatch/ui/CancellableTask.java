/*
 * Stops one kind of running location or POI work, chosen by the integer kind given at
 * construction. b() casts target to the type that kind expects, stops that object's work, and then
 * sets the volatile cancelled flag so other threads see it. Kind 0 cancels a CurrentLocator's
 * cancellation source and removes its location listener, and kind 1 raises a PoiFetcher's flag.
 * Kind 2, and any other value, tear down a subscriber's subscription, future and executor.
 */
package app.dispatch.ui;

import app.alert.DelayedLocationSubscriber;
import app.alert.LocationPollingSubscriber;
import app.alert.PoiFetcher;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class CancellableTask implements ed.b_2 {
	public volatile boolean cancelled;
	public final int kind;
	public final Object target;

	/**
	 * kind must match the runtime type of obj, or b() throws ClassCastException at its cast.
	 */
	public CancellableTask(Object obj, int i) {
		this.kind = i;
		this.target = obj;
		this.cancelled = false;
	}

	@Override
	public final void b() {
		switch (this.kind){
			case 0:
				((CurrentLocator) this.target).cancellationSource.cancel();
				CurrentLocator currentLocator = (CurrentLocator) this.target;
				currentLocator.locationManager.removeUpdates(currentLocator.locationListener);
				this.cancelled = true;
				break;
			case 1:
				((PoiFetcher) this.target).cancelled.set(true);
				this.cancelled = true;
				break;
			case 2:
				LocationPollingSubscriber locationPollingSubscriber = (LocationPollingSubscriber) this.target;
				locationPollingSubscriber.started.set(true);
				gf.e_2 subscription = locationPollingSubscriber.subscription;
				if (subscription != null) {
					subscription.cancel();
				}
				Future<?> future = locationPollingSubscriber.future;
				if (future != null) {
					future.cancel(true);
				}
				ExecutorService executorService = locationPollingSubscriber.executor;
				if (executorService != null) {
					// shutdown() stops new tasks from being accepted, and shutdownNow() then
					// interrupts any still running; future.cancel(true) above has already
					// interrupted the task the future tracks.
					executorService.shutdown();
					locationPollingSubscriber.executor.shutdownNow();
				}
				this.cancelled = true;
				break;
			default:
				DelayedLocationSubscriber delayedLocationSubscriber = (DelayedLocationSubscriber) this.target;
				delayedLocationSubscriber.started.set(true);
				gf.e_2 delayedSubscription = delayedLocationSubscriber.subscription;
				if (delayedSubscription != null) {
					delayedSubscription.cancel();
				}
				Future<?> delayedFuture = delayedLocationSubscriber.future;
				if (delayedFuture != null) {
					delayedFuture.cancel(true);
				}
				ExecutorService delayedExecutor = delayedLocationSubscriber.executor;
				if (delayedExecutor != null) {
					delayedExecutor.shutdown();
					delayedLocationSubscriber.executor.shutdownNow();
				}
				this.cancelled = true;
				break;
		}
	}
}
