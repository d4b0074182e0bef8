/*
 * Holds an availability alert's recipient, request flag, time, title, message and ringtone as
 * public fields, converted to and from JSON through JsonMapper.
 */
package com.zalsator.meltavan.data.models;

import app.util.JsonMapper;

public class AvailabilityAlert
{
    public Integer recipientId;
    public Boolean canRequestAvailability;
    public Long time;
    public String title;
    public String message;
    public String ringtone;


    // Serializing and deserializing AvailabilityAlert objects
    // -------------------------------------------------------------------------

    public AvailabilityAlert() { }

    public AvailabilityAlert(String json) throws java.io.IOException
    {
        // Deserializes into a temporary instance and copies its six fields, since a constructor
        // cannot return the parsed object itself.
        final AvailabilityAlert alert = (AvailabilityAlert) JsonMapper.deserialize(json, AvailabilityAlert.class);

        this.recipientId = alert.recipientId;
        this.canRequestAvailability = alert.canRequestAvailability;
        this.time = alert.time;
        this.title = alert.title;
        this.message = alert.message;
        this.ringtone = alert.ringtone;
    }


    public String toJson()
    {
        return JsonMapper.serialize(this);
    }
}
