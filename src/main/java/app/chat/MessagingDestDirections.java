/*
 * Navigation directions for one fixed action that keep an optional showBackButton flag in a map.
 * getArguments turns the map into a Bundle, while equals, hashCode and toString read the flag
 * through getShowBackButton.
 */
package app.chat;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;

import org.me.edispatchesapp.R;

public final class MessagingDestDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("showBackButton")) {
            // The stored value is a boxed Boolean that is unboxed here; an absent key takes the
            // else branch and yields false.
            boolean showBackButton = (Boolean) arguments.get("showBackButton");
            __result.putBoolean("showBackButton", showBackButton);
        } else {
            __result.putBoolean("showBackButton", false);
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_messaging_dest_to_messagingFragment;
    }

    /**
     * Unlike getArguments, this has no default: the key must have been put, or unboxing the
     * missing value throws NullPointerException, and equals, hashCode and toString share this
     * requirement.
     */
    public boolean getShowBackButton() {
        return (Boolean) arguments.get("showBackButton");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        MessagingDestDirections that = (MessagingDestDirections) object;
        if (arguments.containsKey("showBackButton") != that.arguments.containsKey("showBackButton")) {
            return false;
        }
        if (getShowBackButton() != that.getShowBackButton()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getShowBackButton() ? 1 : 0);
        // A fixed constant is added after the flag, so true gives 31 * 32 + 2131427475 and false
        // gives 31 * 31 + 2131427475.
        result = 31 * result + 2131427475;
        return result;
    }

    @Override
    public String toString() {
        return "ActionMessagingDestToMessagingFragment(actionId=2131427475){"
                + "showBackButton=" + getShowBackButton()
                + "}";
    }
}
