// Stand-in for Bukkit 1.12's org.bukkit.entity.Entity: something at a place in a world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

	private final Location location;

	public Entity(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		// Gives block coordinates only; Bukkit keeps the exact position, yaw and pitch.
		return new Location(location.getWorld(), location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public World getWorld() {
		return location.getWorld();
	}
}
