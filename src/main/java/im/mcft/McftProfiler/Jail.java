/*
 * Reports a player's jail sentence from the jail_prisoners table, if that table exists, to the
 * requesting Player or to the log. jailStatus reads the remaining minutes and the jailer for the
 * matching name and turns the minutes into text with jailTime. When handler is "PermissionsEx",
 * the player's message also puts the jailer's group prefix, looked up for the current world,
 * before the jailer's name. Nothing is shown when the table, the row or either column value is
 * missing.
 */
package im.mcft.McftProfiler;

import java.net.MalformedURLException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Jail extends McftProfiler {
	
	private static String escape(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static void jailStatus(String oname, Player player) {
		String error = "exception when checking users jail status: ";
		String name = Util.cleanString(oname);
		try {
			// The table is checked first, so servers without it get no query and no output.
			if (mysql.checkTable("jail_prisoners")) {
				ResultSet jail = mysql.query("SELECT RemainTime, Jailer FROM jail_prisoners WHERE PlayerName LIKE '"+escape(name)+"';");
				boolean jrows = jail.next();
				if (jrows) {
					String timeleft = jail.getString("RemainTime");
					String jailer = jail.getString("Jailer");
					if (timeleft != null && jailer != null) {
						String worldname;
						// The world is the caller's own, or the first entry of worldlist for
						// console calls; it is used only for the group lookup below.
						if (player != null) {
							worldname = player.getLocation().getWorld().getName();
						} else {
							worldname = worldlist.get(0).getName();
						}
						String time;
						if (handler.equals("PermissionsEx")) {
							// The jailer's group is looked up in that world and its prefix passed
							// through Util.fixColor; the console line leaves the prefix out.
							String group = p.getGroup(worldname,jailer);
							String prefix = Util.fixColor(p.getGroupPrefix(worldname, group));							
							time = jailTime(timeleft);
							if (time.equals("never")) {
								if (player != null) {
									player.sendMessage(ChatColor.DARK_RED+"- "+ChatColor.WHITE+"Jail: "+ChatColor.BLUE+"Permanently jailed.");
								} else {
									log("- Jail: Permanently jailed.","info");
								}
							} else {
								if (player != null) {
									player.sendMessage(ChatColor.DARK_RED+"- "+ChatColor.WHITE+"Jailed: "+ChatColor.BLUE+"Free in "+time+ChatColor.WHITE+" By: "+prefix+jailer);
								} else {
									log("- Jailed: Free in "+time+" By: "+jailer,"info");
								}
							}
						} else {
							// Without that handler the same messages are sent, only without a
							// prefix.
							time = jailTime(timeleft);
							if (time.equals("never")) {
								if (player != null) {
									player.sendMessage(ChatColor.DARK_RED+"- "+ChatColor.WHITE+"Jail: "+ChatColor.BLUE+"Permanently jailed.");
								} else {
									log("- Jail: Permanently jailed.","info");
								}
							} else {
								if (player != null) {
									player.sendMessage(ChatColor.DARK_RED+"- "+ChatColor.WHITE+"Jailed: "+ChatColor.BLUE+"Free in "+time+ChatColor.WHITE+" By: "+jailer);
								} else {
									log("- Jailed: Free in "+time+" By: "+jailer,"info");
								}
							}
						}
					}
				}
			}
		} catch (SQLException e) {
			log("SQL "+error+e.getMessage(),"severe");
		} catch (MalformedURLException e) {
			log("Malformed URL "+error+e.getMessage(),"severe");
		} catch (InstantiationException e) {
			log("Instantiation "+error+e.getMessage(),"severe");
		} catch (IllegalAccessException e) {
			log("Illegal access "+error+e.getMessage(),"severe");
		}
	}
	
	// A remaining time of zero or less minutes means a permanent jailing
	private static String jailTime(String m) {
		String time;
		// RemainTime is parsed as whole minutes: 135 gives 2 hours and 15 minutes, shown as "2h
		// 15m", 45 gives "45m", and 0 or -5 gives "never".
		int mins = Integer.parseInt(m);
		int hours = mins/60;
		int minutes = mins%60;
		// Any positive hour count shows both parts, so 120 minutes gives "2h 0m".
		if (hours > 0) {
			time = hours+"h "+minutes+"m";
		} else {
			if (minutes > 0) {
				time = minutes+"m";
			} else if (minutes <= 0) {
				time = "never";
			} else {
				time = "<1m";
			}
		}
		return time;
	}
	
}
