/*
 * Routes a compound button's check change to one of four handlers, chosen by kind, and casts
 * target and payload to the types that branch expects. Kind 0 marks a POI type filter selected or
 * unselected and then stores the map filter. Kind 1 marks a recipient in the compose selection.
 * Kind 2 starts preparing a ringtone preview when the button is checked. Any other kind forwards
 * the item's hashKey and the new state to a StateListener. If kind does not match the objects
 * passed in, the first cast in that branch throws ClassCastException.
 */
package app.dispatch.ui;

import android.net.Uri;
import android.widget.CompoundButton;

import androidx.lifecycle.f0_2;

import com.zalsator.meltavan.ui.settings.SettingsRingtoneFragment;

import app.coroutines.ListUtils;
import app.diagnostics.SupportDiagnostics;
import app.dispatch2.PlaybackItem2;
import app.dispatch2.StateListener;
import app.messaging.BufferingUpdateListener;
import app.messaging.ChecklistAdapter;
import app.messaging.ComposeSelection;
import app.messaging.ComposeViewCallback;
import app.messaging.PersonSelection;
import app.messaging.PlaybackErrorListener;
import app.messaging.PlaybackInfoListener;
import app.messaging.RecipientFilterViewModel;
import app.settings.RingtoneOption;
import app.settings.RingtonePreparedListener;

import io.sentry.c4_2;

import java.io.IOException;
import java.util.Iterator;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {

    /**
     * Picks the branch in onCheckedChanged: 0, 1 and 2 each have their own handler, and every
     * other value takes the StateListener path.
     */
    public final int kind;
    public final Object target, payload;

    public CheckedChangeHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int kind = this.kind;
        if (kind == 0) {
            MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
            // The item's hashKey is the key into poiTypeFilters, so it must equal the PoiType id
            // the map was built with.
            int typeId = ((PlaybackItem2) this.payload).hashKey;
            FilterToggleListener listener = (FilterToggleListener) adapter.callback;
            if (listener != null) {
                FilterViewModel filterVm = listener.owner.mapFilterViewModel;
                if (filterVm != null) {
                    MapFilter filter = filterVm.filter;
                    if (ListUtils.hasEntries(filter.poiTypeFilters)) {
                        PoiTypeFilter typeFilter = (PoiTypeFilter) filter.poiTypeFilters.get(typeId);
                        if (typeFilter != null) {
                            typeFilter.selected = isChecked;
                        }
                    }

                    // The filter is stored under this key even when no type matched or the map had
                    // no entries, so the saved value is the view model's current filter object.
                    filterVm.savedState.set("MapFilterViewModel.filter", filterVm.filter);
                }
            }

        } else if (kind != 1) {
            if (kind != 2) {
                // Every kind above 2 lands here: the item's hashKey is passed as the index, and
                // the change is dropped if the adapter has no callback.
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.target;
                int index = ((PlaybackItem2) this.payload).hashKey;
                StateListener listener = (StateListener) adapter.callback;
                if (listener != null) {
                    listener.onStateChanged(index, isChecked);
                }

            } else {
                SettingsRingtoneFragment fragment = (SettingsRingtoneFragment) this.target;
                RingtoneOption option = (RingtoneOption) this.payload;

                // Unchecking does nothing in this branch; only the newly checked option starts a
                // preview.
                if (isChecked) {

                    final String source = option.source;
                    if (fragment.mediaPlayer != null) {
                        // reset returns the player to its idle state, which MediaPlayer requires
                        // before a new data source can replace one already loaded.
                        fragment.mediaPlayer.reset();
                        if (source.startsWith("content://")) {
                            final Uri contentUri = Uri.parse(source);

                            try {
                                fragment.mediaPlayer.setDataSource(fragment.requireContext(), contentUri);
                            } catch (IOException e) { SupportDiagnostics.logThrowable(e);

                                c4_2.j("uri", contentUri != null ? contentUri.toString() : "null");
                                c4_2.a(e);
                                // Returning here leaves the player reset with no source, so
                                // nothing is prepared for this option.
                                return;

                            }
                        } else {
                            final Uri resourceUri = Uri.parse("android.resource://" + fragment.requireContext().getPackageName() + "/" + source);

                            try {
                                fragment.mediaPlayer.setDataSource(fragment.requireContext(), resourceUri);
                            } catch (IOException e) { SupportDiagnostics.logThrowable(e);

                                c4_2.j("uri", resourceUri != null ? resourceUri.toString() : "null");
                                c4_2.a(e);
                                return;

                            }
                        }

                        // Audio attributes and listeners are set before prepareAsync, because
                        // MediaPlayer accepts audio attributes only before preparing and the
                        // prepared callback must exist when preparation finishes. prepareAsync
                        // returns at once, and RingtonePreparedListener receives the outcome.
                        fragment.mediaPlayer.setAudioAttributes(SettingsRingtoneFragment.audioAttributes);
                        fragment.mediaPlayer.setOnBufferingUpdateListener(new BufferingUpdateListener(fragment, 1));
                        fragment.mediaPlayer.setOnInfoListener(new PlaybackInfoListener(fragment, 1));
                        fragment.mediaPlayer.setOnPreparedListener(new RingtonePreparedListener(fragment));
                        fragment.mediaPlayer.setOnErrorListener(new PlaybackErrorListener(fragment, 1));
                        fragment.mediaPlayer.prepareAsync();
                    }
                }

            }
        } else {
            // In kind 1 the payload is the toggled PersonSelection; its signinId identifies the
            // recipient inside the view model's current selection.
            ChecklistAdapter adapter = (ChecklistAdapter) this.target;
            int signinId = ((PersonSelection) this.payload).person.signinId;
            ComposeViewCallback callback = (ComposeViewCallback) adapter.host;
            if (callback != null) {
                RecipientFilterViewModel viewModel = callback.fragment.messagingViewModel;
                if (viewModel != null) {
                    f0_2 selectionData = viewModel.selection;
                    ComposeSelection selection = (ComposeSelection) selectionData.d();
                    if (selection != null && ListUtils.hasItems(selection.persons)) {
                        // The search is linear and stops at the first entry with a matching
                        // signinId, so later duplicates keep their old state. The selection is
                        // handed to i even when no entry matched.
                        Iterator iterator = selection.persons.iterator();

                        while (iterator.hasNext()) {
                            PersonSelection personSelection = (PersonSelection) iterator.next();
                            if (personSelection.person.signinId == signinId) {
                                personSelection.selected = isChecked;
                                break;
                            }
                        }

                        selectionData.i(selection);
                    }
                }
            }

        }
    }
}
