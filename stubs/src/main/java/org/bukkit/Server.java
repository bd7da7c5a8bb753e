// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public class Server {
	public final Map<String, Player> players = new HashMap<String, Player>();
	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds;

	public Server(World... worlds) {
		this.worlds = Arrays.asList(worlds);
	}

	/**
	 * An exact, case-sensitive lookup here, unlike Bukkit, which also matches a name prefix.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public List<World> getWorlds() {
		return worlds;
	}
}
