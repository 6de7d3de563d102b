// Stand-in, not the real API.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	void setItem(int index, ItemStack item);
	ItemStack getItem(int index);
	HashMap<Integer, ItemStack> addItem(ItemStack... items);
	String getName();
}
