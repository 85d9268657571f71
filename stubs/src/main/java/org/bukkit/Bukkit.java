//Stand-in for Bukkit's Bukkit: only the members that FlyCommand calls, over the stand-in Server's state
package org.bukkit;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Bukkit {
	
	//Online players by name
	
	static final Map<String, Player> players = new HashMap<>();
	static PluginManager pluginManager = new PluginManager();
	
	/**
	 * Case-sensitive here; Bukkit matches the name ignoring case.
	 */
	public static Player getPlayerExact(String name) {
		return players.get(name);
	}
	
	public static PluginManager getPluginManager() {
		return pluginManager;
	}
	
	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
	
	//Sends the message to every online player and the console
	public static void broadcastMessage(String message) {
		players.values().forEach(p -> p.sendMessage(message));
		Server.console.sendMessage(message);
	}
}
