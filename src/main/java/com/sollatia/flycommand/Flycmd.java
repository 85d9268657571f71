package com.sollatia.flycommand;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Executor for the fly command. Players it switches on are kept in the shared static list, which
 * Main's listeners also update on join, quit and gamemode change.
 */
public class Flycmd implements CommandExecutor {
	
	//Reference to the main plugin instance, used to read config.yml
	
	private Main plugin;
	public Flycmd(Main pl) {
		plugin = pl;
	}
	
	//Players whose fly mode has been toggled on by this plugin
	
	public static ArrayList<Player> fly = new ArrayList<>();
	
	/**
	 * Checks run in order: sender type, permission, gamemode, then argument count. Each failed
	 * check sends its message and returns false, and Bukkit then also shows the command's usage
	 * text.
	 */
	@Override
	public boolean onCommand(CommandSender sender , Command cmd, String label, String[] args) {
		
		//Set the prefix of plugin messages by referring to config.yml
		String Prefix = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("Prefix"));
		//Error message for when a non-player tries to use plugin commands
		String PlayersOnly = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayersOnly"));
		//Error message if you do not have appropriate permissions to use the plugin
		String PError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PermissionError"));
		//Error message if an invalid argument is used after the command
		String AError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ArgumentError"));
		//Error message if the first argument is an invalid player or player is offline
		String PlError = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("PlayerError"));
		
		//Ensures the command sender is a player, otherwise the console will return an error
		if(!(sender instanceof Player)) {
			// Console and command blocks end here, because only players are handled below.
			sender.sendMessage(Prefix+PlayersOnly);
			return false;
		}
		
		//Register Player name as 'p'
		Player p = (Player) sender;
		
		//Ensures that the player has the appropriate permissions to use the command
		if(!p.hasPermission("FlyCommand.fly")) {
			p.sendMessage(Prefix+PError);
			return false;
		}
		
		//If player has gamemode Creative or Spectator, will ensure that player fly is not enabled or disabled as these same gamemodes
		//Default values override setting of fly mode
		if(p.getGameMode() == GameMode.CREATIVE || p.getGameMode() == GameMode.SPECTATOR) {
			// Creative and spectator already allow flight, so the command is refused in those
			// modes instead of flipping the flag.
			p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("ErrorGamemode")));
			return false;
		}
		
		//Checks the command length, if it's 0, toggle fly
		if(args.length == 0) {
											//Toggle fly off
			if(label.equalsIgnoreCase("fly") && fly.contains(p)) {
				// Being in the fly list decides which branch runs. The flight flag itself is
				// inverted from its current value, not set to a fixed one. The label is the alias
				// that was typed, so any alias other than "fly" falls through to the final return
				// false.
				p.setAllowFlight(!p.getAllowFlight());
				fly.remove(p);
				p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-Off")));
				return true;
			}
											//Toggle fly on
			if(label.equalsIgnoreCase("fly")) {
				p.setAllowFlight(!p.getAllowFlight());
				fly.add(p);
				p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-On")));
				return true;
			}
		}
		
		//If there are more than 1 argument, execute error message
		else if(args.length != 1) {
			// Reached with two or more arguments, since zero is handled above.
			p.sendMessage(Prefix+AError);
			return false;
		}
		
		//If there is one argument, checks if it's a player (through name)
		else if(args.length == 1) {
			
			//If no player is found, execute player error message
			Player t = Bukkit.getPlayerExact(args[0]);
			
			//Returns error, t = Target of fly command
			if(t == null) {
				// getPlayerExact matches only a full name of an online player, so partial names
				// and offline players end here.
				p.sendMessage(Prefix+PlError);
				return false;
			}
			
			//If argument is a player, execute code with player name
			else if(t.getName() != p.getName()) {
									//Player turns off player target's fly mode
				if(label.equalsIgnoreCase("fly") && fly.contains(t)) {
					t.setAllowFlight(!t.getAllowFlight());
					fly.remove(t);
					
					//Creates/sets a variable named Fmob based on User's 'FlyMode-OffBy' preference (configured in config.yml)
					String Fmob = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-OffBy"));
					//Replaces the %p in configured string with the name of the person who turned off fly mode for target
					String Fmob2 = Fmob.replace("%p", p.getName());
					
					//Message for the person who turned off the target's fly mode, with %t replaced by the target's name
					String Fmof = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-OffFor"));
					String Fmof2 = Fmof.replace("%t", t.getName());
					
					// The target gets the By text with %p set to the sender, and the sender gets
					// the For text with %t set to the target. For example, "%p disabled your
					// flight" sent by Alex reads "Alex disabled your flight".
					t.sendMessage(Prefix+Fmob2);
					p.sendMessage(Prefix+Fmof2);
					return true;
				}
												//Player turns on player target's fly mode
				else if(label.equalsIgnoreCase("fly")) {
						// Same as the branch above, but uses the FlyMode-OnBy and FlyMode-OnFor
						// texts.
						t.setAllowFlight(!t.getAllowFlight());
						fly.add(t);
						
						//Same meaning as Fmob & Fmob2, except for when player turns on someone's fly mode
						String Fmob = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-OnBy"));
						String Fmob2 = Fmob.replace("%p", p.getName());
						
						String Fmof = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-OnFor"));
						String Fmof2 = Fmof.replace("%t", t.getName());
						t.sendMessage(Prefix+Fmob2);
						p.sendMessage(Prefix+Fmof2);
						return true;
					}
				}
			
			
			//If first argument is equal to player name and is a valid player, decide whether to toggle off/on
			else if(t.getName() == p.getName()) {
										//Toggle player's fly off
				if(label.equalsIgnoreCase("fly") && fly.contains(p)) {
						// Naming yourself behaves the same as giving no argument.
						p.setAllowFlight(!p.getAllowFlight());
						fly.remove(p);
						p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-Off")));
						return true;
					}
										//Toggle player's fly on
				else if(label.equalsIgnoreCase("fly")) {
						p.setAllowFlight(!p.getAllowFlight());
						fly.add(p);
						p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("FlyMode-On")));
						return true;
					}
				}
			}
		
		//If all else fails, return false
		return false;
		}
	}
