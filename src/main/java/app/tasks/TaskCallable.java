/*
 * Runs one of several unrelated jobs chosen by kind, casting target, argument and input to the
 * types that job expects, so a mismatched construction fails with ClassCastException inside call.
 * Kinds 4, 6 and any value outside 0–6 recompute a marker's position, and 5 attaches a map wrapper
 * to an overlay and refreshes it. Kind 0 turns a list of Poi into PoiMarker objects, 1 reads work
 * tags and a work spec, and 2 submits a wrapped callable to an executor. Kind 3 turns a profile
 * file into serialized bytes and deletes the file; every case returns or throws, so none falls
 * through.
 */
package app.tasks;


import app.bridge.MultiAdapter;

import android.content.Context;

import app.coroutines.Processor;

import app.listeners.OnFilterButtonClickListener;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.models.CallerLocation;
import com.zalsator.meltavan.data.models.Poi;
import com.zalsator.meltavan.data.models.ResponderLocation;
import com.zalsator.meltavan.ui.map.PoiIcon;

import io.sentry.ILogger;
import io.sentry.c4_2;
import io.sentry.e1_2;
import io.sentry.e3_2;
import io.sentry.q4_2;
import io.sentry.z4_2;
import io.sentry.exception.SentryEnvelopeException;

import app.diagnostics.SupportDiagnostics;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.Callable;

import app.executors.ExecutorWrapper;

import app.dispatch2.MultiTypeWrapper;

import app.alert.MarkerOverlay;
import app.alert.ResponderMarker;
import app.alert.CallerMarker;
import app.alert.SceneMarkerStyle;
import app.alert.MarkerUpdateRequest;


public final class TaskCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object argument;
    public final Object input;

    public TaskCallable(Object target, Object argument, Object input, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.input = input;
    }

    @Override
    public final Object call() throws SentryEnvelopeException, IOException {
        switch (this.kind) {
            case 4: {
                CallerMarker callerMarker = (CallerMarker)this.target;
                Context context = (Context)this.argument;
                CallerLocation callerLocation = (CallerLocation)this.input;
                return callerMarker.updatePosition(context, callerLocation.getLatLng());
            }
            case 5: {
                MarkerOverlay markerOverlay = (MarkerOverlay)this.target;
                Context context = (Context)this.argument;
                MultiTypeWrapper multiTypeWrapper = (MultiTypeWrapper)this.input;
                MarkerUpdateRequest markerUpdateRequest = new MarkerUpdateRequest();
                markerOverlay.map = multiTypeWrapper;
                // The map is assigned first either way; when there is no marker, the empty
                // MarkerUpdateRequest is returned unchanged.
                if (markerOverlay.marker != null) {
                    markerUpdateRequest = markerOverlay.refresh(context);
                }
                return markerUpdateRequest;
            }
            case 6: {
                ResponderMarker responderMarker = (ResponderMarker)this.target;
                Context context = (Context)this.argument;
                ResponderLocation responderLocation = (ResponderLocation)this.input;
                // bl2 ends true only when both responseStatusId and initials are unchanged. For
                // example, the same status with initials changing from AB to AC makes bl2 false,
                // so a new icon is built.
                boolean bl = responderMarker.responder.responseStatusId.equals(responderLocation.responseStatusId) ^ true;
                boolean bl2 = true;
                if (bl || !responderMarker.responder.getInitials().equals(responderLocation.getInitials())) {
                    bl2 = false;
                }
                // The comparisons above must run before this assignment, because it replaces the
                // old location they read.
                responderMarker.responder = responderLocation;
                MarkerUpdateRequest markerUpdateRequest = responderMarker.updatePosition(context, responderLocation.getLatLng());
                // An icon already set by updatePosition is kept; otherwise one is created only
                // when the status or initials changed.
                if (!bl2 && markerUpdateRequest.icon == null) {
                    markerUpdateRequest.icon = responderMarker.createIcon(context, responderMarker.anchor);
                }
                return markerUpdateRequest;
            }
            case 0: {
                MapViewModel2 mapViewModel2 = (MapViewModel2)this.target;
                Context context = (Context)this.argument;
                List list = (List)this.input;
                // Sized to the input, so an empty list returns an empty result and never creates
                // the icon.
                ArrayList<PoiMarker> arrayList = new ArrayList<PoiMarker>(list.size());
                for (Poi poi : (List<Poi>) list) {
                    if (mapViewModel2.hydrantIcon == null) {
                        // Built on the first POI and cached on the view model, so every marker
                        // from every call shares one bitmap.
                        mapViewModel2.hydrantIcon = PoiIcon.HYDRANT.getDrivingMarkerBitmap(context);
                    }
                    l7.e_2 tileProviderWrapper = new l7.e_2();
                    tileProviderWrapper.setPosition(poi.getPosition());
                    tileProviderWrapper.t = mapViewModel2.hydrantIcon;
                    tileProviderWrapper.u = 0.5f;
                    tileProviderWrapper.v = 0.9f;
                    tileProviderWrapper.visible = true;
                    tileProviderWrapper.D = 10.0f;
                    arrayList.add(new PoiMarker(poi, tileProviderWrapper));
                }
                return arrayList;
            }
            case 1: {
                Processor processor = (Processor)this.target;
                ArrayList list = (ArrayList)this.argument;
                String string = (String)this.input;
                // The argument list is filled as a side effect; the value returned comes from a
                // separate workSpecDao() query on the same string.
                list.addAll(processor.database.workTagDao().getTagsForWorkSpecId(string));
                return processor.database.workSpecDao().getWorkSpec(string);
            }
            case 2: {
                ExecutorWrapper executorWrapper = (ExecutorWrapper)this.target;
                Callable callable = (Callable)this.argument;
                MultiAdapter multiAdapter = (MultiAdapter)this.input;
                // The callable and adapter are wrapped with kind 14 and submitted, and whatever
                // submit returns is passed back as the result.
                return executorWrapper.executor.submit(new OnFilterButtonClickListener(14, callable, multiAdapter));
            }
            case 3: {
                File file = (File)this.target;
                e3_2 profileChunk = (e3_2)this.argument;
                e1_2 jsonSerializer = (e1_2)this.input;
                if (!file.exists()) {
                    throw new SentryEnvelopeException(a0.h_2.join("Dropping profile chunk, because the file '", file.getName(), "' doesn't exists"));
                }
                // For the java platform value no converter is produced, so this branch always ends
                // by throwing after logging either the debug or the error message; the file is not
                // deleted on this path.
                if ("java".equals(profileChunk.v)) {
                    io.sentry.v5_2.Logger iLogger = io.sentry.v5_2.Logger.of(c4_2.c.A.getLogger());
                    try {
                        Iterator iterator = ServiceLoader.load(io.sentry.profiling.b_2.class).iterator();
                        // a loaded provider cannot be cast to the expected converter type
                        if ((iterator.hasNext() ? iterator.next() : null) != null) {
                            throw new ClassCastException();
                        }
                        iLogger.k(z4_2.DEBUG, "No profile converter provider found, returning null");
                    }
                    catch (Throwable throwable) {
                        iLogger.f(z4_2.ERROR, "Failed to load profile converter provider, returning null", throwable);
                    }
                    throw new SentryEnvelopeException("Could not load a ProfileConverter, dropping chunk.");
                }
                {
                    String string;
                    // The file is read, run through a_2.a and decoded as US-ASCII text that is
                    // stored in field B. An empty result throws before the try whose finally
                    // deletes the file, so the file survives that case.
                    byte[] byArray2 = SupportDiagnostics.readFileBytes(52428800L, file.getPath());
                    try {
                        byte[] byArray = io.sentry.vendor.a_2.a(byArray2);
                        string = new String(byArray, "US-ASCII");
                    }
                    catch (UnsupportedEncodingException unsupportedEncodingException) {
                        // US-ASCII is a charset every Java platform must support, so this catch is
                        // not expected to run.
                        throw new AssertionError((Object)unsupportedEncodingException);
                    }
                    if (string.isEmpty()) {
                        throw new SentryEnvelopeException("Profiling trace file is empty");
                    }
                    profileChunk.B = string;
                    try {
                        // The chunk, now carrying the text, is written through the e1_2 serializer
                        // into an in-memory stream using charset q4_2.d, and that stream's bytes
                        // become the call's result.
                        try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                             BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(byteArrayOutputStream, q4_2.d))) {
                            jsonSerializer.e(profileChunk, bufferedWriter);
                            return byteArrayOutputStream.toByteArray();
                        }
                        catch (IOException iOException) {
                            throw new SentryEnvelopeException("Failed to serialize profile chunk\n" + iOException.getMessage());
                        }
                    }
                    finally {
                        // Runs whether serialization succeeds or throws, so once the file's
                        // content is in B the file is removed.
                        file.delete();
                    }
                }
            }
            default:
                // Kinds 0–6 are all handled above, so any other value is treated as a
                // SceneMarkerStyle position update.
                return ((SceneMarkerStyle)this.target).updatePosition((Context)this.argument, (LatLng)this.input);
        }
    }
}
