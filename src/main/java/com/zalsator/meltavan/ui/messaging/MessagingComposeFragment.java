/*
 * Provides the text-message compose screen: typing feeds a text watcher that drives
 * updateCharCount, which enables or disables sending, and the send button or the keyboard's send
 * action calls sendMessage. sendMessage rejects blank text, shows a dialog when the view model has
 * no recipients, and otherwise subscribes to the view model's send stream, whose start, finish,
 * success and error callbacks come back into this fragment. onStart subscribes to recipient
 * updates and wires the toolbar back button, and onStop cancels that work. viewModel is only
 * assigned in onViewCreated from the activity scope, and sendMessage and onStart use it without a
 * null check.
 */
package com.zalsator.meltavan.ui.messaging;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.common.core.ui.BaseFragment;
import app.common.core.ui.messaging.BackButtonClickListener;
import app.common.core.ui.messaging.BackDialogClickListener;
import app.common.core.ui.messaging.ComposeTextWatcherCallback;
import app.common.core.ui.messaging.MessagingViewModel;
import app.common.core.ui.messaging.RecipientsConsumer;
import app.common.core.ui.messaging.RecipientsErrorConsumer;
import app.common.core.ui.messaging.RecordFabClickListener;
import app.common.core.ui.messaging.SendButtonClickListener;
import app.common.core.ui.messaging.SendErrorConsumer;
import app.common.core.ui.messaging.SendMessageMapper;
import app.common.core.ui.messaging.SendStartConsumer;
import app.common.core.ui.messaging.SendSuccessConsumer;
import app.common.core.ui.messaging.SendingStateAction;
import app.common.core.ui.messaging.TextWatcherAdapter;
import app.client.core.util.ViewUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.me.edispatchesapp.R;

public class MessagingComposeFragment extends BaseFragment
    implements TextView.OnEditorActionListener {

  /**
   * Activity-scoped, so any fragment of the same activity that asks ViewModelProvider for
   * MessagingViewModel gets this same instance.
   */
  public MessagingViewModel viewModel;
  /**
   * Holds the send subscriptions; it is cleared in onDestroyView, so a send still in flight is
   * cancelled when the view goes away.
   */
  public final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Holds only the onStart subscription, kept apart so onStop can cancel it without touching a
   * send in progress.
   */
  private final CompositeDisposable startDisposables = new CompositeDisposable();

  // views
  public FloatingActionButton recordFab;

  public EditText messageEditText;

  public ProgressBar progressBar;

  public TextView charCounterView;

  public MaterialButton sendButton;

  /**
   * Needs a live context; if the fragment is detached, nothing is shown.
   */
  public final void showNoRecipientsDialog() {
    final Context context = getContext();
    if (context != null) {
      final MaterialAlertDialogBuilder materialBuilder = new MaterialAlertDialogBuilder(context)
          .setTitle(R.string.title_no_recipients)
          .setMessage(R.string.msg_no_recipients)
          .setPositiveButton(R.string.action_back, new BackDialogClickListener(this));
      materialBuilder.show();
    }
  }

  public final void sendMessage() {
    // The keyboard is hidden before any check, so it also closes when the message turns out blank
    // or there are no recipients.
    ViewUtils.hideKeyboard(getActivity());
    final String message = ViewUtils.getTextValue(messageEditText);
    if (ViewUtils.isBlank(message)) {
      // Blank text is reported as a failed send (a snackbar) rather than being silently ignored.
      onSendResult(false);
    } else if (viewModel.hasRecipients()) {
      // Analytics
      if (analytics != null) {
        // analytics and its inner field are both null-checked, so the event is simply skipped when
        // analytics is not set up.
        final FirebaseAnalytics firebaseAnalytics = analytics.firebaseAnalytics;
        if (firebaseAnalytics != null) {
          firebaseAnalytics.logEvent("messages_text_send", null);
        }
      }
      // Results are moved to the main thread before the start, finally and result callbacks run,
      // since those touch views.
      disposables.add(viewModel.sendRequests()
          .flatMap(new SendMessageMapper(viewModel, message))
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new SendStartConsumer(this))
          .doFinally(new SendingStateAction(this))
          .subscribe(new SendSuccessConsumer(this), new SendErrorConsumer(this))
      );
    } else {
      showNoRecipientsDialog();
    }
  }

  /**
   * The limit is 140 when validLimit is true and 70 otherwise; for example, 141 characters with
   * validLimit true gives isValid false, so send is disabled at 25% opacity, the counter turns red
   * and the field shows the limit error.
   */
  public final void updateCharCount(int charCount, boolean validLimit) {
    final Context context = getContext();
    if (context != null) {
      final int maxCount;
      if (validLimit) {
        maxCount = 140;
      } else {
        maxCount = 70;
      }

      final boolean isValid = maxCount >= charCount;
      if (sendButton != null) {
        // Zero characters is within the limit but still disables send, so an empty field can never
        // be sent from the button.
        if (charCount > 0 && isValid) {
          sendButton.setEnabled(true);
          sendButton.setAlpha(1.0f);
        } else {
          sendButton.setEnabled(false);
          sendButton.setAlpha(0.25f);
        }
      }

      if (charCounterView != null) {
        if (validLimit) {
          // The counter's format string also depends on validLimit, so the label matches the limit
          // in use.
          charCounterView.setText(String.format(getString(R.string.title_ptext_count_gsm_fmt), charCount));
        } else {
          charCounterView.setText(String.format(getString(R.string.title_ptext_count_unicode_fmt), charCount));
        }

        if (isValid) {
          charCounterView.setTextColor(
              ContextCompat.getColor(context, R.color.navIconTintColor)
          );
        } else {
          charCounterView.setTextColor(
              ContextCompat.getColor(context, R.color.meltavan_red)
          );
        }
      }
      if (messageEditText != null) {
        if (isValid) {
          messageEditText.setError(null);
        } else {
          messageEditText.setError(getString(R.string.error_text_char_limit));
        }
      }
    }
  }

  /**
   * On success the toast needs a context, but closeScreen runs even when the context is gone.
   */
  public final void onSendResult(boolean success) {
    if (success) {
      final Context context = getContext();
      if (context != null) {
        Toast.makeText(context, R.string.msg_ptext_success, Toast.LENGTH_LONG).show();
      }

      closeScreen();
    } else {
      ViewUtils.showSnackbar(getView(), R.string.msg_ptext_failed);
    }
  }

  /**
   * Only shows the spinner and disables send and record; nothing in this method restores them.
   */
  public final void showSendingState() {
    // Show the spinner
    if (progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }

    // Disable input buttons
    if (sendButton != null) {
      sendButton.setEnabled(false);
    }
    if (recordFab != null) {
      recordFab.setEnabled(false);
    }
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    return inflater.inflate(R.layout.fragment_messaging_compose, container, false);
  }

  /**
   * Listeners are removed so the old views stop referring to this fragment; clear, unlike dispose,
   * leaves the composite usable for the next view.
   */
  @Override
  public void onDestroyView() {
    if (sendButton != null) {
      sendButton.setOnClickListener(null);
    }
    if (recordFab != null) {
      recordFab.setOnClickListener(null);
    }
    disposables.clear();
    super.onDestroyView();
  }

  /**
   * Returns true only for the send action, so other editor actions keep their default handling.
   */
  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      sendMessage();
      handled = true;
    }
    return handled;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Work is subscribed on the io scheduler; completion is ignored through the empty action, and
    // only errors reach RecipientsErrorConsumer.
    startDisposables.add(viewModel.observeRecipients()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(new RecipientsConsumer(this))
        .doFinally(new SendingStateAction(this))
        .subscribe(Functions.EMPTY_ACTION, new RecipientsErrorConsumer(this))
    );

    AppCompatActivity activity = (AppCompatActivity) getActivity();
    // The back button and action bar are only touched while the screen is visible and attached to
    // an activity.
    if (isScreenVisible() && activity != null) {
      ActionBar actionBar = activity.getSupportActionBar();
      if (actionBar != null) {
        View customToolbarView = actionBar.getCustomView();
        if (customToolbarView != null) {
          ImageButton backButton = customToolbarView.findViewById(R.id.bt_ab_back_messaging);
          backButton.setOnClickListener(new BackButtonClickListener(this));
        }
        actionBar.show();
      }
    }
  }

  @Override
  public void onStop() {
    // clear keeps startDisposables reusable, so the next onStart can add a fresh recipients
    // subscription.
    startDisposables.clear();
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    progressBar = view.findViewById(R.id.pb_compose);
    messageEditText = view.findViewById(R.id.et_message);
    messageEditText.addTextChangedListener(new TextWatcherAdapter(new ComposeTextWatcherCallback(this)));
    messageEditText.setOnEditorActionListener(this);

    charCounterView = view.findViewById(R.id.tv_ptext_counter);

    sendButton = view.findViewById(R.id.bt_ptext_send);
    sendButton.setOnClickListener(new SendButtonClickListener(this));

    // recordFab stays null without a context, which is why the other methods null-check it.
    if (getContext() != null) {
      recordFab = view.findViewById(R.id.fab_new_recording);
      recordFab.setOnClickListener(new RecordFabClickListener(this));
    }

    if (getActivity() != null) {
      viewModel = new ViewModelProvider(getActivity())
          .get(MessagingViewModel.class);
    }
    // Starts with the 140 limit and a zero count, so send begins disabled.
    updateCharCount(0, true);
  }

  @Override
  public String getScreenName() {
    return "MessagingComposeFragment";
  }
}
