package app.chat;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.me.edispatchesapp.R;

/**
 * Hosts the share-location map, where the user picks a location to send to the chat room.
 */
public class MapPickerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_location);
    }
}
