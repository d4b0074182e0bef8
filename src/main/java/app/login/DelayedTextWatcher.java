package app.login;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A {@link TextWatcher} that schedules a delayed callback once the text is longer than three characters,
 * and cancels the pending callback when the text becomes shorter.
 */
public final class DelayedTextWatcher implements TextWatcher
{
	public final ScheduledExecutorService executor;
	public final Handler mainHandler;

	/** The {@link Reloadable} instance to dispatch the callback to. */
	public Reloadable listener;

	/*
	 * Synchronized structure to keep track of the time at which debouncing should take effect
	 * in the task.
	 */
	public final Object lock = new Object();
	public long deadline;
	public ScheduledFuture pendingTask;
	public final long delayMillis;
	public final AtomicBoolean cancelled = new AtomicBoolean(false);

	/**
	 * Constructs a new instance.
	 *
	 * @param listener the listener to notify once the delay has passed.
	 */
	public DelayedTextWatcher(Reloadable listener)
	{
		this.listener = listener;
		// The delay is 3 seconds, which is 3000 ms; each qualifying edit pushes the deadline that
		// far past the current time.
		delayMillis = TimeUnit.SECONDS.toMillis(3);

		mainHandler = new Handler(Looper.getMainLooper());

		// A single thread runs scheduled callbacks one at a time and off the main thread.
		executor = Executors.newSingleThreadScheduledExecutor();
	}

	/**
	 * Releases the resources consumed by this class in preparation for its unreferencing.
	 * <p>
	 * Disposing will prevent the calling of any event handling methods that haven't been dispatched
	 * yet and releases all resources referenced by this class instance. Instances of this class cannot be
	 * reused once disposed.
	 * </p>
	 */
	public final void dispose()
	{
		// The flag is set before the listener is cleared and the task is cancelled.
		cancelled.set(true);

		listener = null;

		if (pendingTask != null)
		{
			// Passing true interrupts a callback that is already running. cancel() passes false
			// instead.
			pendingTask.cancel(true);
			pendingTask = null;
		}

		if (executor != null)
		{
			executor.shutdown();
			// shutdownNow also drops queued tasks. After it runs, the isShutdown check stops
			// afterTextChanged from scheduling anything.
			executor.shutdownNow();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// unused
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		if (s == null)
		{
			return;
		}

		// Only four or more characters schedule a callback: "abcd" schedules one, while "abc"
		// cancels any pending one.
		if (s.length() > 3)
		{
			ScheduledExecutorService executor = this.executor;
			final long delayMillis;
			final ScheduledFuture task;

			// Clears any earlier cancel so that it cannot suppress this new callback.
			cancelled.set(false);

			delayMillis = this.delayMillis;

			synchronized (lock)
			{
				// elapsedRealtime is monotonic, so wall-clock changes cannot move the deadline.
				deadline = SystemClock.elapsedRealtime() + delayMillis;
			}

			task = pendingTask;

			// At most one task is pending. Later edits only move the deadline forward.
			if (task == null)
			{
				if (!executor.isShutdown())
				{
					pendingTask = executor.schedule(new androidx.core.app.a_2(this, 8), delayMillis, TimeUnit.MILLISECONDS);
				}
			}
		}
		else
		{
			cancel();
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// unused
	}

	/**
	 * Cancels any pending callback.
	 */
	public final void cancel()
	{
		cancelled.set(true);

		if (pendingTask != null)
		{
			// Passing false lets a running callback finish. Clearing the field lets the next
			// long-enough text schedule a new task.
			pendingTask.cancel(false);
			pendingTask = null;
		}
	}
}
