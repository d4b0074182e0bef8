/*
 * Shows a radio list for picking a ringtone and preselects the one currently stored. onViewCreated
 * reads an optional "organization" argument into selectedRingtone, where the sentinels
 * "_default__" and "_messages__" stand for the app-wide ringtone and the message tone. It then
 * fills ringtoneGroup from RingtoneCatalog with a default-ringtone entry (only for non-sentinel
 * values), the app ringtones and the system ringtones, each block with a header and dividers
 * between blocks. Each button's view id is its option id, which ringtoneGroup.check later uses. A
 * MediaPlayer lives from onResume to onPause, and the cancel and save buttons share
 * RingtoneClickListener with tags 0 and 1.
 */
package com.zalsator.meltavan.ui.settings;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import app.ui.material.MaterialRadioButton;

import app.dispatch.ui.CheckedChangeHandler;

import app.helpers.AppUtils;

import app.coroutines.ListUtils;

import app.settings.RingtoneOption;
import app.settings.RingtoneClickListener;
import app.settings.RingtoneFragmentArgs;

import app.maps.internal.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.me.edispatchesapp.R;

import app.settings.RingtoneCatalog;

import app.dispatch2.ErrorHandlingFragment;

public class SettingsRingtoneFragment extends ErrorHandlingFragment {

    /**
     * Shared audio attributes for media usage and music content, built once for the whole class in
     * the static block.
     */
    public static final AudioAttributes audioAttributes;

    static {
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
    }

    /**
     * Starts as the "_default__" sentinel and changes only when an organization argument is
     * accepted; its value decides which blocks are built and which stored preference is
     * preselected.
     */
    public @NonNull String selectedRingtone = "_default__";
    /**
     * Null whenever the fragment is paused, so any code using it must check it first.
     */
    public @Nullable MediaPlayer mediaPlayer;
    public RadioGroup ringtoneGroup;
    public RingtoneCatalog ringtoneManager;

    public SettingsRingtoneFragment() {
        super(R.layout.fragment_settings_ringtone);
    }

    @Override
    public final String getScreenName() {
        return "SettingsRingtoneFragment";
    }

    public static MaterialDivider createDivider(final Context context) {
        final var divider = new MaterialDivider(context, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the divider spans the full width at its
        // own height.
        final var params = new LinearLayout.LayoutParams(-1, -2);
        divider.setLayoutParams(params);
        return divider;
    }

    public TextView createHeaderView(@StringRes int titleRes) {
        final var context = getContext();
        // Returns null when the fragment is not attached to a context.
        if (context == null) return null;

        final var textView = new TextView(context);
        textView.setTextAppearance(R.style.RingtoneHeader);
        textView.setText(titleRes);

        // Uses 10 dp start padding and 8 dp top and bottom padding, with no end padding.
        final int paddingStart = ViewUtils.dpToPx(10, context);
        final int paddingTop = ViewUtils.dpToPx(8, context);
        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -2);
        textView.setLayoutParams(params);
        textView.setPadding(paddingStart, paddingTop, 0, paddingTop);
        return textView;
    }

    public MaterialRadioButton createRingtoneOption(final RingtoneOption option) {
        final var context = getContext();
        if (context == null) return null;
        final var radioButton = new MaterialRadioButton(context, null);
        radioButton.setText(option.title);
        // The view id is the option id, so RadioGroup.check with that id later selects this
        // button; the default entry is built with id 0.
        radioButton.setId(option.id);

        final int paddingTop = 0;
        final int paddingStart = ViewUtils.dpToPx(16, context);
        final int paddingRight = 0;
        final int paddingBottom = 0;
        final RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -2);
        // The 16 dp inset is applied twice, once as margin start and once as padding start.
        params.setMarginStart(paddingStart);
        radioButton.setLayoutParams(params);

        radioButton.setPadding(paddingStart, paddingTop, paddingRight, paddingBottom);

        // Passes tag 2 and the option to the shared handler, which ties the button's checked state
        // to this ringtone.
        radioButton.setOnCheckedChangeListener(new CheckedChangeHandler(2, this, option));
        return radioButton;
    }

    @Override
    public void onPause() {
        if (mediaPlayer != null) {
            // Release frees the native player, and nulling the field keeps the released player
            // from being reused before onResume creates a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh player on each resume pairs with the release in onPause.
        mediaPlayer = new MediaPlayer();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ringtoneGroup = view.findViewById(R.id.rg_ringtones);
        final var cancelButton = (MaterialButton) view.findViewById(R.id.bt_cancel_ringtone);
        cancelButton.setOnClickListener(new RingtoneClickListener(this, 0));

        final var saveButton = (MaterialButton) view.findViewById(R.id.bt_save_ringtone);
        saveButton.setOnClickListener(new RingtoneClickListener(this, 1));

        // Arguments are parsed by hand into RingtoneFragmentArgs; a missing "organization" key
        // yields null rather than an exception.
        if (getArguments() != null) {
            String organization = null;
            try {
                final Bundle arguments = getArguments();
                final var fragmentArgs = new RingtoneFragmentArgs();
                final HashMap argumentMap = fragmentArgs.arguments;
                arguments.setClassLoader(RingtoneFragmentArgs.class.getClassLoader());
                if (arguments.containsKey("organization")) {
                    argumentMap.put("organization", arguments.getString("organization"));
                } else {
                    argumentMap.put("organization", null);
                }
                organization = fragmentArgs.getOrganization();
            } catch (IllegalArgumentException ignored) {
            }
            // organization becomes the selection only when c_2.u returns false for it; otherwise,
            // including after a parse failure, the "_default__" sentinel stays.
            if (!com.bumptech.glide.c_2.u(organization))
                selectedRingtone = organization;
        }
        final var context = getContext();
        if (context != null) {
            ringtoneManager = new RingtoneCatalog(context);
            // The default-ringtone block appears only when the selection is neither sentinel. It
            // offers the app-wide ringtone stored under "ringtone__default__", falling back to
            // "raw/classic".
            if (!"_default__".equals(selectedRingtone) && !"_messages__".equals(selectedRingtone)) {
                final var context2 = getContext();
                if (context2 != null) {
                    final var defaultRingtone = PreferenceManager.getDefaultSharedPreferences(context2)
                            .getString("ringtone__default__", "raw/classic");

                    ringtoneGroup.addView(createHeaderView(R.string.title_cat_default_ringtone));

                    final var defaultTitle = ringtoneManager.getRingtoneTitle(defaultRingtone);

                    if (!com.bumptech.glide.c_2.u(defaultRingtone)) {
                        // The option is stored on the catalog as defaultRingtoneOption with id 0,
                        // which is the id checked below when AppUtils finds no ringtone.
                        ringtoneManager.defaultRingtoneOption = new RingtoneOption(0, defaultTitle, defaultRingtone);
                        final var defaultOption = (RingtoneOption) ringtoneManager.defaultRingtoneOption;
                        if (defaultOption != null) {
                            ringtoneGroup.addView(createRingtoneOption(defaultOption));
                            final var divider = createDivider(context2);
                            ringtoneGroup.addView(divider);
                        }
                    }
                }
            }


            final var context3 = getContext();
            if (context3 != null) {
                ringtoneGroup.addView(createHeaderView(R.string.title_cat_meltavan_ringtones));

                // Adds one button per app ringtone, in catalog order, under its header; a divider
                // always follows the block.
                final var appRingtones = (ArrayList<RingtoneOption>) ringtoneManager.appRingtones;

                for (final var rt : appRingtones) {
                    ringtoneGroup.addView(createRingtoneOption(rt));
                }

                final var dividerApp = createDivider(context3);
                ringtoneGroup.addView(dividerApp);
            }

            final var context4 = getContext();
            if (context4 != null) {
                final var systemSounds = (ArrayList<RingtoneOption>) ringtoneManager.systemRingtones;

                // The system header and buttons appear only when the list is non-empty, but the
                // divider after them is added either way.
                if (ListUtils.isNotEmpty(systemSounds)) {
                    ringtoneGroup.addView(createHeaderView(R.string.title_cat_system_ringtones));
                    for (final var rt : systemSounds) {
                        ringtoneGroup.addView(createRingtoneOption(rt));
                    }
                }

                final var divider = createDivider(context4);
                ringtoneGroup.addView(divider);
            }

            // For "_default__", looks up the stored app-wide ringtone (fallback "raw/classic"); an
            // index of 0 or less leaves nothing checked.
            if ("_default__".equals(selectedRingtone)) {
                final var currentDefaultUri = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("ringtone__default__", "raw/classic");
                final int idx = ringtoneManager.indexOfRingtone(currentDefaultUri);
                if (idx > 0) {
                    ringtoneGroup.check(idx);
                }
            } else if ("_messages__".equals(selectedRingtone)) {
                // For "_messages__", the "messageRingtone" preference is used, falling back to
                // "raw/get_done".
                final var currentDefaultMessageTone = "raw/get_done";
                final var finalRingtone = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("messageRingtone", currentDefaultMessageTone);
                final int idx = ringtoneManager.indexOfRingtone(finalRingtone);
                if (idx > 0) {
                    ringtoneGroup.check(idx);
                }
            } else {
                // For any other value, AppUtils resolves the organization's ringtone; when c_2.u
                // returns true for the result, id 0 (the default entry) is checked instead.
                final var ringtone = AppUtils.getRingtone(context, selectedRingtone);
                if (com.bumptech.glide.c_2.u(ringtone))
                    ringtoneGroup.check(0);
                else {
                    final int idx = ringtoneManager.indexOfRingtone(ringtone);
                    if (idx > 0) {
                        ringtoneGroup.check(idx);
                    }
                }
            }
        }

        final var activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            activity.setSupportActionBar((MaterialToolbar) view.findViewById(R.id.tb_settings_ringtone));
            final var actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                // Shows the title, the home icon and an up arrow on the toolbar that was just
                // installed as the action bar.
                final int flags = ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_HOME;
                actionBar.setDisplayOptions(flags);
            }
        }
    }
}
