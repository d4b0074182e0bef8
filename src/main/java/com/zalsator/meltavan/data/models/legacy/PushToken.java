/*
 * Request body that registers a push token for a sign-in on this device, with the token type fixed
 * to the Android constant.
 */
package com.zalsator.meltavan.data.models.legacy;

import android.content.Context;

import app.maps.internal.ViewUtils;

public class PushToken {
  public long signinId;
  public String pushToken;
  public int tokenTypeId;
  public String deviceUid;

  public PushToken(Context context, String signinId, String fcmToken) {
    // Long.parseLong throws NumberFormatException for a null or non-numeric sign-in id.
    this.signinId = Long.parseLong(signinId);
    pushToken = fcmToken;

    tokenTypeId = TYPE_ANDROID;
    deviceUid = ViewUtils.getDeviceId(context);
  }

  private static final int TYPE_ANDROID = 2;
}
