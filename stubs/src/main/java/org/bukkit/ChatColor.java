//Stand-in for Bukkit's ChatColor: only the members that FlyCommand calls
package org.bukkit;

public enum ChatColor {
	RED('c');
	
	private final char code;
	ChatColor(char code) {
		this.code = code;
	}
	
	//Turns altColorChar into § wherever a colour or format code follows it
	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote("" + altColorChar) + "(?=[0-9a-fk-orA-FK-OR])", "§");
	}
	
	@Override
	public String toString() {
		return "§" + code;
	}
}
