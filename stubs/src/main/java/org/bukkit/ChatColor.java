// Stand-in for Bukkit's API, not the real one.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five of Bukkit's colours exist here.
	 */
	BLACK('0'), AQUA('b'), GRAY('7'), RED('c'), RESET('r');
	
	private final char code;
	
	ChatColor(char code) {
		this.code = code;
	}
	
	/**
	 * The section sign and this colour's code, as the game reads them.
	 */
	public String toString() {
		return "\u00A7" + code;
	}
}
