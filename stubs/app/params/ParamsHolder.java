// Stands in for a library's holder of the parts a pipeline's parameters are built from (untyped until built).
package app.params;

public class ParamsHolder {
    public Object firstRenderer;
    public Object secondRenderer;
    public Object thirdRenderer;
    public Object fourthRenderer;
    public Object firstSink;
    public Object secondSink;
    public Object scheduler;
}
