/*
 * Holds an organization's notification switches and its EDRecipientSettings.EDSettings block. Each
 * boxed Boolean starts as true, so a new instance allows everything until a value is overwritten.
 * The settings block starts null.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.data.models.legacy.EDRecipientSettings;

public class OrganizationSettings {

    public Boolean allowRecipientModifications = true;
    public Boolean mobileNotificationsEnabled = true;
    public Boolean notificationsEnabled = true;
    public EDRecipientSettings.EDSettings settings;
    public Boolean textNotificationsEnabled = true;
    public Boolean voiceNotificationsEnabled = true;

    public OrganizationSettings() {
    }
}
