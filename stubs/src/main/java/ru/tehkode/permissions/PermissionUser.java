// Stand-in for the PermissionsEx plug-in API (no registry serves it): users, groups and per-world nodes held in memory.
package ru.tehkode.permissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionUser {
	private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();
	private final List<String> groups = new ArrayList<String>();

	public void addPermission(String node, String world) {
		nodes.computeIfAbsent(world, w -> new HashSet<String>()).add(node);
	}

	public boolean has(String node, String world) {
		// Own nodes only; PermissionsEx also checks groups and wildcards.
		return nodes.containsKey(world) && nodes.get(world).contains(node);
	}

	public void addGroup(String group) {
		groups.add(group);
	}

	// A user in no group is in the default group.
	public String[] getGroupsNames() {
		return groups.isEmpty() ? new String[] { "default" } : groups.toArray(new String[0]);
	}
}
