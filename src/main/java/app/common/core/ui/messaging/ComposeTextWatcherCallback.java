package app.common.core.ui.messaging;

import com.zalsator.meltavan.ui.messaging.MessagingComposeFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Recounts the message: text in the GSM 7-bit alphabet gets the long limit, any other character
 * the short (unicode) one.
 */
public final class ComposeTextWatcherCallback implements Consumer<CharSequence> {

  /** The GSM 03.38 basic alphabet. */
  static final String GSM_CHARS = "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
      + "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà";
  /** Characters of the GSM extension table (sent with an escape). */
  static final String GSM_EXTENDED = "^{}\\[~]|€\f";

  public final MessagingComposeFragment fragment;

  public ComposeTextWatcherCallback(MessagingComposeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void accept(CharSequence text) {
    String value = text == null ? "" : text.toString();
    fragment.updateCharCount(value.length(), isGsm(value));
  }

  static boolean isGsm(String text) {
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (GSM_CHARS.indexOf(c) < 0 && GSM_EXTENDED.indexOf(c) < 0) {
        return false;
      }
    }
    return true;
  }
}
