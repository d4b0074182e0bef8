/*
 * Collects the user's phone number during onboarding and starts phone verification once it has
 * exactly ten digits. Masked text is reduced to digits with ViewUtils.digitsOnly both for the
 * onResume button check and in submitPhoneNumber. The initial text comes from saved state and is
 * then replaced by LoginData.phoneNumber when that is non-blank. The isMigrating argument decides
 * whether up navigation is shown. The verification request fetches a token, sends it with the
 * number, maps the result, and is cancelled in onStop.
 */
package com.zalsator.meltavan.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.dispatch.app.data.PhoneVerificationRepository;
import com.dispatch.app.data.PhoneVerificationRequest;
import com.dispatch.app.data.PhoneVerifyResultMapper;
import app.client.core.ui.login.BaseNuxFragment;
import app.client.core.ui.login.LoginData;
import com.dispatch.app.ui.onboarding.PhoneContinueClickListener;
import com.dispatch.app.ui.onboarding.PhoneEndIconClickListener;
import com.dispatch.app.ui.onboarding.PhoneNumberVerifyFragmentArgs;
import com.dispatch.app.ui.onboarding.PhoneNumberWatcher;
import com.dispatch.app.ui.onboarding.PhoneVerifyErrorConsumer;
import com.dispatch.app.ui.onboarding.PhoneVerifyFinallyAction;
import com.dispatch.app.ui.onboarding.PhoneVerifyLoadingConsumer;
import com.dispatch.app.ui.onboarding.PhoneVerifySuccessConsumer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import app.client.core.util.ViewUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.rx.Schedulers;

import java.util.HashMap;

import org.me.edispatchesapp.R;

import static java.util.Objects.nonNull;

public class PhoneNumberVerifyFragment extends BaseNuxFragment
  implements TextView.OnEditorActionListener, PhoneNumberWatcher.Listener {
  public static final int DEFAULT_VALUE = 0;

  public EditText phoneNumberField;
  public MaterialButton continueButton;
  public ProgressBar progressBar;
  public TextInputLayout phoneNumberLayout;
  public LoginData verifyViewModel;

  public final CompositeDisposable disposables = new CompositeDisposable();

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater,
                           @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_nux_phone, container, false);
  }

  @Override public void onDestroyView() {
    // Both the listener and the reference are dropped, so submit-path code that runs later finds
    // continueButton null.
    if (nonNull(continueButton)) {
      continueButton.setOnClickListener(null);
      continueButton = null;
    }
    if (nonNull(progressBar))
        progressBar = null;
    super.onDestroyView();
  }

  /**
   * Pressing Done on the keyboard submits in the same way as the continue button and consumes the
   * action; other actions return false.
   */
  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      submitPhoneNumber();
      return true;
    }
    return false;
  }

  @Override public void onResume() {
    super.onResume();
    // Only enables, never disables. For example, "555-123-4567" reduces to "5551234567", whose ten
    // digits enable the button; anything else leaves it as it was.
    String phoneNumberString = ViewUtils.digitsOnly(ViewUtils.getText(phoneNumberField));
    if (!ViewUtils.isBlank(phoneNumberString) && phoneNumberString.length() == 10)
      enableButton(continueButton);
  }

  @Override public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the text as typed, mask included, and only when it is non-blank.
    String phone = ViewUtils.getText(phoneNumberField);
    if (!ViewUtils.isBlank(phone)) outState.putString("phoneNumber", phone);
  }

  @Override public void onStop() {
    disposables.clear();
    super.onStop();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    phoneNumberField = view.findViewById(R.id.tet_phone_number);
    // The watcher reports back through this fragment's PhoneNumberWatcher.Listener implementation.
    phoneNumberField.addTextChangedListener(new PhoneNumberWatcher(this));
    phoneNumberField.setOnEditorActionListener(this);

    phoneNumberLayout = view.findViewById(R.id.til_phone_number);
    phoneNumberLayout.setEndIconOnClickListener(new PhoneEndIconClickListener(this));

    continueButton = view.findViewById(R.id.btn_welcome_continue);
    continueButton.setOnClickListener(new PhoneContinueClickListener(this));
    progressBar = view.findViewById(R.id.pb_phone);

    if (nonNull(getArguments())) {
      try {
        Bundle arguments = getArguments();
        HashMap<String, Object> map = new HashMap<>();
        // Sets the class loader on the bundle before its values are read.
        arguments.setClassLoader(PhoneNumberVerifyFragmentArgs.class.getClassLoader());
        // A missing "isMigrating" key counts as false, which hides up navigation. An
        // IllegalArgumentException is swallowed, leaving navigation untouched.
        if (arguments.containsKey("isMigrating"))
          map.put("isMigrating", arguments.getBoolean("isMigrating"));
        else
          map.put("isMigrating", Boolean.FALSE);
        if ((Boolean) map.get("isMigrating"))
          showUpNavigation();
        else
          hideUpNavigation();
      } catch (IllegalArgumentException nsae) {}
    } else {
      hideUpNavigation();
    }

    // Restores saved text first, so the LoginData number below overrides it whenever that number
    // is non-blank.
    if (nonNull(savedInstanceState))
      phoneNumberField.setText(savedInstanceState.getString("phoneNumber"));

    if (nonNull(getActivity())) {
      verifyViewModel = new ViewModelProvider(getActivity()).get(LoginData.class);
      String phoneNumber = verifyViewModel.phoneNumber;
      if (nonNull(phoneNumberField)) {
        if (!ViewUtils.isBlank(phoneNumber))
          phoneNumberField.setText(phoneNumber);
        // Here any non-blank text enables the button; the ten-digit rule is checked only in
        // onResume and submitPhoneNumber.
        if (ViewUtils.isBlank(ViewUtils.getText(phoneNumberField)))
          disableButton(continueButton);
        else
          enableButton(continueButton);
      }
    }
  }

  @Override public String getScreenName() {
    return "PhoneNumberVerifyFragment";
  }

  /**
   * Checks the digit count, where fewer than ten (or blank) is incomplete, more than ten is
   * invalid, and exactly ten is sent. For example, "555-1234" reduces to 7 digits and gets the
   * incomplete error. A new repository is built from the context on each valid submit.
   */
  public final void submitPhoneNumber() {
    String plainPhoneNumber = ViewUtils.getText(phoneNumberField);
    String unmaskedPhoneNumber = ViewUtils.digitsOnly(plainPhoneNumber);
    if (ViewUtils.isBlank(unmaskedPhoneNumber) ||
        unmaskedPhoneNumber.length() < 10) {
      phoneNumberLayout.setError(getString(R.string.error_phone_incomplete));
    } else if (unmaskedPhoneNumber.length() > 10) {
      phoneNumberLayout.setError(getString(R.string.error_phone_invalid));
    } else {
      phoneNumberLayout.setError(null);
      if (nonNull(getContext())) {
        PhoneVerificationRepository repository = new PhoneVerificationRepository(getContext());
        // Fetches a token, passes it with the digits to PhoneVerificationRequest, and maps the
        // response. The work runs on Schedulers.b and the result arrives on the main thread.
        disposables.add(repository.tokenSource.fetch()
          .flatMap(new PhoneVerificationRequest(repository, unmaskedPhoneNumber))
          .map(PhoneVerifyResultMapper.INSTANCE)
          .subscribeOn(Schedulers.b)
          .observeOn(AndroidSchedulers.mainThread())
          .doOnSubscribe(new PhoneVerifyLoadingConsumer(this))
          .doFinally(new PhoneVerifyFinallyAction(this))
          .subscribe(new PhoneVerifySuccessConsumer(this), new PhoneVerifyErrorConsumer(this)));
      }
    }
  }
}
