// Stand-in for Firebase's component container: what a component factory asks for the instances it depends on.
package componentcontainer;

public interface DependencyContainer {
	/** The registered instance of the given type. */
	<T> T get(Class<T> type);
}
