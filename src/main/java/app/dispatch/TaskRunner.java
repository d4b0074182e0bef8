/*
 * Runs one deferred action, chosen by an integer kind, against a single target object, so that
 * many small jobs can share one Runnable class. A constructor fixes the kind and the target, and
 * run casts the target to the type that kind expects without checking it first. A target of the
 * wrong type for its kind therefore fails with a ClassCastException only when the job runs. The
 * jobs cover menu rebuilding, player teardown, moving a session file, RPC timeouts, upload setup
 * and app backgrounding, and progress-bar animation. Kinds 24 and 25 exist to throw.
 */
package app.dispatch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.Window;

import androidx.core.app.h_2;
import androidx.fragment.app.o_2;
import androidx.viewpager.widget.ViewPager;

import app.playback.RendererHolder;
import app.playback.SessionTracker;
import app.playback.TrackGroupHolder;

import com.bumptech.glide.k_2;
import com.google.android.material.textfield.TextInputLayout;

import app.options.Options;

import app.timing.FrameTimer;

import app.channels.ChannelHolder;

import app.menu.MenuHost;
import app.menu.ServiceHolder;

import app.filter.OnFilterButtonClickListener;

import io.sentry.ISentryLifecycleToken;
import io.sentry.SentryLevel;
import io.sentry.SentryOptions;
import io.sentry.android.core.p0_2;
import io.sentry.cache.EnvelopeCache;
import io.sentry.cache.IEnvelopeCache;
import io.sentry.logger.LoggerBatchProcessor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import app.animation.AnimatorHolder;

import app.places.PlacesSearchRequest;

import app.events.PushEvent;

import app.measurement.AlarmHandle;
import app.measurement.AlarmScheduler;
import app.measurement.AppConfig;
import app.measurement.AppContext;
import app.measurement.ActivityTracker;
import app.measurement.BatchTask;
import app.measurement.CadAlertOtherViewModel;
import app.measurement.ChatRoomPresenter;
import app.measurement.ChatRoomState;
import app.measurement.ConfigManager;
import app.measurement.ConnectionWrapper;
import app.measurement.DatabaseHelper;
import app.measurement.DeferredTask;
import app.measurement.EventManager;
import app.measurement.MeasurementBridge;
import app.measurement.MessageSender;
import app.measurement.PendingBatch;
import app.measurement.PreferenceFragment;
import app.measurement.ReceiverRegistry;
import app.measurement.ScheduledWork;
import app.measurement.ServiceManager;
import app.measurement.SessionHandler;
import app.measurement.StatusUpdateAction;
import app.measurement.TaskScheduler;
import app.measurement.TriggerController;
import app.measurement.UploadCallbacks;
import app.measurement.UploadController;
import app.measurement.UploadTrigger;

import app.session.SessionLogger;

import app.push.MapFilter;
import app.push.NotificationHandler;
import app.push.PushService;

import app.work.WorkDatabaseWrapper;

import app.common.Preconditions;

import app.media.MediaResource;

import app.rpc.RpcCall;

import zendesk.commonui.AlmostRealProgressBar;

/**
 * Runs one of several deferred actions on its target, selected by kind.
 */
public final class TaskRunner implements Runnable {
	/**
	 * Selects the branch in run. Values 0 through 28 each have their own case, and any other
	 * value, including a negative one, falls to the default branch.
	 */
	public final int kind;
	/**
	 * Its runtime type must match kind. Run casts it directly, so a wrong pairing surfaces as a
	 * ClassCastException only when the job executes.
	 */
	public final Object target;

	/**
	 * The kind and the target are not checked against each other here. Callers must pass a target
	 * of the type the chosen case casts to.
	 */
	public TaskRunner(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	/**
	 * The kind is fixed at 16 whatever the flag holds, so run ends up calling start on the
	 * trigger's controller.
	 */
	public TaskRunner(UploadTrigger target, boolean flag) {
		this.kind = 16;
		this.target = target;
	}

	/**
	 * The kind is fixed at 20, the branch that builds and starts every upload component of the
	 * controller.
	 */
	public TaskRunner(UploadController target, Options options) {
		this.kind = 20;
		this.target = target;
	}

	@Override
	public final void run() {
		int kind = this.kind;
		switch (kind) {
			case 0:
				((StateController) this.target).setState(0);
				break;
			case 1:
				((TextInputLayout) this.target).s.w.performClick();
				((TextInputLayout) this.target).s.w.jumpDrawablesToCurrentState();
				break;
			case 2:
				k_2 ImagePrefetchHelper = (k_2) this.target;
				ImagePrefetchHelper.s.e(ImagePrefetchHelper);
				break;
			case 3:
				((ViewPager) this.target).setScrollState(0);
				break;
			case 4:
				FrameTimer SingleInstanceInvalidationClient = (FrameTimer) this.target;
				// The pending flag is cleared before update runs, so by the time update executes
				// the flag already shows that this scheduled pass has happened.
				SingleInstanceInvalidationClient.pending = false;
				SingleInstanceInvalidationClient.update();
				break;
			case 5:
				// The target is cast through ChannelHolder, so it must be a TrackGroupHolder.
				// Every renderer is activated, and any renderer still holding a handler delivers
				// its message to that handler once. Handler and pending message are then nulled,
				// so a repeated run does not deliver the message again.
				TrackGroupHolder SourceTrackerStatsCollector = (TrackGroupHolder) ((ChannelHolder) this.target);
				RendererHolder[] audioTrack = SourceTrackerStatsCollector.renderers;
				for (RendererHolder onMessageDelivered : audioTrack) {
					onMessageDelivered.setActive(true);
					NotificationHandler GcmListenerServiceImpl = onMessageDelivered.handler;
					if (GcmListenerServiceImpl != null) {
						GcmListenerServiceImpl.onMessageDelivered(onMessageDelivered.message);
						onMessageDelivered.handler = null;
						onMessageDelivered.pendingMessage = null;
					}
				}
				WorkDatabaseWrapper VPlayer = SourceTrackerStatsCollector.playerHolder;
				MediaResource Player3 = (MediaResource) VPlayer.player;
				if (Player3 != null) {
					Player3.release();
					VPlayer.player = null;
				}
				// The pending source is cleared even when no player existed, so nothing stale
				// survives the teardown.
				VPlayer.pendingSource = null;
				break;
			case 6:
				// Rebuilds panel menu 0. If the menu supports batched updates, beginUpdate and
				// endUpdate bracket the rebuild, and the finally block makes sure endUpdate still
				// runs if a callback throws.
				MenuHost DialogInterfaceWrapper = (MenuHost) this.target;
				Window.Callback callback = DialogInterfaceWrapper.callback;
				Menu appCompatMenu = DialogInterfaceWrapper.getMenu();
				PlacesSearchRequest supportMenu = null;
				if (appCompatMenu instanceof PlacesSearchRequest) {
					supportMenu = (PlacesSearchRequest) appCompatMenu;
				}
				if (supportMenu != null) {
					supportMenu.beginUpdate();
				}
				try {
					appCompatMenu.clear();
					// Because of short-circuiting, onPreparePanel is called only after
					// onCreatePanelMenu returns true. If either call refuses, the menu is cleared
					// again, leaving an empty menu rather than a half-built one.
					if (!(callback.onCreatePanelMenu(0, appCompatMenu)) || !(callback.onPreparePanel(0, null, appCompatMenu))) {
						appCompatMenu.clear();
					}
				} finally {
					if (supportMenu != null) {
						supportMenu.endUpdate();
					}
				}
				break;
			case 7:
				// There are three outcomes. With no cache directory, or with auto session tracking
				// off, the method only logs and returns. Otherwise the session files are handed to
				// the disk cache, and only when that cache is an EnvelopeCache.
				SentryOptions SentryAndroid = (SentryOptions) this.target;
				String file = SentryAndroid.getCacheDirPath();
				if (file == null) {
					SentryAndroid.getLogger().k(SentryLevel.INFO, "Cache dir is not set, not moving the previous session.");
				} else if (!(SentryAndroid.isEnableAutoSessionTracking())) {
					SentryAndroid.getLogger().k(SentryLevel.DEBUG, "Session tracking is disabled, bailing from previous session mover.");
				} else {
					IEnvelopeCache BufferPool = SentryAndroid.getEnvelopeDiskCache();
					if (BufferPool instanceof EnvelopeCache) {
						Charset charset = EnvelopeCache.y;
						// Both files are resolved inside the cache directory, as session.json and
						// previous_session.json.
						File CloseableByteBufferInputStream = new File(file, "session.json");
						File WritablePixelRef = new File(file, "previous_session.json");
						((EnvelopeCache) BufferPool).c(CloseableByteBufferInputStream, WritablePixelRef);
						((EnvelopeCache) BufferPool).u.countDown();
					}
				}
				break;
			case 8:
				((io.sentry.android.replay.capture.a_2) this.target).invoke();
				break;
			case 9:
				((o_2) this.target).invoke();
				break;
			case 10:
				((io.sentry.android.replay.capture.a_2) this.target).invoke();
				break;
			case 11:
				((io.sentry.android.replay.capture.a_2) this.target).invoke();
				break;
			case 12:
				((io.sentry.android.replay.capture.a_2) this.target).invoke();
				break;
			case 13:
				((io.sentry.android.replay.capture.a_2) this.target).invoke();
				break;
			case 14:
				// The loop calls d at least once, then repeats it for as long as s holds 100 or
				// more entries. The token from x.a() is taken only after the loop finishes.
				LoggerBatchProcessor SentryExecutorServiceThreadFactory = (LoggerBatchProcessor) this.target;
				ISentryLifecycleToken SentryAndroidOptions;
				do {
					SentryExecutorServiceThreadFactory.d();
				} while (SentryExecutorServiceThreadFactory.s.size() >= 100);
				SentryAndroidOptions = LoggerBatchProcessor.x.a();
				try {
					// If s is still non-empty, e(true, false) is called. Otherwise v is cleared.
					if (!(SentryExecutorServiceThreadFactory.s.isEmpty())) {
						SentryExecutorServiceThreadFactory.e(true, false);
					} else {
						SentryExecutorServiceThreadFactory.v = false;
					}
				} catch (Throwable ID$RegistrationListener) {
					try {
						SentryAndroidOptions.close();
					} catch (Throwable AdvertisingIdClient$Info) {
						ID$RegistrationListener.addSuppressed(AdvertisingIdClient$Info);
					}
					throw ID$RegistrationListener;
				}
				SentryAndroidOptions.close();
				break;
			case 15:
				// The RPC is failed with an IOException whose message is "TIMEOUT". "No response"
				// is logged only when onTimeout returns true.
				IOException CloseableConsumingInputStream = new IOException("TIMEOUT");
				boolean FrameTimestampsAndDuration = ((RpcCall) this.target).onTimeout(CloseableConsumingInputStream);
				if (FrameTimestampsAndDuration) {
					p0_2.k("Rpc", "No response");
				}
				break;
			case 16:
				UploadTrigger SessionInitiationManager = (UploadTrigger) this.target;
				SessionInitiationManager.controller.start();
				break;
			case 17:
				ServiceManager UploadRequestExecutor = ((MeasurementBridge) this.target).serviceManager;
				// Reports a disconnect for the measurement service component, named by the fixed
				// class name and the owner's context package.
				UploadRequestExecutor.onServiceDisconnected(new ComponentName(((PreferenceFragment) UploadRequestExecutor.owner).context, "com.google.android.gms.measurement.AppMeasurementService"));
				break;
			case 18:
				ServiceManager WindowsKeyEvents = ((MeasurementBridge) ((h_2) this.target).s).serviceManager;
				TaskScheduler scheduler = ((PreferenceFragment) WindowsKeyEvents.owner).scheduler;
				PreferenceFragment.checkComponent(scheduler);
				// The disconnect handling is posted to the owner's scheduler as a DeferredTask of
				// kind 0, after checkComponent has validated the scheduler.
				scheduler.post(new DeferredTask(WindowsKeyEvents, 0));
				break;
			case 19:
				// Handles the app going to the background on the worker thread. It logs the event,
				// sets the background flag, marks the host as in the background, and closes out
				// session tracking. It then logs the timestamp, may enqueue a final batch, and may
				// schedule an sgtm upload.
				SessionHandler DarkTitleBarSupport = (SessionHandler) this.target;
				ServiceHost KeyboardShortcutInfo = (ServiceHost) DarkTitleBarSupport.host.service;
				KeyboardShortcutInfo.checkOnWorkerThread();
				PreferenceFragment KeyboardShortcutGroup = (PreferenceFragment) KeyboardShortcutInfo.owner;
				ChatRoomPresenter PageView = KeyboardShortcutGroup.log;
				Context MarketTargeting = KeyboardShortcutGroup.context;
				PreferenceFragment.checkComponent(PageView);
				PageView.lifecycle.log("Application going to the background");
				ConfigManager DefaultFlagsReader = KeyboardShortcutGroup.config;
				PreferenceFragment.checkModule(DefaultFlagsReader);
				DefaultFlagsReader.backgroundFlag.set(true);
				KeyboardShortcutInfo.checkOnWorkerThread();
				KeyboardShortcutInfo.inBackground = true;
				ChatRoomState RegionCodeUtil$Config = KeyboardShortcutGroup.state;
				// Only when the state flag is unset does the session tracker record the elapsed
				// time and cancel its pending work.
				if (!RegionCodeUtil$Config.isFlagSet()) {
					SessionTracker sessionTracker = KeyboardShortcutInfo.sessionTracker;
					sessionTracker.track(DarkTitleBarSupport.elapsedTime, false, false);
					((ScheduledWork) sessionTracker.pending).cancel();
				}
				long earcons = DarkTitleBarSupport.timestamp;
				PreferenceFragment.checkComponent(PageView);
				PageView.timestamps.logValue(earcons, "Application backgrounded at: timestamp_millis");
				ActivityTracker PopupMenu = KeyboardShortcutGroup.activityTracker;
				PreferenceFragment.checkService(PopupMenu);
				PopupMenu.checkOnWorkerThread();
				PreferenceFragment ViewMenu = (PreferenceFragment) PopupMenu.owner;
				PopupMenu.checkInitialized();
				ServiceManager VersionMapping = ViewMenu.serviceManager();
				VersionMapping.checkOnWorkerThread();
				VersionMapping.checkInitialized();
				// A connected service below this version gets no batch
				boolean scheduleBatch = true;
				// A disconnected service always gets the batch. A connected one reporting version
				// 242599 gets none, while one reporting 242600 or higher gets it.
				if (VersionMapping.isConnected()) {
					AppConfig serviceConfig = ((PreferenceFragment) VersionMapping.owner).appConfig;
					PreferenceFragment.checkModule(serviceConfig);
					scheduleBatch = serviceConfig.getServiceVersion() >= 242600;
				}
				if (scheduleBatch) {
					ServiceManager VersionChecker = ViewMenu.serviceManager();
					VersionChecker.checkOnWorkerThread();
					VersionChecker.checkInitialized();
					// The batch is created with true and enqueued as BatchTask kind 2 on the same
					// service manager.
					PendingBatch DeferredTask = VersionChecker.createBatch(true);
					VersionChecker.enqueue(new BatchTask(VersionChecker, DeferredTask, 2));
				}
				// The upload is scheduled only when the SGTM_UPLOAD setting is on.
				if (RegionCodeUtil$Config.getBoolean(null, StatusUpdateAction.SGTM_UPLOAD)) {
					AppConfig appConfig = KeyboardShortcutGroup.appConfig;
					PreferenceFragment.checkModule(appConfig);
					long latency;
					// When appConfig matches the package name against the state's setting, the
					// latency is a fixed 1000 ms. Otherwise it is the UPLOAD_LATENCY value stored
					// for that package.
					if (appConfig.matches(MarketTargeting.getPackageName(), RegionCodeUtil$Config.setting)) {
						latency = 1000L;
					} else {
						latency = RegionCodeUtil$Config.getLong(MarketTargeting.getPackageName(), StatusUpdateAction.UPLOAD_LATENCY);
					}
					PreferenceFragment.checkComponent(PageView);
					PageView.verbose.logValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
					PreferenceFragment.checkPresent(KeyboardShortcutGroup.uploadScheduler);
					KeyboardShortcutGroup.uploadScheduler.schedule(latency);
				}
				break;
			case 20:
				// The components are built in a fixed order: callbacks, database, config provider,
				// triggers, events, alarms, receivers and trigger. Each of these is assigned to
				// the controller. Several of them are constructed with the controller and
				// initialized before the next one is built.
				UploadController AdvertisingIdClient = (UploadController) this.target;
				AdvertisingIdClient.scheduler().checkOnWorkerThread();
				UploadCallbacks UploadCallbacks = new UploadCallbacks(AdvertisingIdClient);
				AdvertisingIdClient.callbacks = UploadCallbacks;
				DatabaseHelper DatabaseHelper = new DatabaseHelper(AdvertisingIdClient);
				DatabaseHelper.initialize();
				AdvertisingIdClient.database = DatabaseHelper;
				AppContext PackageInfo$HashSignature = AdvertisingIdClient.appContext;
				ChatRoomState Info = AdvertisingIdClient.config();
				// The app context must be non-null before it becomes the config provider.
				Preconditions.checkNotNull(PackageInfo$HashSignature);
				Info.provider = PackageInfo$HashSignature;
				TriggerController Packages = new TriggerController(AdvertisingIdClient);
				Packages.initialize();
				AdvertisingIdClient.triggers = Packages;
				EventManager MeasurementEvent = new EventManager(AdvertisingIdClient);
				MeasurementEvent.initialize();
				AdvertisingIdClient.events = MeasurementEvent;
				AlarmScheduler MeasurementSystemEvent = new AlarmScheduler(AdvertisingIdClient, 1);
				MeasurementSystemEvent.initialize();
				AdvertisingIdClient.alarms = MeasurementSystemEvent;
				ReceiverRegistry FirebaseInstanceIdImpl = new ReceiverRegistry(AdvertisingIdClient);
				FirebaseInstanceIdImpl.initialize();
				AdvertisingIdClient.receivers = FirebaseInstanceIdImpl;
				UploadTrigger Time = new UploadTrigger(AdvertisingIdClient);
				AdvertisingIdClient.trigger = Time;
				// A count mismatch only logs an error. Initialization is still marked complete on
				// the next line.
				if (AdvertisingIdClient.initializedCount != AdvertisingIdClient.expectedCount) {
					AdvertisingIdClient.log().error.logValues("Not all upload components initialized", AdvertisingIdClient.initializedCount, AdvertisingIdClient.expectedCount);
				}
				AdvertisingIdClient.initialized.set(true);
				AdvertisingIdClient.log().verbose.log("UploadController is now fully initialized");
				AdvertisingIdClient.scheduler().checkOnWorkerThread();
				DatabaseHelper ApplicationWatcher$Info = AdvertisingIdClient.database;
				// The database is checked with ensureRegistered before prepare is called.
				UploadController.ensureRegistered(ApplicationWatcher$Info);
				ApplicationWatcher$Info.prepare();
				DatabaseHelper DescriptorMetadata = AdvertisingIdClient.database;
				UploadController.ensureRegistered(DescriptorMetadata);
				DescriptorMetadata.checkOnWorkerThread();
				DescriptorMetadata.checkInitialized();
				// Pruning runs only when the database is available and TRIGGER_URI_TTL is
				// non-zero, so a TTL of 0 switches it off.
				if (DescriptorMetadata.isAvailable()) {
					CadAlertOtherViewModel RegistrationListener = StatusUpdateAction.TRIGGER_URI_TTL;
					if (((Long) RegistrationListener.get(null)).longValue() != 0L) {
						SQLiteDatabase DeletionListener = DescriptorMetadata.getDatabase();
						PreferenceFragment RegionCodeSnapshotView = (PreferenceFragment) DescriptorMetadata.owner;
						// getClass throws a NullPointerException if the clock is null. The current
						// time itself is read from System.currentTimeMillis.
						RegionCodeSnapshotView.clock.getClass();
						// Bound arguments are strings, so the TTL is cast to an integer in SQL.
						// Because of abs, rows too far in the past and too far in the future are
						// both removed. For example, with a TTL of 86400000 and now at
						// 1000000000000, a row stamped 999900000000 differs by 100000000 and is
						// deleted.
						int LogRecordImpl = DeletionListener.delete("trigger_uris", "abs(timestamp_millis - ?) > cast(? as integer)", new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(RegistrationListener.get(null))});
						if (LogRecordImpl > 0) {
							ChatRoomPresenter WorkTagUtil = RegionCodeSnapshotView.log;
							PreferenceFragment.checkComponent(WorkTagUtil);
							WorkTagUtil.verbose.logValue(LogRecordImpl, "Deleted stale trigger uris. rowsDeleted");
						}
					}
				}
				// A last-run time of zero means it was never set, so only then is it seeded with
				// the current time. Any earlier value is kept.
				if (AdvertisingIdClient.triggers.lastRun.get() == 0L) {
					OnFilterButtonClickListener lastRunTime = AdvertisingIdClient.triggers.lastRun;
					AdvertisingIdClient.clock().getClass();
					lastRunTime.set(System.currentTimeMillis());
				}
				// The controller is started only after every component is assigned and the stale
				// data has been pruned.
				AdvertisingIdClient.start();
				break;
			case 21:
				PreferenceFragment SensorUtils$PlacedSensor = (PreferenceFragment) ((ServiceHolder) this.target).owner;
				PreferenceFragment.checkPresent(SensorUtils$PlacedSensor.uploadScheduler);
				// Schedules an upload after the UPLOAD_DELAY setting, once checkPresent has
				// validated the scheduler.
				SensorUtils$PlacedSensor.uploadScheduler.schedule((Long) StatusUpdateAction.UPLOAD_DELAY.get(null));
				break;
			case 22:
				PreferenceFragment ByteReadChannel$Companion = (PreferenceFragment) this.target;
				AppConfig ByteChannel = ByteReadChannel$Companion.appConfig;
				ActivityTracker ByteArrayContent = ByteReadChannel$Companion.activityTracker;
				PreferenceFragment.checkModule(ByteChannel);
				ByteChannel.checkOnWorkerThread();
				// Only an eligibility value of exactly 1 registers. Any other value logs a warning
				// instead.
				if (ByteChannel.getEligibility() == 1L) {
					PreferenceFragment.checkService(ByteArrayContent);
					ByteArrayContent.checkOnWorkerThread();
					// Any existing alarm is cancelled before a new thread starts running
					// MessageSender kind 3.
					AlarmHandle SerializationDurationLog = ByteArrayContent.alarm;
					if (SerializationDurationLog != null) {
						SerializationDurationLog.cancel();
					}
					PreferenceFragment.checkService(ByteArrayContent);
					MessageSender InstantiationDurationLog = new MessageSender(ByteArrayContent, 3);
					Thread RpcReporter = new Thread(InstantiationDurationLog);
					RpcReporter.start();
				} else {
					ChatRoomPresenter PerformanceExecutorService = ByteReadChannel$Companion.log;
					PreferenceFragment.checkComponent(PerformanceExecutorService);
					PerformanceExecutorService.warning.log("registerTrigger called but app not eligible");
				}
				break;
			case 23:
				((Animatable) ((Drawable) this.target)).start();
				break;
			case 24:
				// Kinds 24 and 25 throw on whatever thread runs this job. Kind 24 uses the
				// builder's current text as the message, and kind 25 wraps the given exception as
				// the cause.
				NullPointerException PeriodicWorkRequest$Builder = new NullPointerException(((StringBuilder) this.target).toString());
				throw PeriodicWorkRequest$Builder;
			case 25:
				RuntimeException ReportCrashesExecutorService = new RuntimeException((Exception) this.target);
				throw ReportCrashesExecutorService;
			case 26:
				AlmostRealProgressBar FirebaseApp$DefaultInitResourceProvider = (AlmostRealProgressBar) this.target;
				// u is cleared on every run, but the finishing animation is built only while q is
				// non-null.
				FirebaseApp$DefaultInitResourceProvider.u = null;
				if (FirebaseApp$DefaultInitResourceProvider.q != null) {
					((AnimatorSet) FirebaseApp$DefaultInitResourceProvider.q.set).cancel();
					FirebaseApp$DefaultInitResourceProvider.q = null;
					ObjectAnimator BackoffPolicy = FirebaseApp$DefaultInitResourceProvider.a(FirebaseApp$DefaultInitResourceProvider.getProgress(), 100, 300);
					ObjectAnimator Long = ObjectAnimator.ofFloat(FirebaseApp$DefaultInitResourceProvider, "alpha", 1.0f, 0.0f);
					Long.setDuration(100L);
					ObjectAnimator SystemForegroundDispatcher = FirebaseApp$DefaultInitResourceProvider.a(100, 0, 0);
					ObjectAnimator MarkerInvalidateCommand = ObjectAnimator.ofFloat(FirebaseApp$DefaultInitResourceProvider, "alpha", 0.0f, 1.0f);
					MarkerInvalidateCommand.setDuration(0L);
					AnimatorSet afw = new AnimatorSet();
					// The first set plays a(progress, 100, 300) and then fades alpha from 1 to 0.
					// The second plays a(100, 0, 0) and then restores alpha to 1.
					afw.play(BackoffPolicy).before(Long);
					AnimatorSet animatorSet = new AnimatorSet();
					animatorSet.play(SystemForegroundDispatcher).before(MarkerInvalidateCommand);
					AnimatorSet animatorSet2 = new AnimatorSet();
					// Android's AnimatorSet.setDuration applies to each child animation, so the
					// 100 ms and 0 ms durations set above are replaced by 300 ms when this set
					// runs.
					animatorSet2.setDuration(300L);
					animatorSet2.play(afw).before(animatorSet);
					FirebaseApp$DefaultInitResourceProvider.r = new AnimatorHolder(animatorSet2);
					((AnimatorSet) FirebaseApp$DefaultInitResourceProvider.r.set).start();
				}
				break;
			case 27:
				MapFilter FirebaseInstanceIdInternal = (MapFilter) this.target;
				FirebaseInstanceIdInternal.reconnect();
				break;
			case 28:
				// The client disconnects with a reason made of its runtime class name followed by
				// " disconnecting because it was signed out."
				SessionLogger PeriodicEnqueueWorker = ((MapFilter) ((ConnectionWrapper) this.target).owner).client;
				String PeriodicContext$PeriodicEnqueueWorker = PeriodicEnqueueWorker.getClass().getName();
				PeriodicEnqueueWorker.disconnect(PeriodicContext$PeriodicEnqueueWorker.concat(" disconnecting because it was signed out."));
				break;
			// Any kind not handled above treats the target as a PushService and sends its listener
			// a PushEvent of type 4.
			default:
				((PushService) this.target).listener.onEvent(new PushEvent(4));
				break;
		}
	}
}
