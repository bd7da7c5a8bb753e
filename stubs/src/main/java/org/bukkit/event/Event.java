// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit.event;

public abstract class Event {
	public enum Type {
		PLUGIN_ENABLE, PLUGIN_DISABLE, PLAYER_JOIN
	}

	public enum Priority {
		Normal, Monitor
	}

	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}
}
