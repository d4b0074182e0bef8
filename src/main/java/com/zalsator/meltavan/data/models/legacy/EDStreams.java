package com.zalsator.meltavan.data.models.legacy;


import com.bumptech.glide.c_2;
import com.zalsator.meltavan.data.models.Detector;

import java.util.ArrayList;
import java.util.List;

/**
 * Legacy streams payload; each stream holds streamable detectors, and only valid ones become
 * Detector models.
 */
public class EDStreams {
  public EDStream[] data;

  public boolean hasDetector() {
    if (data != null)
    for (EDStream stream : data) {
      if (stream.hasDetector())
        return true;
    }
    return false;
  }

  public List<Detector> toDetectors() {
    List<Detector> results = new ArrayList<>();

    // A null data array gives an empty list.
    if (data != null)
      for (EDStream detector : data) {
        List<Detector> ds = detector.toDetectors();
        results.addAll(ds);
      }

    return results;
  }

  public static class EDStream {
    // <name detector="Berwyn - 800 set" off="0" offlineMins="33">Q037</name>
    // <streamableDetectors>
    // <id>85644</id>
    // <streamerId>11422</streamerId>
    // <nickname>Berwyn</nickname>
    // <detectorName>800 set</detectorName>
    // <lastCheckIn>2018-02-28 00:01:11</lastCheckIn>
    // <feedMount>/800setberwynil695169.4mhz</feedMount>
    // <feedRelay>R007</feedRelay>
    // <feedPort>80</feedPort>
    // <feedStatus>1</feedStatus>
    // <feedListeners>4</feedListeners>
    // </streamableDetectors>

    public EDStreamableDetector[] streamableDetectors;

    public boolean hasDetector() {
      if (streamableDetectors != null)
      for (EDStreamableDetector detector : streamableDetectors) {
        if (detector.isValid())
          return true;
      }
      return false;
    }

    public List<Detector> toDetectors() {
      List<Detector> results = new ArrayList<>();

      if (streamableDetectors != null)
      for (EDStreamableDetector detector : streamableDetectors)
        if (detector.isValid())
          results.add(detector.toDetector());

      return results;
    }

    public static class EDStreamableDetector {
      // <id>85644</id>
      public String id;
      // <streamerId>11422</streamerId>
      public String streamerId;
      // <nickname>Berwyn</nickname>
      public String nickname;
      // <detectorName>800 set</detectorName>
      public String detectorName;
      // <lastCheckIn>2018-02-28 00:01:11</lastCheckIn>
      public String lastCheckIn;
      // <feedMount>/800setberwynil695169.4mhz</feedMount>
      public String feedMount;
      // <feedRelay>R007</feedRelay>
      public String feedRelay;
      // <feedPort>80</feedPort>
      public String feedPort;
      // <feedStatus>1</feedStatus>
      public String feedStatus;
      // <feedListeners>4</feedListeners>
      public String feedListeners;

      /**
       * name is not one of the streamableDetectors tags, so it stays null.
       */
      public String name;

      public boolean isValid() {
        // Valid needs a detector name passing this check and a streamerId other than the string
        // "0".
        return !c_2.u(detectorName) && !streamerId.equals("0");
      }

      public Detector toDetector() {
        Detector result = new Detector();
        // id must parse as an int, or NumberFormatException leaves this method; streamId and
        // listeners below instead keep their defaults on bad input.
        result.id = Integer.parseInt(id);
        result.nickname = nickname;
        result.detector = detectorName;
        try {
          result.streamId = Integer.parseInt(streamerId);
        } catch (NumberFormatException ignored) {
        }
        // publicName reuses nickname.
        result.publicName = nickname;
        // Online needs feedStatus exactly "1", the same value as STATUS_ONLINE, plus a mount point
        // passing this check.
        result.isOnline = "1".equals(feedStatus) && !c_2.u(feedMount);
        try {
          result.listeners = Integer.parseInt(feedListeners);
        } catch (NumberFormatException ignored) {
        }

        result.feedUrl = getStreamUrl();

        return result;
      }

      /**
       * Construct the URL that can be used to play the stream.
       * <p>
       * We must use http or https based on the port: "443" means https://, anything else http://
       *
       * @return Returns a complete URL for the given stream, else "" for no stream.
       */
      public String getStreamUrl() {
        // Returns an empty string, never null, when there is no mount or relay.
        String url = "";
        if (!c_2.u(feedMount)) {
          // feedRelay falls back to a fixed default relay host when it fails the check.
          String relayUrl = feedRelay;

          // Relay provided by feed, otherwise a default one.
          if (c_2.u(feedRelay))
            relayUrl = "relay.broadcastify.com";

          // Determine what our protocol is from the port
          String protocol = "http://";
          // The port is compared as a string, so "443" gives https while " 443" or "0443" stays
          // http.
          if ("443".equals(feedPort))
            protocol = "https://";

          // Make sure we have a URL
          if (!c_2.u(relayUrl)) {
            String finalPrefix = a0.h_2.concat(protocol, relayUrl);
            url = a0.h_2.concat(finalPrefix, feedMount, ".mp3");
          }
        }
        return url;
      }

      private static final String STATUS_ONLINE = "1";
    }
  }
}
