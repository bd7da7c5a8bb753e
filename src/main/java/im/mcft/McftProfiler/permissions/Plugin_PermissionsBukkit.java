/*
 * Backs the permission interface with the PermissionsBukkit plugin. The constructor registers an
 * inner listener for plugin enable and disable events; it stores the PermissionsBukkit instance in
 * a shared field when a plugin enables, and clears that field when PermissionsBukkit disables. The
 * field only decides what enabled() reports. Permission checks go through the online player's own
 * hasPermission, and both group lookups return null.
 */
package im.mcft.McftProfiler.permissions;

import com.platymuus.bukkit.permissions.PermissionsPlugin;

import im.mcft.McftProfiler.McftProfiler;

import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Plugin_PermissionsBukkit extends PermissionsHandler {

	private String name = "PermissionsBukkit";
	private Plugin plugin = null;

	private PluginManager pluginManager = null;

	private PermissionsPlugin permission;

	private PermissionServerListener permissionServerListener = null;
	
	private class PermissionServerListener extends ServerListener {
		
		Plugin_PermissionsBukkit pBukkit = null;
		
		public PermissionServerListener(Plugin_PermissionsBukkit permission) {
			this.pBukkit = permission;
		}
		
        public void onPluginEnable(PluginEnableEvent event) {
        	// This runs on every plugin enable, not just PermissionsBukkit's, so the null check
        	// stops the hook being looked up again once it is set; it also catches
        	// PermissionsBukkit enabling after this handler was built.
        	if (pBukkit.permission == null){
        		Plugin perms = plugin.getServer().getPluginManager().getPlugin("PermissionsBukkit");
        		if (perms != null && perms.isEnabled()) {
            		pBukkit.permission = (PermissionsPlugin)perms;
            		McftProfiler.log("Hooked into PermissionsBukkit.", "info");
            	}
        	}
        }
        public void onPluginDisable(PluginDisableEvent event) {
        	if (pBukkit.permission != null){
        		if (event.getPlugin().getDescription().getName().equals("PermissionsBukkit")){
        			pBukkit.permission = null;
            		McftProfiler.log("Unhooked from PermissionsBukkit.", "info");
        		}
        	}
        }
	}

	public Plugin_PermissionsBukkit(Plugin self) {
		this.plugin = self;
		this.pluginManager = this.plugin.getServer().getPluginManager();
		
		permissionServerListener = new PermissionServerListener(this);
		
		// Monitor priority means the listener only observes these events. The constructor does no
		// lookup itself, so the field stays null until a plugin enables after construction.
		pluginManager.registerEvent(Event.Type.PLUGIN_ENABLE, permissionServerListener, Event.Priority.Monitor, self);
		pluginManager.registerEvent(Event.Type.PLUGIN_DISABLE, permissionServerListener, Event.Priority.Monitor, self);
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean enabled() {
		// A null field means either no hook has been made yet or PermissionsBukkit has been
		// disabled, and both cases report false.
		if (permission == null) return false;
		return permission.isEnabled();
	}

	@Override
	public boolean playerHas(String world, String name, String permission) {
		// The world argument is not used; only an online player found by name is checked.
		if (plugin.getServer().getPlayer(name) != null){
			return plugin.getServer().getPlayer(name).hasPermission(permission);
		} else {
			// fail safe if player does not exist
			return false;
		}
	}

	@Override
	public String getGroup(String world, String name) {
		return null;
	}

	@Override
	public String getGroupPrefix(String world, String group) {
		return null;
	}

}
