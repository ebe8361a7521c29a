/*
 * Immutable wrapper around the AnalyticsRuntime it was built with.
 */
package unnamed;

// A component bound to its analytics runtime
public final class RuntimeComponent {
	public final AnalyticsRuntime runtime;

	public RuntimeComponent(AnalyticsRuntime runtime) {
		this.runtime = runtime;
	}
}
