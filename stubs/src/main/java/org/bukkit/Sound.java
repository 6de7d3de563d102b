// Stand-in, not the real API.
package org.bukkit;

public enum Sound {
	LEVEL_UP
}
