package unnamed;

/** The caller's continuation handed along a flow collection. */
public interface Resumable {
}
