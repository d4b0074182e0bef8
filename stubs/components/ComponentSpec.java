// Stand-in for Firebase's component description: the factory that builds the component.
package components;

public final class ComponentSpec {
	public final InstanceFactory factory;

	public ComponentSpec(InstanceFactory factory) {
		this.factory = factory;
	}
}
