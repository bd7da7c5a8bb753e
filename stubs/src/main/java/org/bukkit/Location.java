// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit;

public class Location {
	private final World world;

	public Location(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}
}
