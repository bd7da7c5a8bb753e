/*
 * Checks permissions through the server's built-in player permissions, so it reports itself as
 * always enabled, ignores the world argument and returns null for both group lookups.
 */
package im.mcft.McftProfiler.permissions;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class Plugin_SuperPerms extends PermissionsHandler {

	private String name = "SuperPerms";
	private Plugin plugin = null;

	public Plugin_SuperPerms(Plugin self) {
		this.plugin = self;
	}
	
	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public boolean enabled() {
		return true;
	}

	@Override
	public boolean playerHas(String world, String name, String permission) {
		// The player is looked up by name once and that result is reused for the check.
		Player player = plugin.getServer().getPlayer(name);
		if (player != null){
			return player.hasPermission(permission);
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
