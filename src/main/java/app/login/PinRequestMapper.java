package app.login;

import com.zalsator.meltavan.data.models.legacy.EDNewPin;
import com.zalsator.meltavan.data.models.legacy.EDResult;
import com.zalsator.meltavan.data.models.legacy.EDValidatePin;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import api.ApiRepository;
import api.ResponseMapper2;
import app.cache.DispatchTask;
import app.api.ApiResponse;
import app.rx.ZipOperator;
import app.async.Call2;
import functions.ActionCallback;
import app.rx.Schedulers;

/**
 * Maps a value to a PIN request: validating a PIN ({@code kind} 0) or setting a new one.
 */
public final class PinRequestMapper implements ActionCallback {
  /**
   * Kind 0 treats the input as a temporary token and validates pin. Other kinds treat the input as
   * the sign-in id and ask for a new PIN (pin is the validation secret).
   */
  public final int kind;
  public final SignUpViewModel owner;
  public final String pin;

  public PinRequestMapper(SignUpViewModel signUpViewModel, String str, int i) {
    this.kind = i;
    this.owner = signUpViewModel;
    this.pin = str;
  }

  @Override
  public final Object apply(Object obj) {
    Call2 result;
    int i = this.kind;
    String str = this.pin;
    SignUpViewModel signUpViewModel = this.owner;
    switch (i) {
      case 0:
        String tempToken = (String) obj;
        Call2<ApiResponse<EDResult>> d = signUpViewModel.repository.publicApi.validatePin(new EDValidatePin(tempToken, str));
        DispatchTask dispatchTask = new DispatchTask(27);
        // subscribeOn moves the request onto the io scheduler, off the caller's thread.
        return new ZipOperator(d, dispatchTask, 1).subscribeOn(Schedulers.io);
      default:
        String oldPin = str;
        String signinId = (String) obj;
        ApiRepository apiRepository = signUpViewModel.repository;
        try {
          // The request can throw these without declaring them.
          if (false) {
            throw (NoSuchAlgorithmException) null;
          }
          if (false) {
            throw (InvalidKeyException) null;
          }
          Call2<ApiResponse<EDResult>> k = apiRepository.publicApi.generateNewPin(new EDNewPin(signinId, oldPin));
          ResponseMapper2 mapper = new ResponseMapper2(11);
          result = new ZipOperator(k, mapper, 1).subscribeOn(Schedulers.io);
          return result;
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
          result = Call2.error(e);
          return result;
        }
    }
  }
}
