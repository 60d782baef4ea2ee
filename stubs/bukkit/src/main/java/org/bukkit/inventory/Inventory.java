// Stand-in for Bukkit 1.12's org.bukkit.inventory.Inventory: titled slots of item stacks; addItem
// fills matching stacks up to 64, then empty slots.
package org.bukkit.inventory;

public class Inventory {

	private final ItemStack[] contents;
	private final String title;

	public Inventory(int size, String title) {
		this.contents = new ItemStack[size];
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	public int firstEmpty() {
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Leftovers are lost rather than returned as in Bukkit, and every stack caps at 64 rather than
	 * at its material's own limit.
	 */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			int amount = item.getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < contents.length && amount > 0; i++) {
					if (pass == 1 && contents[i] == null) {
						contents[i] = item.clone();
						contents[i].setAmount(0);
					}
					if (contents[i] != null && contents[i].isSimilar(item)) {
						int add = Math.min(amount, 64 - contents[i].getAmount());
						contents[i].setAmount(contents[i].getAmount() + add);
						amount -= add;
					}
				}
			}
		}
	}
}
