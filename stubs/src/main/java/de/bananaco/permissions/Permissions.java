// Stand-in for the bPermissions plug-in (no registry serves it): a plain plug-in.
package de.bananaco.permissions;

import org.bukkit.plugin.java.JavaPlugin;

public class Permissions extends JavaPlugin {
}
