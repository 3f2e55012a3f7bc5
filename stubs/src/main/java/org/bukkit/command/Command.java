// Stand-in for Bukkit's API, not the real one.
package org.bukkit.command;

/**
 * A command that plugin.yml declares, handed to onCommand whichever of its labels was typed.
 */
public class Command {
}
