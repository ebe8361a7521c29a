package unnamed;

// Holds the app's current remote config
public final class ConfigManager {
	private static final ConfigManager INSTANCE = new ConfigManager();
	public final State state = new State();

	public static ConfigManager getInstance() {
		return INSTANCE;
	}

	public static final class State {
		public volatile ConfigHolder current;
	}
}
