// Stand-in for Bukkit 1.12's org.bukkit.Material: the block and item types of the plug-in and one
// more to try its rewards with.
package org.bukkit;

public enum Material {
	AIR, STONE, COBBLESTONE, SIGN_POST, WALL_SIGN, SKULL, DIAMOND
}
