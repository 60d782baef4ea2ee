// Stand-in for Bukkit 1.12's org.bukkit.entity.Item: an item stack dropped in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

	private final ItemStack item;

	public Item(Location location, ItemStack item) {
		super(location);
		this.item = item;
	}

	@Override
	public String toString() {
		return "item at " + getLocation() + ": " + item;
	}
}
