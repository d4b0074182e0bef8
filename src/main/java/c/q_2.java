package c;

import androidx.preference.SwitchPreferenceCompat;

import app.settings.SettingToggleHandler;

/**
 * Work run once a dialog is confirmed. Kind 15: the user confirmed turning a privacy setting off,
 * so the setting is applied as off and its switch unchecked. Kind 3 (run on the main thread):
 * stores the list as the driving map's POIs, which its observers then show.
 */
public final class q_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public q_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                ((app.tasks.MapDrivingViewModel) first).savedState.set("map.driving.MapDrivingViewModel.pois", second);
                return;
            case 15:
                ((SettingToggleHandler) first).applySetting(false);
                ((SwitchPreferenceCompat) second).setChecked(false);
                return;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
