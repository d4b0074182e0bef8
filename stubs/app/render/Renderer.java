// Stands in for a library's renderer type handed to a pipeline's parameters.
package app.render;

public interface Renderer {
}
