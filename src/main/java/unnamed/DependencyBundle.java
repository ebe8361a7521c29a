package unnamed;

/** The seven dependencies a component factory builds from. */
public class DependencyBundle {
	public final Object first, second, third, fourth, fifth, sixth, seventh;

	public DependencyBundle(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.fifth = fifth;
		this.sixth = sixth;
		this.seventh = seventh;
	}
}
