/*
 * Combines recipient settings with one recipient entry into a new OrganizationSettings and hands a
 * finished OrganizationSettings to the view model's saveState. The two-argument apply builds that
 * object, and the one-argument apply receives one and passes it to saveState's i method.
 */
package app.settings;

import com.zalsator.meltavan.data.models.OrganizationSettings;
import com.zalsator.meltavan.data.models.legacy.EDCurrentRecipient;
import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;

import java.util.Map;
import java.util.Objects;

public final class RecipientSettingsMapper implements functions.ActionCallback, io.reactivex.rxjava3.functions.BiFunction<Object, Object, Object> {
    public final OrganizationSettingsViewModel store;

    public RecipientSettingsMapper(OrganizationSettingsViewModel store) {
        this.store = store;
    }

    @Override
    public Object apply(Object actionResult) {
        // A result of any other type throws ClassCastException here.
        OrganizationSettings settings = (OrganizationSettings) actionResult;
        this.store.saveState.i(settings);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public Object apply(Object state, Object actionResultParams) {
        EDRecipientSettings.EDSettings settings = (EDRecipientSettings.EDSettings) state;
        Map<String, EDCurrentRecipient> recipients = (Map<String, EDCurrentRecipient>) actionResultParams;
        OrganizationSettings organizationSettings = new OrganizationSettings();
        organizationSettings.settings = settings;
        // The subscriber's entry is only used once some entry matches the recipient id.
        EDCurrentRecipient recipient = null;
        // Objects.equals treats two null ids as a match; the lookup then uses subscriberId as the
        // map key, so with key "b" absent, get returns null even after a match.
        for (EDCurrentRecipient candidate : recipients.values()) {
            if (Objects.equals(candidate.id, settings.recipientId)) {
                recipient = recipients.get(settings.subscriberId);
                break;
            }
        }
        // With no match or no subscriber entry, the five flags keep OrganizationSettings' defaults
        // while settings is still attached.
        if (recipient != null) {
            organizationSettings.textNotificationsEnabled = recipient.textNotificationsEnabled;
            organizationSettings.voiceNotificationsEnabled = recipient.voiceNotificationsEnabled;
            organizationSettings.mobileNotificationsEnabled = recipient.mobileNotificationsEnabled;
            organizationSettings.allowRecipientModifications = recipient.allowRecipientModifications;
            organizationSettings.notificationsEnabled = recipient.notificationsEnabled;
        }
        return organizationSettings;
    }
}
