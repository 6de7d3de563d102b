// Stand-in, not the real API.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.minecraft.server.v1_8_R3.EntityPlayer;
import org.bukkit.*;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer.CraftInventory;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;

public class CraftPlayer implements Player {
	private final String name;
	private final PlayerInventory inventory = new CraftInventory(36, "Inventory");
	private final EntityPlayer handle = new EntityPlayer();
	public boolean op;
	public int held;
	public Inventory open;

	public CraftPlayer(String name) { this.name = name; }
	public EntityPlayer getHandle() { return handle; }
	public boolean isOp() { return op; }
	public PlayerInventory getInventory() { return inventory; }
	/**
	 * Returns a blank Location; a real player reports its position.
	 */
	public Location getLocation() { return new Location(); }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	public void playSound(Location location, Sound sound, float volume, float pitch) { sendMessage("sound " + sound); }

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Only stores and prints the inventory; the returned view holds nothing.
	 */
	public InventoryView openInventory(Inventory inventory) {
		open = inventory;
		sendMessage("opens " + inventory);
		return new InventoryView();
	}
}
