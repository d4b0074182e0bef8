/*
 * Gathers device, build, locale and network operator details once at construction into final
 * fields, together with a numeric sign-in id. Failures in the id parse and in the operator lookup
 * are caught and fall back to defaults.
 */
package com.zalsator.meltavan.data.models;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.bumptech.glide.c_2;

import io.sentry.c4_2;

import app.maps.internal.ViewUtils;

import java.util.Locale;

import app.diagnostics.SupportDiagnostics;

public class DeviceInfo {
    // key
    private static final String CORE_OS_NAME = "Android";

    // member
    public final int signinId;
    public final String uniqueId;
    public final String manufacturer;
    public final String appVersion;
    public final int appCode;
    public final int osSdk;
    public final String osVersion;
    public final String coreOs;
    public final String model;
    public final String lang;
    public final String carrier;

    // c'tor
    @SuppressLint("HardwareIds")
    public DeviceInfo(Context context, String signinId) {
        var id = 0;

        try {
            // A non-numeric or null signinId throws here and leaves id at 0, e.g. "abc" gives 0;
            // the error is logged and passed to c4_2.a.
            id = Integer.parseInt(signinId);
        } catch (RuntimeException error) {
            SupportDiagnostics.logThrowable(error);
            c4_2.a(error);
        }

        this.signinId = id;
        this.uniqueId = ViewUtils.getDeviceId(context);
        this.manufacturer = Build.MANUFACTURER;
        this.appVersion = "4.9.2";
        this.appCode = 4090200;
        this.osSdk = Build.VERSION.SDK_INT;
        this.osVersion = Build.VERSION.RELEASE;
        this.coreOs = CORE_OS_NAME;
        this.model = Build.MODEL;
        // Locale text such as "en_US".
        this.lang = Locale.getDefault().toString();

        var value = "Unknown";

        try {
            var manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // Without a telephony service the operator stays "Unknown".
            if (manager != null) {
                value = manager.getNetworkOperatorName();
            }

            // An operator name for which c_2.u is true is also replaced by "Unknown".
            if (c_2.u(value)) {
                value = "Unknown";
            }
        } catch (RuntimeException error) {
            // A lookup failure is only logged, and value keeps whatever it held when the failure
            // happened.
            SupportDiagnostics.logThrowable(error);
        }

        this.carrier = value;
    }
}
