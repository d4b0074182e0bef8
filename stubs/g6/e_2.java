// Stands in for ExoPlayer's BandwidthMeter (the player's estimate of network bandwidth) under its shortened name.
package g6;

public interface e_2 {
}
