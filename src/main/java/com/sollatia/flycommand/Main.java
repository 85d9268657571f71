package com.sollatia.flycommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. It also listens to joins, quits and gamemode changes to keep Flycmd.fly in
 * step.
 */
public class Main extends JavaPlugin implements Listener {
	
	//Enables the plugin (with console message) and registers commands
	
	public void onEnable() {
		getLogger().info("(!) FlyCommand Enabled!");
		// getCommand returns null for names not declared in plugin.yml, so these names must match
		// its entries.
		getCommand("Fly").setExecutor(new Flycmd(this));
		getCommand("Flyreload").setExecutor(new Flyreloadcmd(this));
		getCommand("Flyhelp").setExecutor(new Flyhelpcmd(this));
		Bukkit.getPluginManager().registerEvents(this, this);
		
		//Will save the config.yml file
		
		saveDefaultConfig();
		saveConfig();
	}
	
	//Disables the plugin (with console message)
	
	public void onDisable() {
		getLogger().info("(!) FlyCommand Disabled!");
	}
	
	//What happens when a player's gamemode changes
	
	@EventHandler
	public void OnGamemodeChange(PlayerGameModeChangeEvent e) {
		
		Player p = e.getPlayer();
		
		String Prefix =  ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));
		
		//Remove the player from the fly list when they switch to creative, to spectator from survival, or away from adventure
		
		if(e.getNewGameMode().equals(GameMode.CREATIVE) || (e.getNewGameMode().equals(GameMode.SPECTATOR) && p.getGameMode().equals(GameMode.SURVIVAL)) || p.getGameMode().equals(GameMode.ADVENTURE)) 
		{
			
			try {
			
			// Only the list entry is removed here. allowFlight is not changed.
			Flycmd.fly.remove(p);
			p.sendMessage(Prefix+ChatColor.RED+"As you have switched your gamemode from survival to creative/spectator, your fly mode has been toggled off!");	
			
			}
			catch(NullPointerException ex) {
				Bukkit.getLogger().severe(ChatColor.RED+"ERROR: Player has switched gamemode and something has gone wrong!");
				Throwable cause = ex.getCause();
				Bukkit.broadcastMessage(""+ cause);
				
			}
		}
	}
	
	//What happens when a player enters the game
	
	@EventHandler
	public void OnJoin(PlayerJoinEvent e) {
		
		String Prefix =  ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));
	
		Player p = e.getPlayer();
		// Any value other than "Enabled" (case ignored) leaves joining players untouched.
		if(getConfig().getString("Join-FlyToggle").equalsIgnoreCase("Enabled"))
		{
			if(p.hasPermission("FlyCommand.Fly"))
			{
			
			Flycmd.fly.add(p);
			p.setAllowFlight(true);
			p.sendMessage(Prefix+ChatColor.translateAlternateColorCodes('&', getConfig().getString("AutoToggleMessage")));
			return;
			
			}
		}
	}
	
	//What happens when a player quits the game
	
	@EventHandler
	public void OnQuit(PlayerQuitEvent e) {
		
		Player p = e.getPlayer();
		
			//Check if player is in the array
			
			if(Flycmd.fly.contains(p)) {
			
			//If they are found in the array, remove them
			
				try {
					Flycmd.fly.remove(p);
				
					}
				
				catch (NullPointerException exc) 
					{
					
					Bukkit.getLogger().severe(ChatColor.RED+"An error occured while toggling "+p.getName()+"'s fly mode!");
					Throwable cause = exc.getCause();
					Bukkit.broadcastMessage(""+ cause);
					
					}
			}
	}
}
