// Stands in for ExoPlayer's track-selection Parameters under another name: the viewport the video is fitted to (Integer.MAX_VALUE for no limit) and whether it may rotate.
package trackselect;

public final class SelectionParameters {
    public final int viewportWidth;
    public final int viewportHeight;
    public final boolean viewportOrientationMayChange;

    public SelectionParameters(int viewportWidth, int viewportHeight, boolean viewportOrientationMayChange) {
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.viewportOrientationMayChange = viewportOrientationMayChange;
    }
}
