// Stand-in, not the real API.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.*;

public interface Player extends CommandSender, InventoryHolder {
	PlayerInventory getInventory();
	UUID getUniqueId();
	Location getLocation();
	void playSound(Location location, Sound sound, float volume, float pitch);
	InventoryView openInventory(Inventory inventory);
}
