/*
 * Drives the FlyCommand plugin end to end. Each test enables it from target/classes with no
 * config.yml, then feeds console lines to Server.run to join, quit, change game modes and send
 * commands. It compares each sender's newest message with config.yml's texts and checks
 * allowFlight and Flycmd.fly membership.
 */
package com.sollatia.flycommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FlyCommandTest {
	
	//The data folder that the stand-in server gives the plugin loaded from target/classes
	
	private static final Path CONFIG = Paths.get("target", "FlyCommand", "config.yml");
	/**
	 * Enabled by start for each test and disabled by stop, so a test never sees the previous
	 * test's plugin.
	 */
	private JavaPlugin plugin;
	
	@BeforeEach
	void start() throws Exception {
		// With the file removed first, the config.yml that enableRegistersCommandsAndSavesConfig
		// asserts can only have been written by this test's plugin on enabling.
		Files.deleteIfExists(CONFIG);
		// Server.start also clears the online players and the registered listeners, so events from
		// one test never reach another test's players.
		plugin = Server.start(Paths.get("target", "classes"));
	}
	
	//Leaves no edited config.yml for the server started with the jar
	
	@AfterEach
	void stop() throws Exception {
		plugin.onDisable();
		Files.deleteIfExists(CONFIG);
	}
	
	private static Player join(String name, String... permissions) {
		// With no permissions the line ends in a space, which Server.run trims before splitting.
		Server.run("join " + name + " " + String.join(" ", permissions));
		// The returned Player has already gone through PlayerJoinEvent, so join-time effects can
		// be checked at once.
		return Bukkit.getPlayerExact(name);
	}
	
	private static String last(CommandSender sender) {
		// Throws if the sender has received nothing, since size 0 gives get(-1).
		return sender.messages.get(sender.messages.size() - 1);
	}
	
	//The texts of config.yml's keys, colour codes translated, one after another
	
	private String text(String... keys) {
		String text = "";
		for(String key : keys) {
			// getString falls back to the jar's default when config.yml lacks the key, so this
			// still works after a test overwrites the file with one key.
			text += ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString(key));
		}
		return text;
	}
	
	//Each command is registered: it tells the console that it is for players only
	
	@Test
	void enableRegistersCommandsAndSavesConfig() {
		assertTrue(Files.exists(CONFIG));
		for(String command : new String[] {"/fly", "/flyhelp", "/flyreload"}) {
			Server.run(command);
			assertEquals(text("Prefix", "PlayersOnly"), last(Server.console));
		}
	}
	
	@Test
	void flyTogglesOwnFlight() {
		Player alice = join("Alice", "FlyCommand.fly");
		Server.run("Alice /fly");
		assertTrue(alice.getAllowFlight() && Flycmd.fly.contains(alice));
		assertEquals(text("Prefix", "FlyMode-On"), last(alice));
		Server.run("Alice /fly");
		assertFalse(alice.getAllowFlight() || Flycmd.fly.contains(alice));
		assertEquals(text("Prefix", "FlyMode-Off"), last(alice));
		// Flight is turned back on so that the quit below has a listed player to remove.
		Server.run("Alice /fly");
		Server.run("quit Alice");
		assertFalse(Flycmd.fly.contains(alice));
	}
	
	@Test
	void flyNameTogglesThatPlayersFlight() {
		Player alice = join("Alice", "FlyCommand.fly");
		Player bob = join("Bob");
		Server.run("Alice /fly Bob");
		assertTrue(bob.getAllowFlight());
		assertEquals(text("Prefix", "FlyMode-OnBy").replace("%p", "Alice"), last(bob));
		assertEquals(text("Prefix", "FlyMode-OnFor").replace("%t", "Bob"), last(alice));
		Server.run("Alice /fly Bob");
		assertFalse(bob.getAllowFlight());
		assertEquals(text("Prefix", "FlyMode-OffBy").replace("%p", "Alice"), last(bob));
		assertEquals(text("Prefix", "FlyMode-OffFor").replace("%t", "Bob"), last(alice));
		Server.run("Alice /fly Alice");
		assertTrue(alice.getAllowFlight());
		assertEquals(text("Prefix", "FlyMode-On"), last(alice));
		// Carol never joined, so no online player has that name.
		Server.run("Alice /fly Carol");
		assertEquals(text("Prefix", "PlayerError"), last(alice));
		Server.run("Alice /fly Bob Alice");
		assertEquals(text("Prefix", "ArgumentError"), last(alice));
	}
	
	@Test
	void guardsRefuseUnpermittedAndCreativePlayers() {
		Player bob = join("Bob");
		for(String command : new String[] {"Bob /fly", "Bob /flyhelp", "Bob /flyreload"}) {
			Server.run(command);
			assertEquals(text("Prefix", "PermissionError"), last(bob));
		}
		Player alice = join("Alice", "FlyCommand.fly");
		// Player.setGameMode already allows flight in creative; /fly is expected to be refused
		// with ErrorGamemode rather than toggle it.
		Server.run("gamemode Alice creative");
		Server.run("Alice /fly");
		assertEquals(text("Prefix", "ErrorGamemode"), last(alice));
	}
	
	@Test
	void flyhelpShowsHelp() {
		Player alice = join("Alice", "FlyCommand.help");
		Server.run("Alice /flyhelp");
		assertEquals(text("Prefix", "FlyHelp"), last(alice));
		Server.run("Alice /flyhelp fly");
		assertEquals(text("Prefix", "ArgumentError"), last(alice));
	}
	
	@Test
	void flyreloadReadsEditedConfig() throws Exception {
		Player alice = join("Alice", "FlyCommand.reload", "FlyCommand.fly");
		// Only FlyMode-On is written; Prefix and FlyReload still come from the jar's defaults.
		Files.writeString(CONFIG, "FlyMode-On: '&aUp you go.'\n");
		Server.run("Alice /flyreload");
		assertEquals(text("Prefix", "FlyReload"), last(alice));
		Server.run("Alice /fly");
		// The literal §a checks that the &a in the file was translated.
		assertEquals(text("Prefix") + "§aUp you go.", last(alice));
	}
	
	//Creative, spectator from survival, and leaving adventure take a player off the fly list
	
	@Test
	void gameModeChangeTakesPlayerOffFlyList() {
		Player alice = join("Alice", "FlyCommand.fly");
		Server.run("Alice /fly");
		Server.run("gamemode Alice creative");
		assertFalse(Flycmd.fly.contains(alice));
		assertTrue(last(alice).endsWith("your fly mode has been toggled off!"));
		Player bob = join("Bob", "FlyCommand.fly");
		Server.run("Bob /fly");
		Server.run("gamemode Bob adventure");
		// Player.setGameMode set allowFlight false for adventure, yet Bob stays listed.
		assertTrue(Flycmd.fly.contains(bob));
		Server.run("gamemode Bob survival");
		assertFalse(Flycmd.fly.contains(bob));
	}
	
	@Test
	void joinTurnsFlyOnWhenEnabled() throws Exception {
		Files.writeString(CONFIG, "Join-FlyToggle: Enabled\n");
		// getConfig caches the config read at enable, so without this reload the join would still
		// see the default.
		plugin.reloadConfig();
		Player alice = join("Alice", "FlyCommand.fly");
		assertTrue(Flycmd.fly.contains(alice) && alice.getAllowFlight());
		assertEquals(text("Prefix", "AutoToggleMessage"), last(alice));
		Server.run("quit Alice");
		assertFalse(Flycmd.fly.contains(alice));
	}
}
