/*
 * Blocks non-operators from placing the Pokeball head. When a placed block is a skull whose owner
 * equals "SampleBallSkin" ignoring case, the event is cancelled unless the player is an operator.
 * The plugin passed to the constructor is not kept.
 */
package de.talravio.listeners;

import de.alvono.pokemongo.PokeMain;

import org.bukkit.block.Block;
import org.bukkit.block.Skull;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlaceListener implements Listener{

	public BlockPlaceListener(PokeMain pl) {
	}
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		Player p = e.getPlayer();
		Block block = e.getBlock();
		if(block.getState() instanceof Skull) {
			Skull skull = (Skull) e.getBlock().getState();
			if(skull.hasOwner() || skull.getOwner() != null) {
				// Only operators may place the Pokeball head
				if(skull.getOwner().equalsIgnoreCase("SampleBallSkin")) {
					if(!p.isOp()) {
						e.setCancelled(true);
					}
				}
			}
		}
	}
	
}
