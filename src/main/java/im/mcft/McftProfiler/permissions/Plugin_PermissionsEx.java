/*
 * Backs the permission interface with PermissionsEx. As in the other hooks, an inner listener
 * registered in the constructor sets or clears the shared PermissionsEx field on plugin enable and
 * disable events, and enabled() reports on that field. Permission, group and prefix lookups go
 * instead to PermissionsEx's static permission manager and user lookup, so they take user and
 * group names and need no Player object.
 */
package im.mcft.McftProfiler.permissions;

import com.nijiko.permissions.PermissionHandler;
import com.nijikokun.bukkit.Permissions.Permissions;

import im.mcft.McftProfiler.McftProfiler;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.event.server.PluginEnableEvent;
import org.bukkit.event.server.ServerListener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import ru.tehkode.permissions.PermissionGroup;
import ru.tehkode.permissions.PermissionUser;
import ru.tehkode.permissions.bukkit.PermissionsEx;

public class Plugin_PermissionsEx extends PermissionsHandler {

	private String name = "PermissionsEx";
	private Plugin plugin = null;

	private PluginManager pluginManager = null;

	private PermissionsEx permission = null;

	private PermissionServerListener permissionServerListener = null;
	
	private class PermissionServerListener extends ServerListener {
		
		Plugin_PermissionsEx pex = null;
		
		public PermissionServerListener(Plugin_PermissionsEx permission) {
			this.pex = permission;
		}
		
        public void onPluginEnable(PluginEnableEvent event) {
        	if (pex.permission == null){
        		// Any plugin enabling triggers this lookup, so the hook is still picked up when
        		// PermissionsEx loads after this handler.
        		Plugin pexPlugin = plugin.getServer().getPluginManager().getPlugin("PermissionsEx");
        		if (pexPlugin != null && pexPlugin.isEnabled()) {
            		pex.permission = (PermissionsEx)pexPlugin;
            		McftProfiler.log("Hooked into PermissionsEx.", "info");
        		}
        	}
        }
        public void onPluginDisable(PluginDisableEvent event) {
        	if (pex.permission != null){
        		if (event.getPlugin().getDescription().getName().equals("PermissionsEx")){
        			pex.permission = null;
            		McftProfiler.log("Unhooked from PermissionsEx.", "info");
        		}
        	}
        }
	}

	public Plugin_PermissionsEx(Plugin self) {
		plugin = self;
		pluginManager = plugin.getServer().getPluginManager();
		permissionServerListener = new PermissionServerListener(this);
		
		pluginManager.registerEvent(Event.Type.PLUGIN_ENABLE, permissionServerListener, Event.Priority.Monitor, self);
		pluginManager.registerEvent(Event.Type.PLUGIN_DISABLE, permissionServerListener, Event.Priority.Monitor, self);
		
		// The field is only set by the listener. The Permissions handler is only taken when a
		// Permissions plugin is loaded beside it.
		if (permission == null) {
            Plugin pexPlugin = plugin.getServer().getPluginManager().getPlugin("PermissionsEx");
            if (pexPlugin != null && pexPlugin.isEnabled()) {
            	// Only an object of the Permissions class yields a handler; a missing plugin fails
            	// the instanceof test and leaves the field null.
            	Plugin perms = pluginManager.getPlugin("Permissions");
            	if (perms instanceof Permissions) {
            		permissions = ((Permissions) perms).getHandler();
            	}
            }
        }
	}
	
	private PermissionHandler permissions;
	public String getName() {
		return name;
	}
	
	public boolean enabled() {
		if (permission == null) return false;
		return permission.isEnabled();
	}

	@Override
	public boolean has(Player player, String node) {
		return playerHas(player, node);
	}
	
	@Override
	public boolean playerHas(Player player, String node) {
		return playerHas(player.getWorld().getName(), player.getName(), node);
	}

	@Override
	public boolean playerHas(String world, String name, String node) {
		PermissionUser user = PermissionsEx.getPermissionManager().getUser(name);
		if (user != null){
			// Unlike the player-based backends, this one passes the world name on to the user's
			// check.
			return user.has(node, world);
		}
		else{
			// A name that the manager does not return a user for is denied.
			return false;
		}
	}

	@Override
	public String getGroup(String world, String name) {
		// The world argument is not used. Only the first name in the user's group list is
		// returned, and a null entry is turned into an empty string.
		String[] grouplist = PermissionsEx.getUser(name).getGroupsNames();
		String group = grouplist[0];
		if (group == null) return "";
		return group;
	}

	@Override
	public String getGroupPrefix(String world, String group) {

		// An unknown group name gives null.
		PermissionGroup pGroup = PermissionsEx.getPermissionManager().getGroup(group);
		if (pGroup != null) {
			return pGroup.getPrefix();
		}
		return null;
	}

}
