/*
 * Entry activity for sign-in. It applies the stored night mode, then either sends a signed-in user
 * to MainActivity and finishes, or moves the login navigation graph from its blank start
 * destination to the login or not-a-customer screen. Runtime failures during this are logged as a
 * warning instead of crashing. Up navigation goes through the same nav host and falls back to back
 * handling.
 */
package com.zalsator.meltavan.ui.login

import app.dispatch2.AnalyticsActivity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import app.auth.AuthStore.isSignedIn
import com.zalsator.meltavan.ui.MainActivity
import app.diagnostics.SupportDiagnostics.Companion.logSentryWarning as sentryWarning
import org.me.edispatchesapp.R
import startup.initAndStart

class LoginActivity : AnalyticsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        initAndStart(this)

        // load chosen night mode from preferences
        val sharedPref = PreferenceManager.getDefaultSharedPreferences(this)
        // Without a saved choice the mode defaults to MODE_NIGHT_UNSPECIFIED, and it is set before
        // super.onCreate so the activity is created with it.
        val storedNightMode = sharedPref.getInt(
            "nightMode",
            AppCompatDelegate.MODE_NIGHT_UNSPECIFIED
        )
        // set night mode
        AppCompatDelegate.setDefaultNightMode(storedNightMode)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        try {
            // CLEAR_TOP with NEW_TASK removes activities above an existing MainActivity, and the
            // return skips the navigation below.
            if(isSignedIn(this)){
                val returnIntent = Intent(this, MainActivity::class.java)

                returnIntent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_NEW_TASK
                )

                startActivity(returnIntent)
                finish()
                return
            }

            val navHostFragment = supportFragmentManager
                .findFragmentById(R.id.nav_host_login_fragment) as NavHostFragment

            val currentLocation = navHostFragment.navController.currentDestination

            // Only the blank start destination triggers navigation, so a recreated activity that
            // restored another destination stays where it was.
            if(currentLocation != null && currentLocation.id == R.id.blankFragment) {

                val sp = PreferenceManager.getDefaultSharedPreferences(this)

                if(sp.getBoolean("notACustomer", false)){
                    navHostFragment.navController.navigate(R.id.action_blankFragment_to_notACustomerFragment)
                }else {
                    navHostFragment.navController.navigate(R.id.action_blankFragment_to_userLoginFragment)
                }
            }
        } catch(e: RuntimeException){
            // A missing or differently typed host fragment fails the cast and ends up here too.
            sentryWarning("unable to perform fragment transaction in buildUI: " + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        sentryWarning(
            "onActivityResult:" + requestCode + ":" + ":" + resultCode + data
        )
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSupportNavigateUp(): Boolean {
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_login_fragment) as NavHostFragment

        val navController = navHostFragment.navController

        val handled = navController.navigateUp()

        // When the graph cannot go up, normal back handling runs and the method still reports
        // true.
        if (!handled) {
            onBackPressed()
        } else {
            return handled
        }

        return true
    }
}
