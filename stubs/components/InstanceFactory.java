// Stand-in for Firebase's component factory: builds one component's instance from its container.
package components;

import componentcontainer.DependencyContainer;

public interface InstanceFactory {
	Object create(DependencyContainer container);
}
