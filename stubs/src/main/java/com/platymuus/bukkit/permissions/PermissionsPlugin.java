// Stand-in for the PermissionsBukkit plug-in (no registry serves it): a plain plug-in.
package com.platymuus.bukkit.permissions;

import org.bukkit.plugin.java.JavaPlugin;

public class PermissionsPlugin extends JavaPlugin {
}
