// Stand-in, not the real API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin implements Plugin {
	public File configFile;
	private FileConfiguration config;

	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	/**
	 * Loads no defaults from the jar's config.yml, unlike Bukkit.
	 */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			if (configFile.exists()) {
				try (Reader in = Files.newBufferedReader(configFile.toPath())) {
					config.values.putAll(new Yaml().<Map<String, Object>>load(in));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return config;
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		try (Writer out = Files.newBufferedWriter(configFile.toPath())) {
			new Yaml().dump(getConfig().values, out);
		} catch (IOException e) {
			// Bukkit logs a failed save instead of throwing.
			throw new IllegalStateException(e);
		}
	}
}
