// Stand-in, not the real API.
package org.bukkit.block;

public interface BlockState {
	boolean update();
}
