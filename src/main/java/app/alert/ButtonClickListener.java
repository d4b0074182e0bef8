/*
 * Sends a view click to one of three PlaybackAlertFragment handlers, picked by the type given at
 * construction, so one listener class serves several buttons.
 */
package app.alert;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener
{

    public final int type;
    public final PlaybackAlertFragment owner;

    public ButtonClickListener(PlaybackAlertFragment owner, int type)
    {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {

        // Type 0 rewinds and 1 plays; every other value, including negatives, navigates.
        switch (type)
        {
            case 0:
                owner.onRewindClick();
                break;

            case 1:
                owner.onPlayClick();
                break;

            default:
                owner.onNavigateClick();
                break;
        }
    }
}
