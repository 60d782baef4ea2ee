// Stand-in for Bukkit 1.12's org.bukkit.entity.EntityType: the entity the plug-in spawns.
package org.bukkit.entity;

/**
 * Bukkit lists every entity type; only FIREWORK is here.
 */
public enum EntityType {
	FIREWORK
}
