/*
 * Extends Responder with a recipient id and supplies both value equality and a DiffUtil callback
 * for lists of legacy responders. The callback matches items by sign-in id, while equals and
 * hashCode cover the names, last change, response status, sign-in id and recipient id.
 */
package com.zalsator.meltavan.data.models;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class LegacyResponder extends Responder
{
    // member
    public Integer recipientId;

    // callback
    public static final DiffUtil.ItemCallback<LegacyResponder> DIFF_CALLBACK = new DiffUtil.ItemCallback<>()
    {
        @Override
        public boolean areItemsTheSame( LegacyResponder oldResponder, LegacyResponder newResponder )
        {
            // Objects.equals lets two null sign-in ids match as the same item.
            return Objects.equals( oldResponder.signinId, newResponder.signinId );
        }

        @Override
        public boolean areContentsTheSame( LegacyResponder oldResponder, LegacyResponder newResponder )
        {
            // Every matched pair is reported as changed, so DiffUtil rebinds it on each update.
            return false;
        }
    };

    // LegacyResponder
    @Override
    public boolean equals( Object obj )
    {
        if ( this == obj )
        {
            return true;
        }

        if ( obj == null || getClass() != obj.getClass() )
        {
            return false;
        }

        var that = ( LegacyResponder ) obj;

        if ( !Objects.equals( fname, that.fname ) )
        {
            return false;
        }

        if ( !Objects.equals( lname, that.lname ) )
        {
            return false;
        }

        if ( !Objects.equals( lastChange, that.lastChange ) )
        {
            return false;
        }

        if ( !Objects.equals( responseStatusId, that.responseStatusId ) )
        {
            return false;
        }

        if ( !Objects.equals( signinId, that.signinId ) )
        {
            return false;
        }

        return Objects.equals( recipientId, that.recipientId );
    }

    @Override
    public int hashCode()
    {
        // Each null field contributes 0, and the running value is multiplied by 31 before the next
        // field is added; e.g. with only recipientId set to 5 the result is 5.
        var result = fname != null ? fname.hashCode() : 0;
        result = 31 * result + ( lname != null ? lname.hashCode() : 0 );
        result = 31 * result + ( lastChange != null ? lastChange.hashCode() : 0 );
        result = 31 * result + ( responseStatusId != null ? responseStatusId.hashCode() : 0 );
        result = 31 * result + ( signinId != null ? signinId.hashCode() : 0 );
        result = 31 * result + ( recipientId != null ? recipientId.hashCode() : 0 );
        return result;
    }
}
