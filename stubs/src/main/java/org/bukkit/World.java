// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit;

public class World {
	private final String name;

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
