// Stand-in for the PermissionsEx plug-in API (no registry serves it): users, groups and per-world nodes held in memory.
package ru.tehkode.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionManager {
	private final Map<String, PermissionUser> users = new HashMap<String, PermissionUser>();
	private final Map<String, PermissionGroup> groups = new HashMap<String, PermissionGroup>();

	public PermissionUser getUser(String name) {
		return users.computeIfAbsent(name, n -> new PermissionUser());
	}

	public PermissionGroup getGroup(String name) {
		return groups.computeIfAbsent(name, n -> new PermissionGroup());
	}
}
