// Stand-in for Bukkit 1.12's org.bukkit.entity.Player: an online player with a 36-slot inventory
// and the inventory they have open. What they receive is printed as "[NAME] text".
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

public class Player extends Entity implements CommandSender, OfflinePlayer {

	private final String name;
	private final UUID uuid;
	private final Inventory inventory = new Inventory(36, "Inventory");
	private Inventory open = inventory;

	public Player(String name, UUID uuid, Location location) {
		super(location);
		this.name = name;
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public boolean isOp() {
		return Bukkit.getServer().isOp(name);
	}

	//Operators have every node; others those that a plugin.yml gives "default: true"
	public boolean hasPermission(String node) {
		// Unlike Bukkit, a "not op" default grants non-operators nothing, and operators get even
		// "false" and "not op" nodes.
		return isOp() || "true".equals(String.valueOf(Bukkit.getServer().getPluginManager().getPermissionDefault(node)));
	}

	public void sendMessage(String message) {
		Server.print("[" + name + "] " + message);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Server.print("[" + name + "] sound " + sound + " " + volume + " " + pitch);
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * Gives an Inventory, where Bukkit gives an InventoryView.
	 */
	public Inventory getOpenInventory() {
		return open;
	}

	public void openInventory(Inventory inventory) {
		open = inventory;
	}

	public void closeInventory() {
		Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, open));
		open = inventory;
	}
}
