// Stand-in, not the real API.
package org.bukkit;

public class Location {
}
