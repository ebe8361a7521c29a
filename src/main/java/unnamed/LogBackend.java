package unnamed;

/** The backend the runner's static logger writes through. */
public class LogBackend {
}
