/*
 * Defines a common permission interface whose five abstract methods (name, enabled state, a
 * world/name/permission check, a group lookup and a group prefix lookup) are written against world
 * and player names as strings. Every other overload here turns a Player or World into those name
 * strings and passes them on to the string version, so a backend only has to implement the string
 * versions.
 */
package im.mcft.McftProfiler.permissions;

import org.bukkit.World;
import org.bukkit.entity.Player;

public abstract class PermissionsHandler {
	abstract public String getName();
	abstract public boolean enabled();
	
	/**
	 * Both the world and the name are read from the player, so the check uses the world the player
	 * is in when the call is made.
	 */
	public boolean has(Player player, String permission){
		return playerHas(player.getWorld().getName(), player.getName(), permission);
	}
	public boolean has(String world, String name, String permission){
		return playerHas(world, name, permission);
	}
	public boolean has(World world, String name, String permission){
		return playerHas(world.getName(), name, permission);
	}
	
	abstract public boolean playerHas(String world, String name, String permission);
	public boolean playerHas(World world, String name, String permission){
		return playerHas(world.getName(), name, permission);
	}
	public boolean playerHas(Player player, String permission){
		return playerHas(player.getWorld().getName(), player.getName(), permission);
	}
	
	abstract public String getGroup(String world, String name);
	public String getGroup(World world, String name){
		return getGroup(world.getName(), name);
	}

	abstract public String getGroupPrefix(String world, String group);
	public String getGroupPrefix(World world, String group){
		return getGroupPrefix(world.getName(), group);
	}
}
