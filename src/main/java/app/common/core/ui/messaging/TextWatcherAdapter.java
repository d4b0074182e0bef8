/*
 * Adapts an RxJava Consumer to Android's TextWatcher: only afterTextChanged does any work, and the
 * other two callbacks are empty.
 */
package app.common.core.ui.messaging;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands the field's text to the callback after every change.
 */
public final class TextWatcherAdapter implements TextWatcher {

  public final Consumer<CharSequence> callback;

  public TextWatcherAdapter(Consumer<CharSequence> callback) {
    this.callback = callback;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    // Consumer.accept declares Throwable, which TextWatcher methods cannot throw, so any failure
    // is rethrown wrapped in a RuntimeException.
    try {
      callback.accept(s);
    } catch (Throwable e) {
      throw new RuntimeException(e);
    }
  }
}
