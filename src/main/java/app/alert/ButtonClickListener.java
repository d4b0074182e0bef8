package app.alert;

import android.view.View;

/**
 * One listener class for three buttons: type 0 plays or pauses, type 1 skips forward, and any
 * other value replays.
 */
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

        switch (type)
        {
            case 0:
                owner.togglePlayback();
                break;

            case 1:
                owner.skipForward();
                break;

            default:
                owner.replay();
                break;
        }
    }
}
