/*
 * Fills a bottom sheet with one button per availability status of a recipient and sends the picked
 * status to the server. onViewCreated loads the status summary on an io thread and builds the
 * buttons on the main thread; each button calls setAvailability with its status id, which updates
 * the recipient, reloads the recipients through the activity-scoped AvailabilitiesViewModel and
 * then dismisses. Both requests are held in disposables, which onDestroyView clears, so no result
 * reaches a destroyed view.
 */
package com.zalsator.meltavan.ui.availability;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zalsator.meltavan.clients.HttpException;
import com.zalsator.meltavan.data.models.legacy.AvailabilityStatuses;
import com.zalsator.meltavan.data.models.legacy.EDAvailabilityData;
import com.zalsator.meltavan.data.models.legacy.EDSubaccountAvailabilityUnified;

import org.me.edispatchesapp.R;

import app.api.ApiResponse;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Sheet that sets one recipient's availability to one of its sub-account's own statuses, as the
 * backend gives them.
 * After the server takes it the recipients are loaded again and the sheet closes; a failure is
 * shown and the sheet stays open.
 */
public final class AvailabilityBottomFragment extends BottomSheetDialogFragment {
    /**
     * Passed to both requests; while it is null, setAvailability only dismisses the sheet.
     */
    public Integer recipientId;
    /**
     * Shown with subaccountName as "subscriber - subaccount" in the recipient line.
     */
    public String subscriberName;
    public String subaccountName;
    /**
     * onDestroyView uses clear rather than dispose, so this container still accepts new requests
     * if the view is created again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sheet_set_availability, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_set_availability_recipient)).setText(subscriberName + " - " + subaccountName);
        // The application context lets the toast in the error callback show without the fragment
        // being attached.
        final Context context = requireContext().getApplicationContext();
        // Scoped to the activity, so other fragments of the same activity that ask their
        // activity's provider get this instance; its repository supplies the API.
        final AvailabilitiesViewModel viewModel = new ViewModelProvider(requireActivity()).get(AvailabilitiesViewModel.class);
        // One button per status of each category.
        disposables.add(Single.fromCallable(() -> {
                    // blockingGet waits for the call right here, on the io thread chosen by
                    // subscribeOn.
                    ApiResponse<EDSubaccountAvailabilityUnified> summary = (ApiResponse<EDSubaccountAvailabilityUnified>) viewModel.repository.authApi
                            .getSubaccountRecipientAvailabilitySummary(recipientId).blockingGet();
                    // A response that arrives but is not successful becomes an error, so it takes
                    // the toast path instead of building buttons.
                    if (!summary.raw.isSuccessful()) {
                        throw new HttpException(summary);
                    }
                    return summary;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Buttons are appended after the root's own children, so the root view must be
                    // a ViewGroup; an empty statuses list adds no button and shows nothing else.
                    for (AvailabilityStatuses category : response.body.data.statuses) {
                        for (AvailabilityStatuses.AvailabilityStatus status : category.statuses) {
                            Button button = new Button(view.getContext());
                            button.setText(status.statusName);
                            // Each lambda captures its own status, so a click sends that status's
                            // id.
                            button.setOnClickListener(v -> setAvailability(status.statusId));
                            ((ViewGroup) view).addView(button);
                        }
                    }
                }, error -> Toast.makeText(context, R.string.availability_sent_failed, Toast.LENGTH_SHORT).show()));
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    public void setAvailability(int availabilityId) {
        // A sheet restored without its recipient has nothing to set.
        if (recipientId == null) {
            dismissAllowingStateLoss();
            return;
        }
        final Context context = requireContext().getApplicationContext();
        final AvailabilitiesViewModel viewModel = new ViewModelProvider(requireActivity()).get(AvailabilitiesViewModel.class);
        // The update and the reload run in one background action: the reload is reached only after
        // a successful update, and an exception from either ends in the toast with the sheet left
        // open.
        disposables.add(Completable.fromAction(() -> {
                    ApiResponse response = (ApiResponse) viewModel.repository.authApi
                            .updateRecipientAvailability(recipientId, new EDAvailabilityData(availabilityId)).blockingGet();
                    if (!response.raw.isSuccessful()) {
                        throw new HttpException(response);
                    }
                    viewModel.loadRecipientsNow(context);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::dismissAllowingStateLoss,
                        error -> Toast.makeText(context, R.string.availability_sent_failed, Toast.LENGTH_SHORT).show()));
    }
}
