/*
 * Holds a sign-in response's id and error strings. getErrors folds the errors one at a time
 * through a helper, but only when hasErrors reports errors, and otherwise returns null.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.bumptech.glide.c_2;

public class EDSignin {
  public String signinId;
  public String[] errors;

  public String getErrors() {
    String result = null;
    if (hasErrors()) {
      for (String error : errors) {
        result = c_2.b(result, error, " ");
      }
    }

    return result;
  }

  public boolean hasErrors() {
    return errors != null && errors.length > 0 && c_2.u(signinId);
  }
}
