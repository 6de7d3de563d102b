// Stand-in, not the real API.
package org.bukkit.block;

public interface Skull extends BlockState {
	boolean hasOwner();
	String getOwner();
	boolean setOwner(String name);
}
