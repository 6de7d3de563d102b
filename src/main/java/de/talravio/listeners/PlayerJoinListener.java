/*
 * On every join, a newly built Pokeball from makeSkull is put into inventory slot 1, replacing
 * whatever item was there.
 */
package de.talravio.listeners;

import de.alvono.pokemongo.PokeMain;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerJoinListener implements Listener{
	private PokeMain pl;
	public PlayerJoinListener(PokeMain pl) {
		this.pl = pl;
	}
	
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		ItemStack poke = pl.makeSkull();
		p.getInventory().setItem(1, poke);
	}

}
