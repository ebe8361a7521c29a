/*
 * Immutable holder for a component's dependencies. The constructor assigns each argument to the
 * field in the same position, so callers must pass the providers as executor, backend, store,
 * scheduler and the lazy ones as clock, then uptimeClock. Nothing is resolved or checked; nulls
 * are stored as given.
 */
package unnamed;

/** A scheduled component: four providers, two lazy dependencies and its context factory. */
public class ScheduledComponent {
	public final DependencyProvider executor, backend, store, scheduler;
	public final LazyDependency clock, uptimeClock;
	public final ContextFactory contextFactory;

	public ScheduledComponent(DependencyProvider executor, DependencyProvider backend, DependencyProvider store, DependencyProvider scheduler, LazyDependency clock, LazyDependency uptimeClock, ContextFactory contextFactory) {
		this.executor = executor;
		this.backend = backend;
		this.store = store;
		this.scheduler = scheduler;
		this.clock = clock;
		this.uptimeClock = uptimeClock;
		this.contextFactory = contextFactory;
	}
}
