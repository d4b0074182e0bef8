// Stands in for Glide's MultiModelLoaderFactory (the registry that model-loader factories build from) under its shortened name.
package d4;

public class a0_2 {
}
