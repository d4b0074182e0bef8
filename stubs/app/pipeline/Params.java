// Stands in for a library's pipeline parameters: four renderers, two sinks and the scheduler that runs them.
package app.pipeline;

import app.concurrent.WorkScheduler;
import app.render.Renderer;

public final class Params {
    public final Renderer firstRenderer;
    public final Renderer secondRenderer;
    public final Renderer thirdRenderer;
    public final Renderer fourthRenderer;
    public final Sink firstSink;
    public final Sink secondSink;
    public final WorkScheduler scheduler;

    public Params(Renderer firstRenderer, Renderer secondRenderer, Renderer thirdRenderer, Renderer fourthRenderer,
            Sink firstSink, Sink secondSink, WorkScheduler scheduler) {
        this.firstRenderer = firstRenderer;
        this.secondRenderer = secondRenderer;
        this.thirdRenderer = thirdRenderer;
        this.fourthRenderer = fourthRenderer;
        this.firstSink = firstSink;
        this.secondSink = secondSink;
        this.scheduler = scheduler;
    }
}
