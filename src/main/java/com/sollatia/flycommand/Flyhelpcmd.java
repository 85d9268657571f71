package com.sollatia.flycommand;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for flyhelp. It sends the configured FlyHelp text to players who have FlyCommand.help.
 */
public class Flyhelpcmd implements CommandExecutor {
	
	//Reference to the main plugin instance, used to read config.yml
	
	private Main plugin;
	public Flyhelpcmd(Main pl) {
		plugin = pl;
	}
	
	//Establishes onCommand method, sub method of CommandExecutor
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		//Sets fly prefix by User preferred prefix
		
		String Prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix"));
		
		//Error message for when a non-player uses the command
		
		String PlayersOnly = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayersOnly"));
		
		//Error message for when the player does not have appropriate permissions to use the command
		
		String PError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PermissionError"));
		
		//Error message for when an invalid argument is given after the command
		
		String AError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ArgumentError"));
		
		//Ensures command sender is a player, otherwise output is "Players Only" error message
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(Prefix+PlayersOnly);
			return false;
		}
		
		//Registers player and players permissions
		
		Player p = (Player) sender;
		
		if(!p.hasPermission("FlyCommand.help")) {
			p.sendMessage(Prefix+PError);
			return false;
		}
		
		if(args.length == 0) {
			// cmd.getName() is the registered command name, so aliases also reach this branch.
			if(cmd.getName().equalsIgnoreCase("flyhelp")) {
				p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyHelp")));
				// The reload runs after the message is sent, so the help shown is the text loaded
				// before this command. Edits on disk appear from the next use.
				plugin.reloadConfig();
				return true;
			}
		}
		
		else {
			// Any argument at all is rejected.
			p.sendMessage(Prefix+AError);
			return false;
		}
		return false;
	}
}
