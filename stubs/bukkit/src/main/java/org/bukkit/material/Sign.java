// Stand-in for Bukkit 1.12's org.bukkit.material.Sign: the block a sign is attached to.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {

	private final BlockFace facing;

	public Sign(Material type, BlockFace facing) {
		super(type);
		this.facing = facing;
	}

	//A sign post stands on the block below; a wall sign hangs on the block behind it
	public BlockFace getAttachedFace() {
		return type == Material.WALL_SIGN ? facing.getOppositeFace() : BlockFace.DOWN;
	}
}
