// Stand-in for Bukkit 1.12's org.bukkit.Sound: the sounds that config.yml names.
package org.bukkit;

public enum Sound {
	BLOCK_CHEST_OPEN, ENTITY_PLAYER_LEVELUP
}
