package unnamed;

// A call made on a service client, completing the given task source
public interface ClientCall {
	void accept(Object client, Object completion);
}
