// Stand-in for Bukkit's API, not the real one.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	
	/**
	 * Bukkit declares this on every sender, console included.
	 */
	boolean hasPermission(String permission);
}
