// Stand-in for the PermissionsEx plug-in API (no registry serves it): users, groups and per-world nodes held in memory.
package ru.tehkode.permissions;

public class PermissionGroup {
	private String prefix = "";

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
}
