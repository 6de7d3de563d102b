// Stand-in, not the real API.
package org.bukkit.configuration.file;

import java.util.*;

public class FileConfiguration {
	public final Map<String, Object> values = new LinkedHashMap<>();

	public FileConfigurationOptions options() { return new FileConfigurationOptions(); }
	/**
	 * Keys stay flat; real Bukkit splits dotted paths into sections.
	 */
	public void set(String path, Object value) { values.put(path, value); }

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	public List<String> getStringList(String path) {
		Object value = values.get(path);
		return value instanceof List ? new ArrayList<>((List<String>) value) : new ArrayList<>();
	}
}
