/*
 * Holds one dashboard announcement that can be expanded, diffed and sorted among other list items.
 * The copy constructor copies every field, including the local dismissed and expanded flags.
 * updateFromServer overwrites only the server-supplied fields, so those local flags survive a
 * refresh. Identity is the id, content equality covers the displayed fields, and ordering uses
 * time, then id.
 */
package com.zalsator.meltavan.data.models;

import com.zalsator.meltavan.ui.dashboard.ExpandableItem;

import java.util.Objects;

import app.dispatch2.SortableItem;

public class Announcement extends ExpandableItem implements SortableItem {

    public int id;
    public String body;
    public String title;
    public String header;
    public String link;
    public String linkText;
    public long time;
    public String icon;
    public String bgColor;
    public String textColor;
    /**
     * Boxed, so it may be null; areContentsTheSame compares it with Objects.equals, which treats
     * two nulls as equal.
     */
    public Boolean isDismissible;
    /**
     * Local state only: it is never set by updateFromServer and not compared in
     * areContentsTheSame.
     */
    public boolean isDismissed = false;

    public Announcement() {
    }


    public Announcement(Announcement other) {
        super();
        this.id = other.id;
        this.body = other.body;
        this.title = other.title;
        this.header = other.header;
        this.link = other.link;
        this.linkText = other.linkText;
        this.time = other.time;
        this.icon = other.icon;
        this.bgColor = other.bgColor;
        this.textColor = other.textColor;
        this.isDismissible = other.isDismissible;
        this.isDismissed = other.isDismissed;
        // Copying the inherited expanded flag keeps a copied item open or closed as the source
        // was.
        this.mIsExpanded = other.mIsExpanded;
    }

    @Override
    public boolean areItemsTheSame(Object other) {
        if (!super.areItemsTheSame(other)) return false;
        // The cast relies on the superclass check passing only for an Announcement; any other type
        // reaching this line throws ClassCastException.
        Announcement a = (Announcement) other;
        return id == a.id;
    }


    @Override
    public boolean areContentsTheSame(Object other) {
        // Content checks run only after equals holds; isDismissed and the expanded flag are left
        // out, so toggling them alone does not count as a content change.
        if (!this.equals(other))
            return false;
        Announcement ann = (Announcement) other;
        if (this.id != ann.id)
            return false;
        if (this.time != ann.time)
            return false;
        if (!Objects.equals(this.body, ann.body))
            return false;
        if (!Objects.equals(this.title, ann.title))
            return false;
        if (!Objects.equals(this.header, ann.header))
            return false;
        if (!Objects.equals(this.link, ann.link))
            return false;
        if (!Objects.equals(this.linkText, ann.linkText))
            return false;
        if (!Objects.equals(this.icon, ann.icon))
            return false;
        if (!Objects.equals(this.bgColor, ann.bgColor))
            return false;
        if (!Objects.equals(this.textColor, ann.textColor))
            return false;
        return Objects.equals(this.isDismissible, ann.isDismissible);
    }

    /**
     * Orders by time, then id as a tie-break, e.g. (time 5, id 2) sorts before (time 5, id 3) and
     * after (time 4, id 9).
     */
    public int compareTo(Announcement obj) {
        if(time < obj.time)
            return -1;
        if(time > obj.time)
            return 1;
        if(id < obj.id)
            return -1;
        if(id > obj.id)
            return 1;
        return 0;
    }

    /* SortableItem */
    @Override
    public int getItemType() {
        // The same fixed type code is returned for every announcement.
        return 6;
    }
    /* SortableItem */
    @Override
    public Long getSortTime() {
        // The primitive time is boxed to Long here and is never null.
        return time;
    }

    @Override
    public String toString() {
        return "Announcement{" +
                "id=" + id +
                ", body='" + body + '\'' +
                ", title='" + title + '\'' +
                ", header='" + header + '\'' +
                ", link='" + link + '\'' +
                ", linkText='" + linkText + '\'' +
                ", time=" + time +
                ", icon='" + icon + '\'' +
                ", bgColor='" + bgColor + '\'' +
                ", textColor='" + textColor + '\'' +
                ", isDismissible=" + isDismissible +
                ", isDismissed=" + isDismissed +
                '}';
    }

    /**
     * isDismissed and mIsExpanded are deliberately not copied, so a refresh keeps the user's
     * dismissal and expansion.
     */
    public void updateFromServer(Announcement a) {
        this.id = a.id;
        this.body = a.body;
        this.title = a.title;
        this.header = a.header;
        this.link = a.link;
        this.linkText = a.linkText;
        this.time = a.time;
        this.icon = a.icon;
        this.bgColor = a.bgColor;
        this.textColor = a.textColor;
        this.isDismissible = a.isDismissible;
    }
}
