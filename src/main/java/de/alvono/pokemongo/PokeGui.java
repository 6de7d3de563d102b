/*
 * Builds a 54-slot Pokedex inventory of player heads, one per name stored in the config under the
 * player's UUID plus "_Pokemon". It cancels clicks in any inventory with that title, so the heads
 * cannot be taken out.
 */
package de.alvono.pokemongo;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PokeGui implements Listener {
	
	private PokeMain pl;
	public PokeGui(PokeMain pl) {
		this.pl = pl;
	}
	
	public void open(Player p) {
		Inventory inv = Bukkit.createInventory(p, 54, "§4§lPokedex");
		for(String pokemon : pl.getConfig().getStringList(p.getUniqueId()+"_Pokemon")) {
			ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
			ItemMeta meta = head.getItemMeta();
			meta.setDisplayName(pokemon);
			head.setItemMeta(meta);
			// The leftovers that addItem returns are ignored, so names past the 54th are not
			// shown.
			inv.addItem(head);
		}
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent e) {
		if(e.getInventory().getName().equals("§4§lPokedex")) {
			e.setCancelled(true);
		}
	}

}
