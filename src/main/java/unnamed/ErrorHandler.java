package unnamed;

public interface ErrorHandler {
	void invoke(Throwable error);
}
