// Stand-in for Bukkit 1.12's org.bukkit.material.MaterialData: a block's type and data.
package org.bukkit.material;

import org.bukkit.Material;

public class MaterialData {

	final Material type;

	public MaterialData(Material type) {
		this.type = type;
	}
}
