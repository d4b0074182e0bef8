// Stands in for a library's view-state holder; setState records the view's current state.
package app.widget;

public class View2 {
    public int state;

    public void setState(int state) {
        this.state = state;
    }
}
