// Stand-in for Bukkit 1.12's org.bukkit.World: its blocks (AIR where nothing was placed) and its
// entities. Nothing of it is saved.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {

	private final String name;
	private final Map<String, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key)) {
			blocks.put(key, new Block(this, x, y, z));
		}
		return blocks.get(key);
	}

	public List<Entity> getEntities() {
		return entities;
	}

	public Entity spawnEntity(Location loc, EntityType type) {
		// Always a firework, whatever type is asked; Bukkit spawns the given type.
		Entity entity = new Firework(loc);
		entities.add(entity);
		return entity;
	}

	public Item dropItem(Location loc, ItemStack item) {
		Item entity = new Item(loc, item);
		entities.add(entity);
		return entity;
	}
}
