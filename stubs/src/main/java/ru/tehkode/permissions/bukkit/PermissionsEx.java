// Stand-in for the PermissionsEx plug-in API (no registry serves it): users, groups and per-world nodes held in memory.
package ru.tehkode.permissions.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

import ru.tehkode.permissions.PermissionManager;
import ru.tehkode.permissions.PermissionUser;

public class PermissionsEx extends JavaPlugin {
	private static final PermissionManager manager = new PermissionManager();

	public static PermissionManager getPermissionManager() {
		return manager;
	}

	public static PermissionUser getUser(String name) {
		return manager.getUser(name);
	}
}
