/*
 * Keeps the POI being edited in the SavedStateHandle and applies edits to its nested poi object,
 * saving each change through a TaskRunnable that the executor runs. updatePoi and
 * setOwnerSubscriber read the current state, change fields in place and call persistPoi; they do
 * nothing when the state or its edited poi is missing. locatePoi builds an address lookup for the
 * poi's position, or returns an empty Address when there is no poi. createPoiBitmap draws a
 * marker: the POI icon with a plus badge set into a hole in its lower-right corner.
 */
package app.poi;

import app.observables.ObservableFlatMap;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;

import app.settings.SettingsCallbackDispatcher;
import app.alerts.WindowUtils;
import app.chat.sync.PoiAttachmentRepository;
import androidx.core.content.ContextCompat;
import app.concurrent.TaskExecutor;
import app.dispatch.ui.ParcelState;
import app.mappers.ResultFunction;
import app.push.NotificationHandler;
import app.rx.CallOperator;
import app.rx.Schedulers;
import app.async.Call2;
import app.storage.PoiRepository;
import app.storage.SignaturePreferences;
import app.tasks.TaskRunnable;

import com.google.android.gms.maps.model.LatLng;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.data.models.Address;
import com.zalsator.meltavan.data.models.Attribute;
import com.zalsator.meltavan.ui.map.PoiIcon;

import java.util.ArrayList;

import org.me.edispatchesapp.R;

public class PoiEditViewModel extends AndroidViewModel {

    /**
     * The state stored under this key is changed in place and saved through persistPoi; it is
     * never set again under the key here.
     */
    private static final String KEY_POI_EDIT = "PoiEditViewModel.poiEdit";

    public final SignaturePreferences preferences;
    public final PoiRepository poiDaos;
    public final PoiAttachmentRepository locationProvider;
    public final NotificationHandler mapHelper;
    public final SavedStateHandle savedState;
    public final TaskExecutor executor;

    public PoiEditViewModel(@NonNull Application application, @NonNull SavedStateHandle savedState) {
        super(application);
        preferences = new SignaturePreferences(application);
        // The repository is given two DAOs from the shared cache database before it is used.
        PoiRepository repository = new PoiRepository(0);
        CacheDatabase database = CacheDatabase.getDatabase(application);
        repository.poiTypeDao = database.getAclDao();
        repository.categoryDao = database.getPriorityMessageDao();
        poiDaos = repository;
        locationProvider = new PoiAttachmentRepository(application);
        mapHelper = new NotificationHandler(application);
        this.savedState = savedState;
        executor = new TaskExecutor(1);
    }

    /**
     * Returns null when nothing is stored under the key, which is why every caller checks for
     * null.
     */
    public final PoiEditState getPoiEdit() {
        return (PoiEditState) savedState.get(KEY_POI_EDIT);
    }

    /**
     * Passes the whole state to a TaskRunnable with code 5, which the executor runs.
     */
    public final void persistPoi(@NonNull final PoiEditState poiEdit) {
        final TaskRunnable task = new TaskRunnable(5, this, poiEdit);
        executor.execute(task);
    }

    public final void updatePoi(final Boolean inService, final String name, final String note,
                          final ArrayList attributes) {
        PoiEditState poiEdit = getPoiEdit();
        if (poiEdit != null && poiEdit.edited != null && poiEdit.edited.poi != null) {
            // A null inService keeps the old value. Name, note and attributes are always
            // overwritten, even with null.
            if (inService != null) {
                poiEdit.edited.poi.inService = inService;
            }
            poiEdit.edited.poi.name = name;
            poiEdit.edited.poi.note = note;
            // Attributes are stored as the JSON text that Attribute.toJson produces.
            poiEdit.edited.poi.attributes = Attribute.toJson(attributes);
            persistPoi(poiEdit);
        }
    }

    public final void setOwnerSubscriber(final ParcelState owner) {
        final PoiEditState poiEdit = getPoiEdit();
        if (poiEdit != null && owner != null) {
            int ownerSubscriberId = owner.code;
            if (poiEdit.edited != null && poiEdit.edited.poi != null) {
                // Saves only when the owner is unset or different. For example, a stored 7 with
                // owner code 7 skips the save, while a stored null with code 7 saves.
                if (poiEdit.edited.poi.ownerSubscriberId == null ||
                        ownerSubscriberId != poiEdit.edited.poi.ownerSubscriberId) {
                    poiEdit.edited.poi.ownerSubscriberId = owner.code;
                    persistPoi(poiEdit);
                }
            }
        }
    }

    public final Call2 locatePoi(final Context context) {
        PoiEditState poiEdit = getPoiEdit();
        if (poiEdit != null && poiEdit.edited != null && poiEdit.edited.poi != null) {
            final LatLng latLng = poiEdit.edited.poi.getPosition();
            SettingsCallbackDispatcher request = new SettingsCallbackDispatcher(19, context, latLng);
            ObservableFlatMap source = new ObservableFlatMap(request, 1);
            ResultFunction fallback = new ResultFunction(8);
            // The chain is only built and returned here; its work is scheduled on Schedulers.IO.
            return new CallOperator(source, fallback, 1).subscribeOn(Schedulers.IO);
        } else {
            // Location information not available
            return Call2.just(new Address());
        }
    }

    public static Bitmap createPoiBitmap(final Context context, final PoiIcon poiIcon) {

        // Sizes are dp values scaled by the density. At density 2 the icon is 52 px, the badge 32
        // px and the padding 8 px.
        float density = WindowUtils.getDensity(context);
        int iconSize = Math.round(26 * density);
        int badgeSize = Math.round(16 * density);
        int padding = Math.round(4 * density);

        // Each side is icon + half badge − padding, so at density 2 the bitmap is 52 + 16 − 8 = 60
        // px square.
        int width = iconSize + badgeSize / 2 - padding;
        int height = iconSize + badgeSize / 2 - padding;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Drawable poiDrawable = ContextCompat.getDrawable(context, poiIcon.getIcon());
        if (poiDrawable != null) {
            // The icon is tinted white. A missing drawable is skipped, which leaves that area
            // transparent.
            poiDrawable.setTint(Color.WHITE);
            poiDrawable.setBounds(0, 0, iconSize, iconSize);
            poiDrawable.draw(canvas);
        }

        // Clear a circle in the corner so the badge stands apart from the icon
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);
        // CLEAR mode erases the pixels under the oval to full transparency instead of painting
        // over them.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // The badge square is centred at icon − padding on both axes. At density 2 it spans 28 to
        // 60 px, so its right and bottom edges reach the bitmap edge.
        int left = iconSize - badgeSize / 2 - padding;
        int top = iconSize - badgeSize / 2 - padding;
        int right = iconSize + badgeSize / 2 - padding;
        int bottom = iconSize + badgeSize / 2 - padding;
        RectF circle = new RectF(left, top, right, bottom);

        // The order matters: erasing must come after the icon and before the badge, or the badge
        // itself would be cleared.
        canvas.drawOval(circle, p);

        Drawable badgeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_add);
        if (badgeDrawable != null) {
            badgeDrawable.setTint(Color.WHITE);
            badgeDrawable.setBounds(left, top, right, bottom);
            badgeDrawable.draw(canvas);
        }

        return bitmap;
    }

}
