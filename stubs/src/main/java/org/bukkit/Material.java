// Stand-in, not the real API.
package org.bukkit;

public enum Material {
	AIR, STONE, SKULL, SKULL_ITEM
}
