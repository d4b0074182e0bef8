/*
 * Runs as a WorkManager job that sends the device's push registration to the backend at most once,
 * recording success as a timestamp under "regIDSent". A non-zero timestamp makes every later run
 * succeed immediately. When the registration ID has expired and the user is logged in, it calls
 * updateRegistration and, if Matrix is enabled, also registers a pusher with the stored regID.
 * Only a failed updateRegistration returns Retry, so WorkManager runs the job again.
 */
package com.zalsator.meltavan

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiRepository
import app.auth.AuthStore
import app.settings.SettingsCallbackDispatcher as PusherCallback
import app.diagnostics.SupportDiagnostics
import app.meltavan.net.MatrixApi
import app.maps.internal.ViewUtils
import app.cache.schema.ChatService as MatrixClient
import app.settings.MatrixSettings
import com.zalsator.meltavan.clients.matrix.data.PushParams
import app.util2.f0_2
import androidx.work.ListenableWorker.Result.Retry as r_2
import androidx.work.ListenableWorker.Result.Success as s_2
import androidx.work.ListenableWorker.Result as t_2
import z1.y_2

class RegistrationWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    override fun doWork(): t_2 {
        // The Retry default is returned only from the branch that attempted registration and did
        // not succeed.
        val result: t_2 = r_2()
        val context = applicationContext
        if (ViewUtils.getLongPreference(context, "regIDSent") != 0L) {
            SupportDiagnostics.logVerbose("RegistrationWorker::doWork already registered")
            return s_2()
        }
        var isRegisterSuccessful: Boolean
        if (AuthStore.isRegIdExpired(context) && AuthStore.isLoggedIn(context)) {
            isRegisterSuccessful = false
            try {
                isRegisterSuccessful = ApiRepository(context).updateRegistration(context).a() as Boolean
                if (MatrixSettings.isMatrixEnabled(context)) {
                    val matrixClient = MatrixClient(context, 4)
                    val regId = y_2.a(context).getString("regID", "")
                    (matrixClient.primary as MatrixApi).setPusher(PushParams(regId))
                        .b(PusherCallback(26, matrixClient, regId)).f(ud.e_2.c)
                }
            } catch (e: RuntimeException) {
                SupportDiagnostics.logThrowable(e)
            }
            if (isRegisterSuccessful) {
                SupportDiagnostics.logVerbose("RegistrationWorker::registerDeviceWithMobileApi successful")
                ViewUtils.putLongPreference(context, "regIDSent", System.currentTimeMillis())
            } else {
                SupportDiagnostics.logVerbose("RegistrationWorker::registerDeviceWithMobileApi updateRegistration did not succeed not updating regIDSent")
            }
        } else {
            isRegisterSuccessful = true
        }
        return if (isRegisterSuccessful) s_2() else result
    }

    companion object {
        // Cancels all work tagged "onetime-register"
        @JvmStatic
        fun cancelRegistrationWork(context: Context) {
            f0_2.r(context).workManager.cancelAllWorkByTag("onetime-register")
        }
    }
}
