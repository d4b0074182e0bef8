/*
 * Shows an alert's CAD detail in a full-screen layout with a toolbar and a view pager whose pages
 * change only through a toggle group of tab buttons. The title and detail strings are read from
 * the fragment arguments in onCreate and read again through CadAlertDetailArgs once the view
 * exists. The selected tab is saved with the instance state and restored on recreation. A detail
 * subscription is started on the IO scheduler, delivered on the main thread and kept in a
 * disposable set that onStop clears and onDestroy disposes.
 */
package com.zalsator.meltavan.ui.alert;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.alert.CadAlertDetailArgs;
import app.alert.CadDetailPresenter;
import app.alert.CadTabSelectionListener;
import app.chat.ClickDispatcher;
import app.disposables.DisposableSet;
import app.dispatch2.BaseFragment2;
import app.dispatch2.TaskHandler;
import app.observables.ObservableFlatMap;
import app.callbacks.ActionCallbacks;
import app.async.Call2;
import app.rx.Schedulers;
import app.mainthread.MainScheduler;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButtonToggleGroup;

import org.me.edispatchesapp.R;

/*
 * A fragment that displays detailed CAD data of an alert
 * */
public class CadAlertDetailFragment extends BaseFragment2 {
    public MaterialButtonToggleGroup tabToggleGroup;
    public String detail;
    public String title;
    public String subtitle;
    public ViewPager2 viewPager;
    /**
     * -1 means no tab has been chosen or restored yet; the value round-trips through
     * onSaveInstanceState and onCreate.
     */
    public int currentTab = -1;
    /**
     * Holds the detail subscription made in onViewCreated so it can be cleared in onStop and
     * disposed in onDestroy.
     */
    public final DisposableSet disposables = new DisposableSet(0);

    @Override
    public final String getScreenName() {
        return "CadAlertNarrativeDialog";
    }
    public CadAlertDetailFragment() {
        super(R.layout.fragment_cad_detail);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Check if this fragment has any arguments
        if (getArguments() != null) {
            // If it does, retrieve the title and detail strings from them
            detail = getArguments().getString("CadAlertDetailDialog.detail");
            title = getArguments().getString("CadAlertDetailDialog.title");
        }
        //check if we've persisted the previously selected ap_tab
        if (savedInstanceState != null && savedInstanceState.containsKey("CadAlertDetailDialog.currentTab")) {
            // The containsKey check already guarantees a value, so the -1 default applies only if
            // the stored entry is not an int.
            currentTab = savedInstanceState.getInt("CadAlertDetailDialog.currentTab", -1);
        }
    }
    @Override
    public final void onDestroy() {
        // Skips the call once the set reports itself disposed, so dispose runs at most once per
        // set.
        if (!disposables.disposed) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //persist(save) the most recently selected ap_tab
        outState.putInt( "CadAlertDetailDialog.currentTab", currentTab);
    }

    @Override
    public final void onStop() {
        // Only clears here; the full dispose waits for onDestroy.
        disposables.clear();
        super.onStop();
    }
    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        viewPager = v.findViewById(R.id.vp_cad_detail_view);
        //disable user swiping and force users to use the provided ap_tab menu items to switch ap_tab
        viewPager.setUserInputEnabled(false);

        tabToggleGroup = v.findViewById(R.id.mtg_cad_detail_view);
        final CadTabSelectionListener tabListener = new CadTabSelectionListener(this);
        // Each check or uncheck in the group is passed on with the button id and its new checked
        // state.
        tabToggleGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> tabListener.onButtonChecked(checkedId, isChecked));

        //initialize title and detail strings from the arguments
        if (getArguments() != null) {
            try {
                // fromBundle throws IllegalArgumentException when the bundle does not fit, and
                // then title and detail keep whatever onCreate read.
                CadAlertDetailArgs args = CadAlertDetailArgs.fromBundle(getArguments());
                title = args.getTitle();
                detail = args.getDetail();
            } catch (IllegalArgumentException ignored) {
            }
        }

        MaterialToolbar tb_edit_text_dialog_fullscreen = v.findViewById(R.id.tb_cad_detail_dialog);
        tb_edit_text_dialog_fullscreen.setNavigationIcon(R.drawable.ic_back);
        tb_edit_text_dialog_fullscreen.setNavigationOnClickListener(new ClickDispatcher(this, 20));
        // Set after the arguments are parsed, so the toolbar shows the latest title, which may be
        // null if no argument carried one.
        tb_edit_text_dialog_fullscreen.setTitle(title);

        //subscribe to the detail content and keep the subscription for disposal
        CadDetailPresenter source = new CadDetailPresenter(this);
        // Work runs on the IO scheduler and results come back on the main scheduler, so the
        // callbacks can touch views.
        Call2 detailCall = new ObservableFlatMap(source, 1).subscribeOn(Schedulers.IO).observeOn(MainScheduler.get());
        CadDetailPresenter presenter = new CadDetailPresenter(this);
        TaskHandler taskHandler = new TaskHandler(29);
        ActionCallbacks callbacks = new ActionCallbacks(1, presenter, taskHandler);
        detailCall.subscribe(callbacks);
        // Registering the callbacks lets onStop and onDestroy stop the delivery of results to a
        // view that is going away.
        disposables.add(callbacks);
    }
}
