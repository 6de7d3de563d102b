/*
 * Handles block and air clicks against the shared pokenames map and config of PokeMain.
 * Left-clicking a head whose owner matches a pokenames key is cancelled for non-operators.
 * Right-clicking such a head while holding the Pokeball adds its display name to the player's
 * caught list and removes the block. Right-clicking anything else with the Pokeball opens the
 * PokeGui.
 */
package de.talravio.listeners;

import de.alvono.pokemongo.PokeGui;
import de.alvono.pokemongo.PokeMain;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteractListener implements Listener {

	private PokeMain pl;
	public PlayerInteractListener(PokeMain pl) {
		this.pl = pl;
	}

	@EventHandler
	public void onInteract(PlayerInteractEvent e) {
		if(e.getAction() == Action.LEFT_CLICK_BLOCK) {
			Block block = e.getClickedBlock();
			if(block.getState() instanceof Skull) {
				Skull skull = (Skull) block.getState();
				if(skull.hasOwner()) {
					// Matches the owner against every key ignoring case, unlike the right-click
					// path, which lowercases the owner and uses containsKey.
					for(String pkm : pl.pokenames.keySet()) {
						if(skull.getOwner().equalsIgnoreCase(pkm)) {
							if(!e.getPlayer().isOp()) {
								e.setCancelled(true);
							}
						}
					}
				}
			}
		}else if(e.getAction() == Action.RIGHT_CLICK_BLOCK) {
			Player p = e.getPlayer();
			ArrayList<String> caught = new ArrayList<String>();
			// Caught Pokemon are stored per player under "<uuid>_Pokemon" as a list of display
			// names. The list is copied into caught so a new name can be appended and written back.
			if(pl.getConfig().getString(p.getUniqueId()+"_Pokemon") != null) {
				for(String s : pl.getConfig().getStringList(p.getUniqueId()+"_Pokemon")){
					caught.add(s);
				}
			}
			Block block = e.getClickedBlock();
			if(block.getState() instanceof Skull) {
				Skull skull = (Skull) block.getState();
				if(skull.hasOwner()) {
					if(skull.getOwner() != null){
						// The owner is lowercased because the pokenames keys are lower case; heads
						// whose owner is not a key fall through without a message.
						if(pl.pokenames.containsKey(skull.getOwner().toLowerCase())) {
							if(e.getItem() != null) {
								if(e.getItem().getType() == Material.SKULL_ITEM) {
									if("§4Pokeball".equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())){
										String pokemon = pl.pokenames.get(skull.getOwner().toLowerCase());
										// Catching is limited to one per display name per player;
										// on a repeat catch the head stays in the world.
										if(!(caught.contains(pokemon))){
											caught.add(pokemon);
											pl.getConfig().set(p.getUniqueId()+"_Pokemon", caught);
											// The whole config file is written to disk on each
											// catch.
											pl.saveConfig();
											// Removing the block means each spawned head can be
											// caught by only one player.
											block.setType(Material.AIR);
											p.playSound(p.getLocation(), Sound.LEVEL_UP, 4, 4);
											p.sendMessage("§7[§4§lPokemon§6§lGO§7] §aDu hast ein Wildes §e§l" + pokemon + " §agefangen!");
											p.sendMessage("§7[§4§lPokemon§6§lGO§7] §a Es Wurde Im Pokedex Regrestriert!");
											// Cancelling stops the held Pokeball head from being
											// placed against the clicked block.
											e.setCancelled(true);
										}else{
											p.sendMessage("§7[§4§lPokemon§6§lGO§7] §cDu bezitzt bereits ein §e§l" + pokemon + "§c!");
										}
									}else{
										p.sendMessage("§7[§4§lPokemon§6§lGO§7] §cUm dieses Pokemon zu fangen benötigst du ein Pokeball in deiner Hand");
									}
								}else{
									p.sendMessage("§7[§4§lPokemon§6§lGO§7] §cUm dieses Pokemon zu fangen benötigst du ein Pokeball in der Hand");
								}
							}else{
								p.sendMessage("§7[§4§lPokemon§6§lGO§7] §cUm dieses Pokemon zu fangen benötigst du ein Pokeball in der Hand");
							}
						}
					}
				}
			}else{
				// On any non-head block only the display name is checked, not the item type. The
				// event is cancelled and the Pokedex is opened for the player.
				if(e.getItem() != null) {
					if("§4Pokeball".equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())){
						e.setCancelled(true);
						// A new PokeGui is created for each open, separate from the instance
						// PokeMain registers as a listener.
						PokeGui gui = new PokeGui(pl);
						gui.open(p);
					}
				}
			}
		}else if(e.getAction() == Action.RIGHT_CLICK_AIR) {
			// In the air, both the item type and the display name must match before the Pokedex
			// opens.
			if(e.getItem() != null) {
				if(e.getItem().getType() == Material.SKULL_ITEM) {
					if("§4Pokeball".equalsIgnoreCase(e.getItem().getItemMeta().getDisplayName())){
						e.setCancelled(true);
						PokeGui gui = new PokeGui(pl);
						gui.open(e.getPlayer());
					}
				}
			}
		}
	}

}
