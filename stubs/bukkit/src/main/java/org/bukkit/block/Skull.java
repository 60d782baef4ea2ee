// Stand-in for Bukkit 1.12's org.bukkit.block.Skull: a skull's owning player.
package org.bukkit.block;

import org.bukkit.OfflinePlayer;

public class Skull extends BlockState {

	private OfflinePlayer owner;

	Skull(Block block) {
		super(block);
		owner = block.owner;
	}

	public OfflinePlayer getOwningPlayer() {
		return owner;
	}

	public void setOwningPlayer(OfflinePlayer owner) {
		this.owner = owner;
	}

	public void update() {
		block.owner = owner;
	}
}
