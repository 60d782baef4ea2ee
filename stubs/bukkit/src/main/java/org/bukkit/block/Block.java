// Stand-in for Bukkit 1.12's org.bukkit.block.Block: a block of the world with its type, and what
// a sign (lines, facing) or a skull (owner) holds.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;
	Material type = Material.AIR;
	BlockFace facing = BlockFace.SOUTH;
	String[] lines = { "", "", "", "" };
	OfflinePlayer owner;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	//A new type leaves no lines or owner behind
	public void setType(Material type) {
		this.type = type;
		lines = new String[] { "", "", "", "" };
		owner = null;
	}

	//Which way a sign faces; a wall sign hangs on the block behind it
	public void setFacing(BlockFace facing) {
		// Bukkit 1.12's Block has no setFacing; there the facing is read through
		// getState().getData().
		this.facing = facing;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.modX, y + face.modY, z + face.modZ);
	}

	public BlockState getState() {
		if (type == Material.SIGN_POST || type == Material.WALL_SIGN) {
			return new Sign(this);
		}
		return type == Material.SKULL ? new Skull(this) : new BlockState(this);
	}
}
