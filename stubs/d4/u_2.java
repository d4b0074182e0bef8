// Stands in for Glide's ModelLoader (turns a model into data a fetcher reads) under its shortened name.
package d4;

public interface u_2<Model, Data> {
}
