//Stand-in for a Minecraft server: loads one plugin jar and runs console lines against it
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
	
	public static CommandSender console;
	static JavaPlugin plugin;
	
	//Starts the plugin jar named by the first argument, runs each line of standard input, then disables the plugin
	public static void main(String[] args) throws Exception {
		start(Paths.get(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line = in.readLine(); line != null; line = in.readLine()) {
			if(!line.isBlank()) {
				run(line);
			}
		}
		plugin.onDisable();
	}
	
	//Starts afresh with nobody online, loads the plugin from its jar or classes folder and enables it
	public static JavaPlugin start(Path jar) throws Exception {
		Bukkit.players.clear();
		Bukkit.pluginManager = new PluginManager();
		console = new CommandSender("console");
		plugin = JavaPlugin.load(jar);
		plugin.onEnable();
		return plugin;
	}
	
	//Runs one console line: join NAME [PERMISSION ...], quit NAME, gamemode NAME MODE, or [NAME] /COMMAND [ARGS ...]
	public static void run(String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("join")) {
			Player p = new Player(words[1], Arrays.copyOfRange(words, 2, words.length));
			Bukkit.players.put(p.getName(), p);
			Bukkit.pluginManager.callEvent(new PlayerJoinEvent(p));
		}
		else if(words[0].equals("quit")) {
			Bukkit.pluginManager.callEvent(new PlayerQuitEvent(Bukkit.players.get(words[1])));
			Bukkit.players.remove(words[1]);
		}
		else if(words[0].equals("gamemode")) {
			Bukkit.players.get(words[1]).setGameMode(GameMode.valueOf(words[2].toUpperCase()));
		}
		else {
			//The console's commands start with the slash, a player's follow the player's name
			int at = words[0].startsWith("/") ? 0 : 1;
			CommandSender sender = at == 0 ? console : Bukkit.players.get(words[0]);
			String label = words[at].substring(1);
			PluginCommand command = plugin.getCommand(label);
			if(command == null) {
				sender.sendMessage("Unknown command: /" + label);
				return;
			}
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
		}
	}
}
