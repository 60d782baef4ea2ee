// Stand-in for Bukkit 1.12's org.bukkit.command.CommandSender: the console or a player.
package org.bukkit.command;

public interface CommandSender {

	void sendMessage(String message);

	boolean hasPermission(String node);
}
