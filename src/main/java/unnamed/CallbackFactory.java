package unnamed;

/** A store's data as its observers read it. */
public interface CallbackFactory {
}
