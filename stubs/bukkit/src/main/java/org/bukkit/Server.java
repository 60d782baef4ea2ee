// Stand-in for a Bukkit 1.12 server: the players (offline mode), the operators, the one world
// "world", the console and the command dispatch.
package org.bukkit;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> online = new HashMap<>();
	private final Map<UUID, String> names = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print(message);
		}

		public boolean hasPermission(String node) {
			return true;
		}
	};

	//What the server shows on its console, colour codes left out
	public static void print(String text) {
		System.out.println(ChatColor.stripColor(text));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public World getWorld(String name) {
		return world.getName().equals(name) ? world : null;
	}

	public void broadcastMessage(String message) {
		for (Player p : online.values()) {
			p.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public Player getPlayer(String name) {
		// Exact name only, where Bukkit's getPlayer also matches a name prefix.
		return online.get(name.toLowerCase());
	}

	public Player getPlayer(UUID uuid) {
		for (Player p : online.values()) {
			if (p.getUniqueId().equals(uuid)) {
				return p;
			}
		}
		return null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayer(name);
		if (p != null) {
			return p;
		}
		UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		names.put(uuid, name);
		return getOfflinePlayer(uuid);
	}

	public OfflinePlayer getOfflinePlayer(final UUID uuid) {
		Player p = getPlayer(uuid);
		return p != null ? p : new OfflinePlayer() {
			public UUID getUniqueId() {
				return uuid;
			}

			public String getName() {
				return names.get(uuid);
			}
		};
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	public void setOp(String name) {
		ops.add(name.toLowerCase());
	}

	public Player join(String name) {
		Player player = new Player(name, getOfflinePlayer(name).getUniqueId(), new Location(world, 0, 64, 0));
		online.put(name.toLowerCase(), player);
		return player;
	}

	public void quit(String name) {
		online.remove(name.toLowerCase());
	}

	//A command of an enabled plug-in goes to its executor; its usage lines follow when that returns false
	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		PluginCommand command = pluginManager.getCommand(words[0].toLowerCase());
		if (command == null || !command.getPlugin().isEnabled()) {
			sender.sendMessage("Unknown command.");
		} else if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)) && command.getUsage() != null) {
			// Sent as written; Bukkit first replaces <command> with the label.
			for (String usage : command.getUsage().split("\n")) {
				sender.sendMessage(usage);
			}
		}
	}
}
