/*
 * Answers a calculator command typed by a player in a Bukkit server plugin. It checks in turn that
 * the sender is a player, that the typed label is one of four names, that the player holds the
 * permission, and that the arguments have the form number, operation word, number. It then replies
 * with the result in chat. A static field keeps the plugin instance, and the static prefixes and
 * logger are shared by the lifecycle hooks and the command handler.
 */
package me.torberen.calculateme;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	/**
	 * Stores the instance in the static field, so the last constructed instance is the one the
	 * field refers to.
	 */
	public Main() {
		plugin = this;
	}
	
	public static Main plugin;
	/**
	 * Coloured tag that is put before every chat reply to players.
	 */
	public static String prefix = ChatColor.BLACK + "[" + ChatColor.AQUA + "CalculateMe"
			+ ChatColor.BLACK + "] " + ChatColor.RESET;
	
	/**
	 * Uncoloured tag that is put before the logger's startup and shutdown lines.
	 */
	public static String cprefix = "[CalculateMe] ";
	
	public static Logger log = Logger.getLogger("Minecraft");
	
	public void onEnable() {
		log.info(cprefix + "Starting up..");
	}
	
	public void onDisable() {
		log.info(cprefix + "Shutting down..");
	}
	
	/**
	 * The label is compared case-insensitively, and every path returns true, including the
	 * rejections. A player whose label matches none of the four names gets no reply.
	 */
	public boolean onCommand(CommandSender cs, Command command, String cmd, String[] args) {
		if( cs instanceof Player ) {
			Player p = (Player)cs;
			
			if( cmd.equalsIgnoreCase("calculate") || cmd.equalsIgnoreCase("calculator") || cmd.equalsIgnoreCase("cm") || cmd.equalsIgnoreCase("calculateme") ) {
				
				if( p.hasPermission("calculateme.calculate") ) {
					
					if( args.length == 0 ) {
						
						p.sendMessage(prefix + ChatColor.GRAY + "Calculate by typing '/" + cmd + " [number] [plus, minus, multiply, divide] [number]'" );
						
						return true;
					} else if( args.length >= 3 ) {
						
						// The first operand is widened to long, so the arithmetic runs in long and
						// does not wrap at int range. For example, 2147483647 plus 1 prints
						// 2147483648. Arguments after the third are ignored.
						long Ans;
						long firstNumber;
						int secondNumber;
						
						if( "plus".equalsIgnoreCase(args[1]) ) {
							
							try {
								// parseInt accepts only whole numbers within int range. Input such
								// as "1.5" or "3000000000" gets the invalid-number reply.
								firstNumber = Integer.parseInt(args[0]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							try {
								secondNumber = Integer.parseInt(args[2]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							Ans = firstNumber + secondNumber;
							
							p.sendMessage( prefix + ChatColor.GRAY + Ans );
							return true;
							
						} else if( "minus".equalsIgnoreCase(args[1]) ) {
							
							try {
								firstNumber = Integer.parseInt(args[0]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							try {
								secondNumber = Integer.parseInt(args[2]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							Ans = firstNumber - secondNumber;
							
							p.sendMessage( prefix + ChatColor.GRAY + Ans );
							return true;
							
						} else if( "divide".equalsIgnoreCase(args[1]) ) {
							
							try {
								firstNumber = Integer.parseInt(args[0]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							try {
								secondNumber = Integer.parseInt(args[2]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							// This check is needed because long division by zero would throw
							// ArithmeticException.
							if( secondNumber == 0 ) {
								p.sendMessage( prefix + ChatColor.RED + "I'm sorry but I cannot divide by zero.");
								return true;
							}
							
							// Integer division truncates toward zero. For example, 7 divide 2
							// prints 3, and -7 divide 2 prints -3.
							Ans = firstNumber / secondNumber;
							
							p.sendMessage( prefix + ChatColor.GRAY + Ans );
							return true;
							
						} else if( "multiply".equalsIgnoreCase(args[1]) ) {
							
							try {
								firstNumber = Integer.parseInt(args[0]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							try {
								secondNumber = Integer.parseInt(args[2]);
							} catch(Exception e) {
								p.sendMessage( prefix + ChatColor.RED + "That is not a valid number!");
								return true;
							}
							
							Ans = firstNumber * secondNumber;
							
							p.sendMessage( prefix + ChatColor.GRAY + Ans );
							return true;
							
						} else {
							// The second argument is not one of the four operation words.
							p.sendMessage( prefix + ChatColor.RED + "I'm sorry but those arguments just don't match what I'm looking for.");
							return true;
						}	
					} else {
						// Reached when there are one or two arguments.
						p.sendMessage( prefix + ChatColor.RED + "I'm sorry but those arguments just don't match what I'm looking for.");
						return true;
					}
				} else {
					p.sendMessage( prefix + ChatColor.RED + "I'm afraid I cannot let you do this.");
					return true;
				}
			}
		} else {
			cs.sendMessage( prefix + ChatColor.RED + "Uh-Oh I cannot seem to calculate for this... Console?");
			return true;
		}
		return true;
	}
	
}
