package unnamed;

// One fetched config value
public final class ConfigHolder {
	public final Object value;

	public ConfigHolder(Object value) {
		this.value = value;
	}
}
