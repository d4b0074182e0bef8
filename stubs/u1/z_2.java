// Stands in for androidx.navigation's NavDirections under its shortened name: a() gives the arguments and b() the action id; the served NavController reads them through the library's names.
package u1;

import android.os.Bundle;
import androidx.navigation.NavDirections;

public interface z_2 extends NavDirections {
    Bundle a();

    int b();

    @Override
    default Bundle getArguments() {
        return a();
    }

    @Override
    default int getActionId() {
        return b();
    }
}
