package com.zalsator.meltavan.ui.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.me.edispatchesapp.R;

/**
 * Represents a slash command.
 *
 * Enum defining and associating info with all supported slash commands. To use:
 * <ul>
 * <li>Look up a SlashCommand with getSlashCommandFromString(); unknown commands
 * map to SlashCommand.UNSUPPORTED</li>
 * <li>Retrieve a user facing text description using
 * SlashCommand.getDescription()</li>
 * <li>Retrieve the command itself using SlashCommand.getCommand()</li>
 * </ul>
 */
public enum SlashCommand {

    ME("me",
            R.string.chat_command_me_usage,
            R.string.chat_command_me_descr),

    /**
     * Has a null command and 0 resource ids, and is never placed in the lookup, so text can never
     * map to it directly.
     */
    UNSUPPORTED(null, 0, 0);

    // The command, as the user would type it, without the leading slash.
    private final String mCommand;

    // The resource ids for usage and description text.
    private final int mUsageRes;
    private final int mDescriptionRes;

    SlashCommand(String command, int usageRes, int descriptionRes) {
        mCommand = command;
        mUsageRes = usageRes;
        mDescriptionRes = descriptionRes;
    }

    public String getCommand() {
        return mCommand;
    }

    public int getUsage() {
        return mUsageRes;
    }

    public int getDescription() {
        return mDescriptionRes;
    }

    // Unmodifiable lookup table to allows callers to retrieve a SlashCommand from
    // a string.
    private static final Map<String, SlashCommand> mLookup;
    static {
        // Enum constants are built before this static block runs, so values() is complete here.
        mLookup = Collections.unmodifiableMap(createLookup());
    }

    // Create the map used for the lookup.
    private static Map<String, SlashCommand> createLookup() {
        Map<String, SlashCommand> lookup = new HashMap<>();
        for (SlashCommand command : SlashCommand.values()) {
            if (command != SlashCommand.UNSUPPORTED) {
                // If two constants shared a command, the later one in declaration order would win.
                lookup.put(command.mCommand, command);
            }
        }
        return lookup;
    }

    /**
     * Returns the command portion of a slash command.
     *
     * The text must start with a slash; the returned command excludes it. Returns
     * null if no command can be detected.
     *
     * @param text
     *            The text to parse
     */
    public static String extractCommand(String text) {
        if (text == null || !text.startsWith("/")) {
            return null;
        } else {
            // Splits at the first space only. "/me waves" gives "me", "/me" gives "me", and "/ x"
            // gives "".
            int index = text.indexOf(" ");
            if (index != -1) {
                // Slice off the first string, so the command only
                return text.substring(1, index);
            } else {
                return text.substring(1);
            }
        }
    }

    /**
     * Returns the text after the first word in text.
     *
     * @param text
     *            The command text
     */
    public static String extractAfterCommand(String text) {
        // Needs one or more word characters, then at least one whitespace character. "/me waves"
        // gives "waves", while "/me" and "/me-x y" give null. Without DOTALL, only the rest of the
        // first line is captured, and text must not be null.
        Pattern requirement = Pattern.compile("^/\\w+\\s+(.*)");
        Matcher matcher = requirement.matcher(text);
        if (matcher.find()) {
            return matcher.group(1);
        } else {
            return null;
        }
    }

    /**
     * Return the slash command associated with text.
     *
     * @param text
     *            A command string, e.g. "me" to lookup. Returns
     *            SlashCommand.UNSUPPORTED if command is not supported.
     */
    public static SlashCommand getSlashCommandFromString(String text) {
        if (text == null) {
            return SlashCommand.UNSUPPORTED;
        }
        // Lowercasing makes lookup case-insensitive, so "ME" finds ME.
        String key = text.toLowerCase();
        SlashCommand command = mLookup.get(key);
        if (command != null) {
            return command;
        } else {
            return SlashCommand.UNSUPPORTED;
        }
    }

    /**
     * Get a list of all supported commands.
     */
    public static List<SlashCommand> getSlashCommands() {
        // Returns a fresh copy that callers may change. Its order follows the HashMap, not
        // declaration order.
        return new ArrayList<>(mLookup.values());
    }
}
