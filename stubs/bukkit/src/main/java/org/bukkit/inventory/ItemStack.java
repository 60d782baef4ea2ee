// Stand-in for Bukkit 1.12's org.bukkit.inventory.ItemStack: type, amount, damage and display name.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {

	private final Material type;
	private int amount;
	private final short damage;
	private String displayName;

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.damage = damage;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/**
	 * Holds only the display name and is never null; Bukkit returns null for AIR.
	 */
	public ItemMeta getItemMeta() {
		ItemMeta meta = new ItemMeta();
		meta.setDisplayName(displayName);
		return meta;
	}

	public void setItemMeta(ItemMeta meta) {
		displayName = meta.getDisplayName();
	}

	//Alike but for the amount
	public boolean isSimilar(ItemStack other) {
		return type == other.type && damage == other.damage && String.valueOf(displayName).equals(String.valueOf(other.displayName));
	}

	@Override
	public ItemStack clone() {
		ItemStack copy = new ItemStack(type, amount, damage);
		copy.displayName = displayName;
		return copy;
	}

	/**
	 * Bukkit's serialize leaves out damage 0 and amount 1, which deserialize here requires.
	 */
	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		map.put("damage", (int) damage);
		if (displayName != null) {
			map.put("name", displayName);
		}
		return map;
	}

	public static ItemStack deserialize(Map<?, ?> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), ((Number) map.get("amount")).intValue(),
				((Number) map.get("damage")).shortValue());
		item.displayName = (String) map.get("name");
		return item;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (damage != 0 ? " damage " + damage : "") + (displayName != null ? " named " + displayName : "");
	}
}
