// Stand-in for a Bukkit server, not the real one: it does the host's part for one plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StubServer {
	
	/**
	 * Loads and enables the plugin that plugin.yml names, hands it each line of standard input
	 * ("SENDER /LABEL ARGS...") and disables it at the end. The arguments name the ops.
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] ops) throws Exception {
		Map<String, Object> yml = new Yaml().load(StubServer.class.getClassLoader().getResourceAsStream("plugin.yml"));
		Map<String, Command> labels = new HashMap<>();
		for( Map.Entry<String, Map<String, List<String>>> e : ((Map<String, Map<String, List<String>>>)yml.get("commands")).entrySet() ) {
			Command command = new Command();
			labels.put(e.getKey().toLowerCase(), command);
			for( String alias : e.getValue().get("aliases") ) {
				labels.put(alias.toLowerCase(), command);
			}
		}
		JavaPlugin plugin = (JavaPlugin)Class.forName((String)yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for( String line; (line = in.readLine()) != null; ) {
			String[] words = line.trim().split("\\s+");
			if( words.length < 2 ) {
				continue;
			}
			String name = words[0];
			String label = words[1].startsWith("/") ? words[1].substring(1) : words[1];
			CommandSender sender = name.equals("console") ? message -> System.out.println("[console] " + message) : new Player() {
				public void sendMessage(String message) {
					System.out.println("[" + name + "] " + message);
				}
				
				// Ignores the name, so ops pass every check; Bukkit checks the named permission.
				public boolean hasPermission(String permission) {
					return Arrays.asList(ops).contains(name);
				}
			};
			Command command = labels.get(label.toLowerCase());
			if( command == null ) {
				sender.sendMessage("Unknown command.");
			} else {
				// Result ignored; Bukkit would send the usage on false.
				plugin.onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
			}
		}
		plugin.onDisable();
	}
}
