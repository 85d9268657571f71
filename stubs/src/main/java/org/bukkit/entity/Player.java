//Stand-in for Bukkit's Player: only the members that FlyCommand calls
package org.bukkit.entity;

import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

public class Player extends CommandSender {
	
	//Permissions, in lower case: a server ignores their case
	private final Set<String> permissions;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean allowFlight;
	
	public Player(String name, String... permissions) {
		super(name);
		this.permissions = Arrays.stream(permissions).map(String::toLowerCase).collect(Collectors.toSet());
	}
	
	public boolean hasPermission(String permission) {
		// Bukkit also weighs op status and plugin.yml defaults; this stub doesn't.
		return permissions.contains(permission.toLowerCase());
	}
	
	public GameMode getGameMode() {
		return gameMode;
	}
	
	//Fires PlayerGameModeChangeEvent while the old mode stands, then allows flight only in creative and spectator
	public void setGameMode(GameMode mode) {
		Bukkit.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, mode));
		gameMode = mode;
		allowFlight = mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR;
	}
	
	public boolean getAllowFlight() {
		return allowFlight;
	}
	
	public void setAllowFlight(boolean flight) {
		allowFlight = flight;
	}
}
