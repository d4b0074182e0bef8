package com.zalsator.meltavan.ui.chat;

import app.async.Call2;
import app.chat.MultiTaskCallback;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.zalsator.meltavan.data.models.ChatRoomUnsent;

import app.coroutines.CoroutineHelper;

import app.diagnostics.SupportDiagnostics;

import app.flags.FeatureFlags;

import app.provider.RepositoryProvider;

import app.disposables.DisposableHelper;
import app.callbacks.ActionCallbacks;
import app.rx.Schedulers;

import app.settings.Settings;

import app.sync.ChatSyncManager;

import app.util.JsonMapper;

import java.io.IOException;
import java.util.Objects;

/**
 * Uploads one unsent chat message when a network is available, using a job scheduled by
 * scheduleUpload.
 */
public class ChatUploadService extends JobService {

	public ActionCallbacks pendingUpload;

	public ChatUploadService() {
		FeatureFlags.set(false);
		RepositoryProvider provider = Settings.instance;
		FeatureFlags.set(true);
		new CoroutineHelper(0);
	}

	/**
	 * Each upload's job id is this plus its message's txId hash, so scheduling again replaces only
	 * a job still pending for the same message.
	 */
	public static final int JOB_ID = 0;

	public static void scheduleUpload(Context context, String chatRoomId, String chatUserId,
			ChatRoomUnsent unsent) {
		PersistableBundle extras = new PersistableBundle();
		extras.putString("com.zalsator.meltavan.services.chat.roomId", chatRoomId);
		extras.putString("com.zalsator.meltavan.services.chat.senderId", chatUserId);
		try {
			// A serialization failure is reported, and the job is still scheduled without the
			// unsent extra.
			extras.putString("com.zalsator.meltavan.services.chat.unsent", JsonMapper.toJson(unsent));
		} catch (IOException ex) {
			SupportDiagnostics.logThrowable(ex);
		}

		// Schedule the upload job
		ComponentName serviceName = new ComponentName(context, ChatUploadService.class);
		JobInfo.Builder builder = new JobInfo.Builder(JOB_ID + unsent.txId.hashCode(), serviceName);

		// NETWORK_TYPE_ANY delays the job until some network connection exists.
		builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

		// Finally, build the service request
		builder.setExtras(extras);
		JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
		scheduler.schedule(builder.build());
	}

	@Override
	public final boolean onStartJob(JobParameters params) {
		// Retrieve the request details
		PersistableBundle extras = params.getExtras();
		String chatRoomId = extras.getString("com.zalsator.meltavan.services.chat.roomId");
		String chatUserId = extras.getString("com.zalsator.meltavan.services.chat.senderId");
		ChatRoomUnsent unsent = null;
		try {
			// This should never be null
			String json = Objects.requireNonNull(extras.getString("com.zalsator.meltavan.services.chat.unsent"));
			unsent = JsonMapper.fromJson(json, ChatRoomUnsent.class);
		} catch (IOException | NullPointerException ex) {
			SupportDiagnostics.logThrowable(ex);
		}
		if (unsent == null) {
			// Nothing can be uploaded, so no work is ongoing.
			return false;
		}
		if (unsent != null) {
			ChatSyncManager synchronizer = new ChatSyncManager(this, chatRoomId, chatUserId);
			try {
				String txId = unsent.txId;
				Call2 upload = synchronizer.upload(unsent)
						.subscribeOn(Schedulers.io)
						.observeOn(Schedulers.io);
				ActionCallbacks callbacks = new ActionCallbacks(0,
						new MultiTaskCallback(this, synchronizer, txId, params, 0),
						new app.chat.CallbackDispatcher(3, this, params));
				upload.subscribe(callbacks);
				// Kept so onStopJob can cancel the upload.
				pendingUpload = callbacks;
			} catch (Exception ex) {
				SupportDiagnostics.logThrowable(ex);
				return false;
			}
		}
		// The request occurs asynchronously.
		// So return true to indicate that work is ongoing.
		return true;
	}

	@Override
	public final boolean onStopJob(JobParameters params) {
		// Abort the upload if it is still pending.
		if (pendingUpload != null && !pendingUpload.isDisposed()) {
			DisposableHelper.dispose(pendingUpload);
		}

		// Returning true asks JobScheduler to reschedule the stopped job.
		return true;
	}
}
