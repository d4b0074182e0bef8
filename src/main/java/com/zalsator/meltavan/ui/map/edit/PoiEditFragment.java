package com.zalsator.meltavan.ui.map.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.util.DBUtil;

import com.google.android.gms.maps.MapView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zalsator.meltavan.data.database.CacheDatabase;
import com.zalsator.meltavan.ui.availability.MultiListAdapter;
import com.zalsator.meltavan.ui.dashboard.FilterCheckedListener;

import app.callbacks.ActionCallbacks;
import app.chat.DialogClickListener;
import app.db.queries.DatabaseQuery;
import app.dispatch.ui.ParcelState;
import app.dispatch2.ErrorHandlingFragment;
import app.mainthread.MainScheduler;
import app.maps.internal.MapReadyCallback;
import app.maps.internal.ViewUtils;
import app.meltavan.net.ResponseMapper;
import app.observables.ObservableFlatMap;
import app.operators.MappedOperator;
import app.poi.PoiEditClickListener;
import app.poi.PoiEditCallback;
import app.poi.PoiEditDialogClickListener;
import app.poi.PoiEditFocusListener;
import app.poi.PoiEditFragmentArgs;
import app.poi.PoiEditViewModel;
import app.poi.PoiTypeSheetFragment;
import app.rx.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.me.edispatchesapp.R;

/**
 * Creates or edits one POI, shown in the POI dialog's navigation graph. The edit itself lives in the
 * activity's PoiEditViewModel; this screen binds it through PoiEditObserver once the subscribers the
 * user may create POIs for are loaded, and writes the form back through the view model.
 */
public class PoiEditFragment extends ErrorHandlingFragment implements MapReadyCallback, Toolbar.OnMenuItemClickListener {
    public PoiEditViewModel viewModel;
    public final ed.a_2 disposables = new ed.a_2(0);
    /** ParcelState entries (subscriber id and name) the POI can be owned by. */
    public List subscribers = new ArrayList();
    public int mapType;
    public MaterialToolbar toolbar;
    public LinearProgressIndicator progressIndicator;
    public MapView mapView;
    public q3.e_2 gmap;
    public TextInputLayout subscriberLayout;
    public TextInputLayout typeLayout;
    public TextInputEditText subscriberEditText;
    public TextInputEditText typeEditText;
    public TextInputEditText nameEditText;
    public TextInputEditText addressEditText;
    public TextInputEditText notesEditText;
    public MaterialSwitch inServiceSwitch;
    public TextView attributesTitle;
    public MaterialDivider attributesDivider;
    public RecyclerView attributesList;
    public RecyclerView attachmentsList;
    public MultiListAdapter attributeEditor;

    public PoiEditFragment() {
        super(R.layout.fragment_poi_edit);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            try {
                mapType = PoiEditFragmentArgs.fromBundle(requireArguments()).getMapType();
            } catch (IllegalArgumentException ignored) {
                // Without the argument the default map type is kept.
            }
        }
        // Shared with the POI details, type sheet and attachment screens of the same activity.
        viewModel = new ViewModelProvider(requireActivity()).get(PoiEditViewModel.class);

        toolbar = view.findViewById(R.id.tb_poi_edit);
        toolbar.inflateMenu(R.menu.poi_edit_menu);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new PoiEditClickListener(this, 6));
        progressIndicator = view.findViewById(R.id.lpi_poi_edit);
        mapView = view.findViewById(R.id.mv_poi_edit);
        subscriberLayout = view.findViewById(R.id.til_poi_subscriber);
        typeLayout = view.findViewById(R.id.til_poi_type);
        subscriberEditText = view.findViewById(R.id.tet_poi_subscriber);
        typeEditText = view.findViewById(R.id.tet_poi_type);
        nameEditText = view.findViewById(R.id.tet_poi_name);
        addressEditText = view.findViewById(R.id.tet_poi_address);
        notesEditText = view.findViewById(R.id.tet_poi_notes);
        inServiceSwitch = view.findViewById(R.id.ms_poi_in_service);
        attributesTitle = view.findViewById(R.id.tv_poi_edit_attributes);
        attributesDivider = view.findViewById(R.id.md_poi_edit_attributes);
        attributesList = view.findViewById(R.id.rv_poi_edit_attributes);
        attachmentsList = view.findViewById(R.id.rv_poi_edit_attachments);
        attributesList.setLayoutManager(new LinearLayoutManager(requireContext()));
        attachmentsList.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The picker fields open their choosers on a click or when they take focus.
        subscriberEditText.setOnClickListener(new PoiEditClickListener(this, 0));
        subscriberEditText.setOnFocusChangeListener(new PoiEditFocusListener(this, 0));
        typeEditText.setOnClickListener(new PoiEditClickListener(this, 1));
        typeEditText.setOnFocusChangeListener(new PoiEditFocusListener(this, 1));
        ((TextInputLayout) view.findViewById(R.id.til_poi_name)).setEndIconOnClickListener(new PoiEditClickListener(this, 2));
        view.findViewById(R.id.bt_poi_save).setOnClickListener(new PoiEditClickListener(this, 3));
        addressEditText.setOnClickListener(new PoiEditClickListener(this, 4));
        view.findViewById(R.id.bt_poi_add_attachment).setOnClickListener(new PoiEditClickListener(this, 5));
        view.findViewById(R.id.bt_poi_cancel).setOnClickListener(new PoiEditClickListener(this, 7));
        inServiceSwitch.setOnCheckedChangeListener(new FilterCheckedListener(this, 2));

        // As on the details screen, loading waits for the map when Play Services exist.
        if (ViewUtils.isPlayServicesAvailable(requireContext())) {
            mapView.b(savedInstanceState);
            mapView.a(this);
        } else {
            loadSubscribers();
        }
    }

    @Override
    public void onMapReady(q3.e_2 googleMap) {
        gmap = googleMap;
        if (getContext() != null) {
            loadSubscribers();
        }
    }

    /**
     * The subscribers whose ACL allows creating map points are read from the cache off the main
     * thread; PoiEditCallback 1 receives them (and starts binding the edit), 6 reports a failure.
     */
    public final void loadSubscribers() {
        Context context = requireContext().getApplicationContext();
        Callable<Object> query = () -> DBUtil.performBlocking(CacheDatabase.getDatabase(context), true, false, new DatabaseQuery(6));
        ActionCallbacks observer = new ActionCallbacks(1, new PoiEditCallback(this, 1), new PoiEditCallback(this, 6));
        new MappedOperator(new ObservableFlatMap(query, 1), new ResponseMapper(23), 1)
                .subscribeOn(Schedulers.io)
                .observeOn(MainScheduler.get())
                .subscribe(observer);
        disposables.a(observer);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.action_delete)
                    .setMessage(R.string.descr_delete_poi)
                    .setPositiveButton(R.string.action_delete, new PoiEditDialogClickListener(this, 2))
                    .setNegativeButton(R.string.action_cancel, new DialogClickListener(11))
                    .show();
            return true;
        }
        return false;
    }

    /** Leaving asks first, since the edit would be discarded. */
    @Override
    public void goBack() {
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_discard)
                .setMessage(R.string.descr_discard_poi)
                .setPositiveButton(R.string.action_discard, new PoiEditDialogClickListener(this, 0))
                .setNegativeButton(R.string.action_cancel, new DialogClickListener(9))
                .show();
    }

    public final void showSubscriberSelector(View view) {
        String[] labels = new String[subscribers.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = ((ParcelState) subscribers.get(i)).label;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.title_subscriber_select)
                .setItems(labels, new PoiEditDialogClickListener(this, 1))
                .show();
    }

    /** The typed values are kept before the type sheet opens. */
    public final void onPoiTypeClick(View view) {
        saveEdits();
        showPoiTypeSelector(view);
    }

    public final void showPoiTypeSelector(View view) {
        new PoiTypeSheetFragment().show(requireActivity().getSupportFragmentManager(), "poi_selector");
    }

    /** Writes the form's fields into the edit held by the view model. */
    public final void saveEdits() {
        viewModel.updatePoi(inServiceSwitch.isChecked(), com.bumptech.glide.c_2.m(nameEditText),
                com.bumptech.glide.c_2.m(notesEditText), attributeEditor == null ? null : attributeEditor.toAttributes());
    }

    /** Back to the previous screen of the dialog, or closes the dialog when this was its first. */
    public final void navigateBack() {
        NavController controller = NavHostFragment.findNavController(this);
        if (controller.getPreviousBackStackEntry() == null || !controller.popBackStack()) {
            dismissParentSheet();
        }
    }

    public final void closeEditor() {
        navigateBack();
    }

    /** Closes the dialog that hosts the POI screens. */
    public final void dismissParentSheet() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent instanceof DialogFragment) {
                ((DialogFragment) parent).dismiss();
                return;
            }
        }
    }

    public static void dismissDialog(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (RuntimeException e) {
            // The window may already be gone with its activity.
            app.common.ExceptionUtils.logWithMessage(e, new StringBuilder("unable to dismiss dialog: "));
        }
    }

    /** Sets the text only when it differs, so the cursor and watchers are left alone otherwise. */
    public static void setTextIfChanged(TextView view, String text) {
        String current = view.getText() == null ? "" : view.getText().toString();
        String next = text == null ? "" : text;
        if (!current.equals(next)) {
            view.setText(next);
        }
    }

    @Override
    public void onDestroyView() {
        disposables.c();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.b();
        super.onDestroy();
    }
}
