/*
 * Records which player names have joined from which IP address in the iplog table, where each row
 * has one ip, a comma-separated users list and a comma-separated ips list of other addresses
 * linked to it. fetchIP returns an online player's current address, or else the address of the
 * first iplog row listing the name, falling back to "Unknown" or "Offline". logIP adds the name to
 * the row for its address, creating that row if needed, and then links that address with one other
 * address the same name appears under, in both directions.
 */
package im.mcft.McftProfiler;

import java.net.MalformedURLException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class IPHandler extends McftProfiler {
	
	/**
	 * Same escaping as in Awards: backslashes are doubled first, then each single quote gets a
	 * backslash; null stays null.
	 */
	private static String escape(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static final String fetchIP(String oname) {
		String name = Util.cleanString(oname);
		Player player = Bukkit.getServer().getPlayer(name);
		if (player != null && player.isOnline()) {
			// substring(1) drops the first character of the address's text form and split(":")[0]
			// cuts off the port that follows the colon.
			return player.getAddress().toString().substring(1).split(":")[0];
		} else {
			// For a player who is not online, the stored address is consulted only when the
			// iptracking setting is exactly "on"; any other value returns "Offline".
			String iptracking = Settings.settings.get("iptracking");
			if (iptracking.equals("on")) {
				String error = "exception when logging IP address: ";
				try {
					// FIND_IN_SET matches the name as a whole entry of the comma-separated users
					// list, and LIMIT 1 yields the first such row's ip.
					ResultSet userip = mysql.query("SELECT ip, users, ips FROM iplog WHERE FIND_IN_SET('"+escape(name)+"', users) LIMIT 1;");
					boolean urows = userip.next();
					if (!urows) {
						return "Unknown";
					} else {
						return userip.getString("ip");
					}
				} catch (SQLException e) {
					// Each caught exception is logged as severe and reported as "Unknown", the
					// same result as a missing row.
					log("SQL "+error+e.getMessage(),"severe");
					return "Unknown";
				} catch (MalformedURLException e) {
					log("Malformed URL "+error+e.getMessage(),"severe");
					return "Unknown";
				} catch (InstantiationException e) {
					log("Instantiation "+error+e.getMessage(),"severe");
					return "Unknown";
				} catch (IllegalAccessException e) {
					log("Illegal access "+error+e.getMessage(),"severe");
					return "Unknown";
				}				
			} else {
				return "Offline";
			}
		}
	}
	
	public static void logIP(String ip, String name) {
		// The loopback address is only reported to the logger and never stored.
		if (ip.equals("127.0.0.1")) {
			logger.info("[McftProfiler] "+name+" logged in using a local IP address, it will not be logged. ("+ip+")");
		} else {
			String error = "exception when logging IP address: ";
			try {
				ResultSet ipcheck = mysql.query("SELECT ipid, ip, users, ips FROM iplog WHERE ip LIKE '"+escape(ip)+"' LIMIT 10;");
				// Only the first of up to ten matching rows is used.
				boolean iprows = ipcheck.next();
				if (iprows) {
					String ipid = ipcheck.getString("ipid");
					String accounts = ipcheck.getString("users");
					boolean hasname = false;
					if (accounts != null) {
						// The users list is rebuilt keeping the name in place, or appending it
						// when absent; users "a,b" with name "c" gives "a,b,c". The update runs
						// even when nothing changed.
						String[] users = accounts.split(",");
						StringBuilder result = new StringBuilder();
						if (users.length > 0) {
							result.append(users[0]);
							for (int i = 1; i < users.length; i++) {
								if (!users[i].equals(name)) {
									result.append(",");
									result.append(users[i]);
								} else {
									hasname = true;
									result.append(",").append(name);
								}
							}
							// users[0] is checked here because the loop starts at index 1.
							if (!users[0].equals(name) && !hasname) {
								result.append(",").append(name);
							}
							accounts = result.toString();	
							mysql.query("UPDATE iplog SET users = '"+escape(accounts)+"' WHERE ipid = "+ipid+";");
						}
					} else {
						// A NULL users column becomes just this name.
						mysql.query("UPDATE iplog SET users = '"+escape(name)+"' WHERE ipid = "+ipid+";");
					}
				} else {
					mysql.query("INSERT INTO iplog (ipid, ip, users, ips) VALUES (NULL, '"+escape(ip)+"', '"+escape(name)+"', NULL);");
				}
				// Looks for a row for a different address whose users list holds this name; only
				// the first match is linked on each call.
				ResultSet similar = mysql.query("SELECT ipid, ip, users, ips FROM iplog WHERE ip NOT LIKE '"+escape(ip)+"' AND FIND_IN_SET('"+escape(name)+"', users) LIMIT 10;");
					if (similar.next()) {
						String ipid = similar.getString("ipid");
						String host = similar.getString("ip");
						String related = similar.getString("ips");
						if (related != null) {
							// The current address is appended only when the other row's ips text
							// does not contain it, so ips "x" becomes "x," followed by the
							// address.
							if (!related.contains(ip)) {
								StringBuilder result = new StringBuilder();
								result.append(related).append(",").append(ip);
								related = result.toString();
								mysql.query("UPDATE iplog SET ips = '"+escape(related)+"' WHERE ipid = "+ipid+";");
							}
						} else {
							mysql.query("UPDATE iplog SET ips = '"+escape(ip)+"' WHERE ipid = "+ipid+";");
						}
						// Links the other way: when a row for the current address existed before
						// this call, its ips list gains the other address. A row inserted above is
						// skipped here, since iprows is false for it.
						if (iprows) {
							String uipid = ipcheck.getString("ipid");
							String urelated = ipcheck.getString("ips");
							if (urelated != null) {
								if (!urelated.contains(host)) {
									StringBuilder result = new StringBuilder();
									result.append(urelated).append(",").append(host);
									urelated = result.toString();
									mysql.query("UPDATE iplog SET ips = '"+escape(urelated)+"' WHERE ipid = "+uipid+";");
								}
							} else {
								mysql.query("UPDATE iplog SET ips = '"+escape(host)+"' WHERE ipid = "+uipid+";");
							}
						}
					}
				} catch (SQLException e) {
					// Each caught exception is logged as severe and nothing is rethrown.
					log("SQL "+error+e.getMessage(),"severe");
				} catch (MalformedURLException e) {
					log("Malformed URL "+error+e.getMessage(),"severe");
				} catch (InstantiationException e) {
					log("Instantiation "+error+e.getMessage(),"severe");
				} catch (IllegalAccessException e) {
					log("Illegal access "+error+e.getMessage(),"severe");
				}
		}
	}	
	
}
