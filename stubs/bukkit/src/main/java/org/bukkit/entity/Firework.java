// Stand-in for Bukkit 1.12's org.bukkit.entity.Firework: a firework rocket with its effects and power.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {

	private FireworkMeta meta = new FireworkMeta();

	public Firework(Location location) {
		super(location);
	}

	/**
	 * Returns the live meta; Bukkit returns a copy, which has to be passed back through
	 * setFireworkMeta.
	 */
	public FireworkMeta getFireworkMeta() {
		return meta;
	}

	public void setFireworkMeta(FireworkMeta meta) {
		this.meta = meta;
	}

	@Override
	public String toString() {
		return "firework at " + getLocation() + ": power " + meta.getPower() + ", effects " + meta.getEffects();
	}
}
