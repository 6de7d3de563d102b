// Stand-in, not the real API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer.CraftMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final short damage;
	private ItemMeta meta;

	/**
	 * Ignores amount; Bukkit's ItemStack keeps it for getAmount.
	 */
	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.damage = damage;
		meta = type == Material.SKULL_ITEM ? new CraftMeta.Skull() : new CraftMeta();
	}

	public Material getType() { return type; }
	public short getDurability() { return damage; }
	public ItemMeta getItemMeta() { return meta; }
	public boolean setItemMeta(ItemMeta meta) { this.meta = meta; return true; }
}
