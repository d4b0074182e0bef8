/*
 * Username and password for a REST sign-in, set directly or copied from AuthUserArgs.
 */
package com.zalsator.meltavan.data.models.legacy;

import com.zalsator.meltavan.data.models.AuthUserArgs;

public class RestUserAuth {
  public String username;
  public String password;

  public RestUserAuth(String username, String password) {
    this.username = username;
    this.password = password;
  }

  /**
   * args must be non-null, since its fields are read directly.
   */
  public RestUserAuth(AuthUserArgs args) {
    this.username = args.username;
    this.password = args.password;
  }
}
