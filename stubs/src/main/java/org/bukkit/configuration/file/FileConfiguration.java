//Stand-in for Bukkit's FileConfiguration: a YAML file of flat keys, over the defaults that the plugin's jar holds
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	
	//Reads the file, if there is one, and the defaults
	public FileConfiguration(File file, URL defaults) {
		try(InputStream in = defaults.openStream()) {
			this.defaults = new Yaml().load(in);
			values = file.exists() ? new Yaml().load(Files.readString(file.toPath())) : new HashMap<>();
		}
		catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
	
	public String getString(String path) {
		// Keys are flat here; Bukkit reads a dotted path as nested sections.
		Object value = values.getOrDefault(path, defaults.get(path));
		return value == null ? null : value.toString();
	}
	
	//Writes the values, not the defaults, to the file
	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.writeString(file.toPath(), new Yaml(options).dump(values));
		}
		catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
