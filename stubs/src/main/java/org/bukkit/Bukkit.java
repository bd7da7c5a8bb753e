// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit;

public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		// Replaces any earlier server here, unlike Bukkit, which refuses to set a second one.
		Bukkit.server = server;
	}
}
