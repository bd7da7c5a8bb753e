/*
 * Connects the plug-in to the server, the database and a permissions back end, then answers
 * /profile and /award. onEnable runs in a fixed order: load settings, keep the world list, build
 * the MySQL helper, create the profiles and iplog tables if absent, choose a permissions back end,
 * and register a join listener that logs addresses while tracking is on. The chosen back end, the
 * MySQL helper and its name sit in static fields that the tests read. Those fields are only set by
 * onEnable, so onCommand and the join listener depend on it having run first.
 */
package im.mcft.McftProfiler;

import im.mcft.McftProfiler.permissions.PermissionsHandler;
import im.mcft.McftProfiler.permissions.Plugin_PermissionsBukkit;
import im.mcft.McftProfiler.permissions.Plugin_PermissionsEx;
import im.mcft.McftProfiler.permissions.Plugin_SuperPerms;
import im.mcft.McftProfiler.permissions.Plugin_bPermissions;

import java.net.MalformedURLException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import sqlhelper.MySQL;

public class McftProfiler extends JavaPlugin {
	
	public static final Logger logger = Logger.getLogger("Minecraft");
	public static MySQL mysql;
	public static String handler;
	public static PermissionsHandler p;
	public static List<World> worldlist;
	
	/**
	 * The level name is upper-cased before Level.parse, so "severe" becomes SEVERE. A name
	 * Level.parse does not know makes it throw IllegalArgumentException. Every message gets the
	 * "[McftProfiler] " prefix.
	 */
	public static void log(String message, String level) {
		logger.log(Level.parse(level.toUpperCase()), "[McftProfiler] "+message);
	}
	
	public void onEnable() {
		// This must come first, because s below is the map Settings.load fills. Load seeds every
		// key with a default, so the get calls here and in the join listener always find a value.
		Settings.load(getDataFolder());
		Map<String, String> s = Settings.settings;
		worldlist = getServer().getWorlds();
		mysql = new MySQL(s.get("host"), s.get("port"), s.get("database"), s.get("user"), s.get("password"));
		try {
			// Both checks share one try. A failure at the first check skips the second, is logged
			// at severe, and enabling still goes on to pick a back end and register the listener.
			if (!mysql.checkTable("profiles")) {
				mysql.query("CREATE TABLE profiles (profileid INT AUTO_INCREMENT PRIMARY KEY, username VARCHAR(32), ip VARCHAR(64), awards TEXT);");
			}
			if (!mysql.checkTable("iplog")) {
				mysql.query("CREATE TABLE iplog (ipid INT AUTO_INCREMENT PRIMARY KEY, ip VARCHAR(64), users TEXT, ips TEXT);");
			}
		} catch (SQLException | MalformedURLException | InstantiationException | IllegalAccessException e) {
			log("SQL exception when creating tables: "+e.getMessage(),"severe");
		}
		// The order of these checks sets the precedence: with PermissionsEx and bPermissions both
		// present, PermissionsEx wins. SuperPerms is used only when none of the three is found.
		PluginManager pm = getServer().getPluginManager();
		if (pm.getPlugin("PermissionsEx") != null) {
			p = new Plugin_PermissionsEx(this);
		} else if (pm.getPlugin("PermissionsBukkit") != null) {
			p = new Plugin_PermissionsBukkit(this);
		} else if (pm.getPlugin("bPermissions") != null) {
			p = new Plugin_bPermissions(this);
		} else {
			p = new Plugin_SuperPerms(this);
		}
		handler = p.getName();
		pm.registerEvent(Event.Type.PLAYER_JOIN, new PlayerListener() {
			public void onPlayerJoin(PlayerJoinEvent event) {
				// The setting is read on each join rather than once at enable. With
				// "iptracking=off" the join does nothing, as JoinTest expects.
				if (Settings.settings.get("iptracking").equals("on")) {
					String name = event.getPlayer().getName();
					IPHandler.logIP(IPHandler.fetchIP(name), name);
				}
			}
		}, Event.Priority.Normal, this);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Any sender that is not a Player, such as the console, becomes null. A null player skips
		// both permission checks below.
		Player player = sender instanceof Player ? (Player) sender : null;
		String command = cmd.getName();
		// The node comes from the command name, so /award needs "mcftprofiler.award". The refusal
		// returns true, so no usage line follows it.
		if (player != null && !p.has(player, "mcftprofiler."+command)) {
			player.sendMessage(ChatColor.RED+"You do not have permission to use /"+command+".");
			return true;
		}
		// The command needs exactly one argument. Any other count falls through to return false,
		// so "/profile" with no name gets the usage text.
		if (command.equals("profile") && args.length == 1) {
			// The IP line needs the extra node "mcftprofiler.ip"; the console always gets it. The
			// awards and jail lookups below run either way.
			if (player == null || p.has(player, "mcftprofiler.ip")) {
				String ip = IPHandler.fetchIP(args[0]);
				if (player != null) {
					player.sendMessage(ChatColor.YELLOW+"* "+ChatColor.WHITE+"IP: "+ChatColor.GRAY+ip);
				} else {
					log("* IP: "+ip,"info");
				}
			}
			Awards.fetchAwards(args[0], player);
			Jail.jailStatus(args[0], player);
			return true;
		}
		if (command.equals("award") && args.length >= 2) {
			// The first argument is the name, and the remaining words are rejoined with single
			// spaces. For example, "award bob Helper of the Month" gives the award "Helper of the
			// Month".
			Awards.giveAward(args[0], String.join(" ", Arrays.copyOfRange(args, 1, args.length)), player);
			return true;
		}
		// Returning false asks the server to show the command's usage from plugin.yml.
		return false;
	}
	
}
