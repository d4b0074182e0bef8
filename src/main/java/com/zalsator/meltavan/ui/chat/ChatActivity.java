/*
 * Shows a single chat room inside a toolbar activity. onCreate applies the saved night mode before
 * the base class is created, sets up the toolbar views and, on a fresh start only, opens the room
 * named in the intent extras as a ChatRoomFragment. onNewIntent opens the room from each later
 * intent. bindRoom puts the room's name and avatar into the toolbar and reloads the image only
 * when the avatar differs from currentAvatar.
 */
package com.zalsator.meltavan.ui.chat;

import app.async.Call2;
import app.chat.KeyTriple;
import app.chat.ChatRoomFragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.a_2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.imageview.ShapeableImageView;
import com.zalsator.meltavan.data.models.ChatRoom;

import app.colors.WorkStateUtils;


import app.prefs.DefaultPreferences;


import startup.Startup;

import androidx.appcompat.app.AppCompatDelegate;

import app.ui.AvatarLoader;
import app.dispatch2.BaseActivity;

import org.me.edispatchesapp.R;

public class ChatActivity extends BaseActivity {

	/**
	 * The avatar bindRoom compares against. While it is null, any room with an avatar triggers a
	 * load.
	 */
	public KeyTriple currentAvatar;
	public ShapeableImageView toolbarAvatar;
	public TextView roomText;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		Startup.initAndStart(this);
		// The mode is set before super.onCreate so the first inflation already uses it. When no
		// value has been saved, -100 is passed, which is AppCompat's unspecified mode.
		AppCompatDelegate.setDefaultNightMode(DefaultPreferences.get(this)
				.getInt("nightMode", -100));
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat);
		setSupportActionBar((MaterialToolbar) findViewById(R.id.tb_room));

		toolbarAvatar = findViewById(R.id.iv_toolbar_avatar_room);
		roomText = findViewById(R.id.tv_room);

		getWindow().setStatusBarColor(com.bumptech.glide.d_2.g(R.attr.colorToolbar, this, WorkStateUtils.resolveColor(3, this)));

		// Runs only on a fresh start. After recreation the fragment manager restores the room
		// fragment that was already there.
		if (savedInstanceState == null) {
			openRoomFromIntent(getIntent());
		}
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused activity switches to the room named in the new intent.
		openRoomFromIntent(intent);
	}

	@Override
	public final boolean onSupportNavigateUp() {
		// The toolbar's up arrow goes back, like the back button.
		getOnBackPressedDispatcher().onBackPressed();
		return true;
	}

	public final void openRoomFromIntent(Intent intent) {
		// A missing intent, missing extras or a missing room id key leaves the current content as
		// it is. The event id may be absent, and then null is passed on.
		if (intent == null)
			return;
		Bundle extras = intent.getExtras();
		if (extras == null)
			return;
		if (!extras.containsKey("com.zalsator.meltavan.chat.roomId"))
			return;

		String roomId = extras.getString("com.zalsator.meltavan.chat.roomId");
		String eventId = extras.getString("com.zalsator.meltavan.chat.eventId");
		Fragment roomFragment = new ChatRoomFragment();
		Bundle args = new Bundle();
		args.putString("RoomFragment.roomId", roomId);
		args.putString("RoomFragment.eventId", eventId);
		roomFragment.setArguments(args);

		// Open the destination
		FragmentManager fragmentManager = getSupportFragmentManager();
		a_2 transaction = a0.h_2.beginTransaction(fragmentManager, fragmentManager);
		// The fragment goes into the chat container and is tagged with ChatRoomFragment's simple
		// name.
		transaction.k(R.id.fragment_container_chat, roomFragment,
				ChatRoomFragment.class.getSimpleName());
		transaction.e(false);
	}

	/**
	 * Bind the room to the toolbar.
	 * 
	 * @param room The room to bind. If this is null, the room info will remain
	 *             unchanged, but the caller will still get a completed job.
	 */
	public final Call2 bindRoom(ChatRoom room) {
		if (room != null) {
			roomText.setText(room.getDisplayName());
			KeyTriple newAvatar = room.getAvatar(this);
			// An unchanged avatar falls through to an already completed job, which saves reloading
			// the same image.
			if (!newAvatar.equals(currentAvatar)) {
				return new AvatarLoader(1).load(
						toolbarAvatar,
						newAvatar.first,
						newAvatar.second,
						newAvatar.third)
						.doOnComplete(new app.chat.CallbackDispatcher(0, this, newAvatar));
			}
		}
		return Call2.complete();
	}
}
