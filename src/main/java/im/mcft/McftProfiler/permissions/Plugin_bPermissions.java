/*
 * Hooks into the bPermissions plugin only to report whether it is enabled. The constructor
 * registers an inner listener whose enable and disable handlers set and clear a shared field, and
 * enabled() reads that field. Permission checks bypass it and ask the online player's
 * hasPermission, while both group lookups return null.
 */
package im.mcft.McftProfiler.permissions;

import de.bananaco.permissions.Permissions;

import im.mcft.McftProfiler.McftProfiler;

import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

public class Plugin_bPermissions extends PermissionsHandler {

	private String name = "bPermissions";
	private Plugin plugin = null;

	private PluginManager pluginManager = null;

	private Permissions permission;

	private PermissionServerListener permissionServerListener = null;
	
	private class PermissionServerListener extends ServerListener {
		
		Plugin_bPermissions bPermissions = null;
		
		public PermissionServerListener(Plugin_bPermissions permission) {
			this.bPermissions = permission;
		}
		
        public void onPluginEnable(PluginEnableEvent event) {
        	// This handler runs on every plugin enable event, and the null check means an existing
        	// hook is not replaced.
        	if (bPermissions.permission == null){
        		// Looks up the plugin named "bPermissions" and casts it to the bPermissions type.
        		Plugin perms = plugin.getServer().getPluginManager().getPlugin("bPermissions");
        		if (perms != null && perms.isEnabled()) {
        			bPermissions.permission = (Permissions)perms;
            		McftProfiler.log("Hooked into bPermissions.", "info");
            	}
        	}
        }
        public void onPluginDisable(PluginDisableEvent event) {
        	if (bPermissions.permission != null){
        		// Unhooks only when the plugin named "bPermissions" disables.
        		if (event.getPlugin().getDescription().getName().equals("bPermissions")){
        			bPermissions.permission = null;
            		McftProfiler.log("Unhooked from bPermissions.", "info");
        		}
        	}
        }
	}

	public Plugin_bPermissions(Plugin self) {
		this.plugin = self;
		this.pluginManager = plugin.getServer().getPluginManager();
		
		permissionServerListener = new PermissionServerListener(this);
		
		// Both events are handled at Monitor priority. The constructor does no lookup itself, so a
		// bPermissions that is already enabled is not hooked until a later plugin enable event.
		pluginManager.registerEvent(Event.Type.PLUGIN_ENABLE, permissionServerListener, Event.Priority.Monitor, self);
		pluginManager.registerEvent(Event.Type.PLUGIN_DISABLE, permissionServerListener, Event.Priority.Monitor, self);
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean enabled() {
		// A null field, whether it was never hooked or was cleared on disable, reports false.
		if (permission == null) return false;
		return permission.isEnabled();
	}

	@Override
	public boolean playerHas(String world, String name, String permission) {
		// The world argument is ignored. The player is looked up by name twice, and a name with no
		// online player is denied.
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
