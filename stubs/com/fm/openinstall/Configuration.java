// Stand-in for openinstall's com.fm.openinstall.Configuration: the SDK settings; the default keeps storage enabled.
package com.fm.openinstall;

public class Configuration {
	private final boolean storageDisabled;

	public Configuration(boolean storageDisabled) {
		this.storageDisabled = storageDisabled;
	}

	public static Configuration getDefault() {
		return new Configuration(false);
	}

	public boolean isStorageDisabled() {
		return storageDisabled;
	}
}
