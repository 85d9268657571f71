//Stand-in for Bukkit's JavaPlugin: the base of a plugin's main class, loaded from its jar as a server does
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	
	private String name;
	private File configFile;
	private URLClassLoader loader;
	//The commands of plugin.yml, by name in lower case
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;
	
	//Reads plugin.yml from the jar (or classes folder), creates its main class and gives it the data folder beside the jar
	@SuppressWarnings("unchecked")
	public static JavaPlugin load(Path jar) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {jar.toUri().toURL()}, JavaPlugin.class.getClassLoader());
		Map<String, Object> description;
		try(InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.name = (String) description.get("name");
		plugin.configFile = jar.resolveSibling(plugin.name).resolve("config.yml").toFile();
		plugin.loader = loader;
		for(String command : ((Map<String, Object>) description.get("commands")).keySet()) {
			plugin.commands.put(command.toLowerCase(), new PluginCommand(command));
		}
		return plugin;
	}
	
	public void onEnable() {
	}
	
	public void onDisable() {
	}
	
	public Logger getLogger() {
		return Logger.getLogger(name);
	}
	
	/**
	 * Bukkit also finds a command by its plugin.yml aliases; here only names.
	 */
	public PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
	
	public FileConfiguration getConfig() {
		if(config == null) {
			reloadConfig();
		}
		return config;
	}
	
	public void reloadConfig() {
		config = new FileConfiguration(configFile, loader.findResource("config.yml"));
	}
	
	//Copies the jar's config.yml into the data folder, unless one is there
	public void saveDefaultConfig() {
		if(!configFile.exists()) {
			try(InputStream in = loader.findResource("config.yml").openStream()) {
				configFile.getParentFile().mkdirs();
				Files.copy(in, configFile.toPath());
			}
			catch(IOException ex) {
				throw new UncheckedIOException(ex);
			}
		}
	}
	
	public void saveConfig() {
		// Bukkit's logs a failed write; this stub throws UncheckedIOException.
		getConfig().save(configFile);
	}
}
