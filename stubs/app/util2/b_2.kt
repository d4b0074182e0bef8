// Stands in for WorkManager's Configuration.Provider: the application hands WorkManager its configuration, so WorkManager starts on first use.
package app.util2

import androidx.work.Configuration

interface b_2 : Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
