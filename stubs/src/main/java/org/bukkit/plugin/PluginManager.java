// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * This stub ignores the priority and the owning plug-in and calls listeners in registration
	 * order. Bukkit orders them by priority.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<Listener>()).add(listener);
	}

	public void callEvent(Event event) {
		for (Listener listener : listeners.getOrDefault(event.getType(), new ArrayList<Listener>())) {
			switch (event.getType()) {
			case PLUGIN_ENABLE:
				((ServerListener) listener).onPluginEnable((PluginEnableEvent) event);
				break;
			case PLUGIN_DISABLE:
				((ServerListener) listener).onPluginDisable((PluginDisableEvent) event);
				break;
			case PLAYER_JOIN:
				((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event);
			}
		}
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getDescription().getName(), plugin);
		((JavaPlugin) plugin).setEnabled(true);
		callEvent(new PluginEnableEvent(plugin));
	}

	/**
	 * Unlike Bukkit, this stub does not check isEnabled first, so disabling twice fires the
	 * disable event twice.
	 */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		callEvent(new PluginDisableEvent(plugin));
	}
}
