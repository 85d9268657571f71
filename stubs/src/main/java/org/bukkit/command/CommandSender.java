//Stand-in for Bukkit's CommandSender: prints each message it receives as [NAME] text, and keeps it
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	
	private final String name;
	
	//The messages received, oldest first
	public final List<String> messages = new ArrayList<>();
	
	public CommandSender(String name) {
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
