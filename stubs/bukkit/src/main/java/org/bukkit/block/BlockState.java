// Stand-in for Bukkit 1.12's org.bukkit.block.BlockState: a copy of a block; a Sign's or Skull's
// update() writes it back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.material.MaterialData;

/**
 * No update() here, unlike Bukkit's BlockState.
 */
public class BlockState {

	final Block block;

	BlockState(Block block) {
		this.block = block;
	}

	public Location getLocation() {
		return block.getLocation();
	}

	public MaterialData getData() {
		if (block.type == org.bukkit.Material.SIGN_POST || block.type == org.bukkit.Material.WALL_SIGN) {
			return new org.bukkit.material.Sign(block.type, block.facing);
		}
		return new MaterialData(block.type);
	}
}
