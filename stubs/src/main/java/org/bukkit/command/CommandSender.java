// Stand-in for the Bukkit server API (no registry serves it): only what McftProfiler and the example host call.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
