package app.rx.functions;

/** A step run for its effect once a source is done (an Action operators can take). */
public interface Procedure extends io.reactivex.rxjava3.functions.Action {
    @Override
    void run();
}
