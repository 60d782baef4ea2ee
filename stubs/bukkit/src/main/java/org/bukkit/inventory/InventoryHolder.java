// Stand-in for Bukkit 1.12's org.bukkit.inventory.InventoryHolder: what may own an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}
