package com.sollatia.flycommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for flyreload. It rereads config.yml from disk for players who have FlyCommand.reload.
 */
public class Flyreloadcmd implements CommandExecutor {
	
	//Reference to the main plugin instance, used to read and reload config.yml
	
	private Main plugin;
	public Flyreloadcmd(Main pl) {
		plugin = pl;
	}
	
	//Method to register command sub method of CommandExecutor
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// These strings are read before the reload, so all replies of this call use the old
		// values.
		String Prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix"));
		String PlayersOnly = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayersOnly"));
		String PError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PermissionError"));
		String AError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ArgumentError"));
		
		//Error message for when a non-player tries using the command
		
		if(!(sender instanceof Player)){
			sender.sendMessage(Prefix+PlayersOnly);
			return false;
		}
		
		//Player names 'p'
		
		Player p = (Player) sender;
		if(!p.hasPermission("FlyCommand.reload")) {
			p.sendMessage(Prefix+PError);
			return false;
		}
		
		//Reloads config automatically
		
		if(args.length == 0) {
			if(cmd.getName().equalsIgnoreCase("flyreload")) {
				// The confirmation goes out before reloading, so it still uses the previous
				// FlyReload text.
				p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyReload")));
				plugin.reloadConfig();
				return true;
				}
			}
		
		//Argument Error
		
		else {
			p.sendMessage(Prefix+AError);
			return false;
		}
		return false;
	}

}
