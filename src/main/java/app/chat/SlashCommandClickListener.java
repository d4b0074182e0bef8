/*
 * Fills the chat input with the chosen slash command when a suggestion is clicked.
 */
package app.chat;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.zalsator.meltavan.ui.chat.SlashCommand;

public final class SlashCommandClickListener implements AdapterView.OnItemClickListener {

    public final ChatRoomFragment fragment;

    public SlashCommandClickListener(ChatRoomFragment chatRoomFragment) {
        fragment = chatRoomFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View clickedView, int position, long id) {
        int[] delays = ChatRoomFragment.retryDelaysMs;
        final ChatRoomFragment chatRoomFragment = fragment;

        SlashCommand item = (SlashCommand) adapterView.getItemAtPosition(position);
        // The text becomes "/" plus the command, so "help" gives "/help". The cursor then moves to
        // the end (index 5), so typing continues after it.
        chatRoomFragment.messageInput.setText("/" + item.getCommand());
        EditText editText = chatRoomFragment.messageInput;
        editText.setSelection(editText.getText().length());

    }

}
