// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only seven of Bukkit's colours exist here.
	 */
	DARK_RED('4'), GOLD('6'), GRAY('7'), BLUE('9'), RED('c'), YELLOW('e'), WHITE('f');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
