@file:JvmName("Startup")

package startup

import android.app.Activity
import android.os.Build
import app.splash.SplashController
import app.splash.SplashControllerApi31

/** Installs the splash screen handling; activities call it first in onCreate, before super. */
fun initAndStart(activity: Activity) {
    val controller = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) SplashControllerApi31(activity) else SplashController(activity)
    controller.install()
}
