/*
 * TextWatcher that reformats a phone field into a (XXX) XXX-XXXX shape as the user types and tells
 * a SignUpCallback when the number crosses ten digits. beforeTextChanged flags edits that remove a
 * separator, and afterTextChanged then skips formatting until the text ends in a digit again. The
 * formatting flag stops the watcher's own replace call from reformatting a second time.
 */
package app.login;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextWatcher;

public final class PhoneNumberFormatter implements TextWatcher {
  public final SignUpCallback listener;
  public boolean formatting = false;
  public boolean deleting = false;
  /**
   * Remembers whether onValidated(true) was the last report, so each crossing of the ten-digit
   * mark is reported once in each direction.
   */
  public boolean reachedTen = false;

  public PhoneNumberFormatter(SignUpCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    // Only removals or replacements (count > 0) that take out a character such as '(' , ')' , ' '
    // or '-' set the flag; removing plain digits is reformatted as usual.
    if (!formatting && !deleting && count > 0) {
      int endPos = start + count;
      for (int i = start; i < endPos; i++) {
        char c = s.charAt(i);
        if (!PhoneNumberUtils.isNonSeparator(c)) {
          deleting = true;
          break;
        }
      }
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (deleting) {
      boolean lastWasDigit = s != null && s.length() > 0 && Character.isDigit(s.charAt(s.length() - 1));
      // The flag stays set while the text is empty or ends in a non-digit; for example, deleting
      // '-' from "(555) 123-" leaves "(555) 123", which clears it without reformatting this time.
      deleting = !lastWasDigit;

      return;
    }

    if (formatting) return;

    // Digits only, without leading zeros or a leading country code 1
    String phone = com.bumptech.glide.c_2.z(s.toString())
        .replaceFirst("^0*", "")
        .replaceFirst("^1", "");

    int rawPhoneLength = phone.length();
    // Reports loss of validity once, when the digit count falls below ten after having reached it.
    if (rawPhoneLength < 10 && reachedTen) {
      listener.onValidated(false);
      reachedTen = false;
    }

    int length = s.length();
    // Field text shorter than three characters, such as "55", is left as typed; this checks the
    // field length, not the digit count.
    if (length < 3) return;

    if (!com.bumptech.glide.c_2.u(phone)) {
      StringBuilder sb = new StringBuilder();
      // At most ten digits are kept. Tracing "5551234567": '(' goes before index 0, ") " after
      // index 2 and '-' after index 5, which gives "(555) 123-4567"; "5551" gives "(555) 1".
      for (int i = 0; i < phone.length() && i < 10; i++) {
        char c = phone.charAt(i);
        if (i == 0) {
          sb.append('(');
          sb.append(c);
          continue;
        }

        sb.append(c);

        if (rawPhoneLength >= 3 && i == 2) {
          sb.append(") ");
        }

        if (rawPhoneLength >= 6 && i == 5) {
          sb.append('-');
        }
      }
      phone = sb.toString();
    }

    formatting = true;
    // Replacing the whole text calls this watcher again from inside; setting formatting around the
    // call makes those nested calls return early.
    s.replace(0, s.length(), phone, 0, phone.length());
    formatting = false;

    // The count is taken again from the formatted text, which holds at most ten digits, instead of
    // reusing the count from before truncation.
    rawPhoneLength = com.bumptech.glide.c_2.z(phone)
        .replaceFirst("^0*", "")
        .replaceFirst("^1", "")
        .length();
    if (rawPhoneLength == 10 && !reachedTen) {
      listener.onValidated(true);
      reachedTen = true;
    }
  }
}
