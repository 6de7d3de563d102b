// Stand-in, not the real API.
package org.bukkit;

import java.util.Collection;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	public static CraftServer server;

	public static PluginManager getPluginManager() { return server; }
	public static BukkitScheduler getScheduler() { return server; }
	public static World getWorld(String name) { return name.equals("world") ? server : null; }
	public static Collection<? extends Player> getOnlinePlayers() { return server.players.values(); }

	public static int broadcastMessage(String message) {
		server.sendMessage(message);
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		return server.players.size();
	}

	/**
	 * Ignores owner; real Bukkit keeps it as the inventory's holder.
	 */
	public static Inventory createInventory(InventoryHolder owner, int size, String title) {
		return new CraftInventory(size, title);
	}
}
