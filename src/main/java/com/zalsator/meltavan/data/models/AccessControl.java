/*
 * Holds one subscriber's permissions, keeping the account, alert, map and message rights as bit
 * sets tested against the CREATE, EDIT and DELETE masks. The chat value is tested against its own
 * mask.
 */
package com.zalsator.meltavan.data.models;

public class AccessControl {
    /**
     * Each mask is one bit, so a flag value of 5 (1 | 4) grants create and delete but not edit.
     */
    public static final long MASK_CREATE = 1L;
    public static final long MASK_EDIT = 2L;
    public static final long MASK_DELETE = 4L;
    /**
     * This mask is applied only to the chat field, so sharing the value 1 with MASK_CREATE causes
     * no overlap.
     */
    public static final long MAST_CHAT_ENABLED = 1L;

    public int id;
    public int subscriberId;
    public Integer subaccountId;
    public String subscriberName;
    public Long account;
    public Long alert;
    public Long map;
    public Long message;
    public Long chat;

    private static String permissionToString(Long flag) {
        if (flag == null) return "null";
        // Each bit is tested on its own, so a flag of 6 prints "[CREATE: NO, EDIT: YES, DELETE:
        // YES]".
        return "[CREATE: " + ((flag & MASK_CREATE) == MASK_CREATE ? "YES" : "NO") +
                ", EDIT: " + ((flag & MASK_EDIT) == MASK_EDIT ? "YES" : "NO") +
                ", DELETE: " + ((flag & MASK_DELETE) == MASK_DELETE ? "YES]" : "NO]");
    }

    public boolean isChatEnabled() {
        // A missing chat value counts as disabled, which also avoids unboxing a null Long.
        if (chat == null) return false;
        return (chat & MAST_CHAT_ENABLED) == MAST_CHAT_ENABLED;
    }

    @Override
    public String toString() {
        return "AccessControl{" +
                "id=" + id +
                ", subscriberId=" + subscriberId +
                ", subaccountId=" + subaccountId +
                ", subscriberName='" + subscriberName + '\'' +
                ", account=" + permissionToString(account) +
                ", alert=" + permissionToString(alert) +
                ", map=" + permissionToString(map) +
                ", message=" + permissionToString(message) +
                ", chat=" + chat +
                '}';
    }
}
