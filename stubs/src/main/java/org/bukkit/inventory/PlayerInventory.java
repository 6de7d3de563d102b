// Stand-in, not the real API.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
}
