/*
 * Reads and updates the awards column of the profiles table, which holds a player's awards as one
 * string joined by ", ". fetchAwards finds the first row whose username matches the cleaned name
 * and shows that string. giveAward appends an award to that string unless it is already there, or
 * inserts a new row when no profile matches. Both methods reply to the given Player when it is
 * non-null and otherwise write to the log, and both log any of the four caught exceptions as
 * severe instead of throwing.
 */
package im.mcft.McftProfiler;

import java.net.MalformedURLException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Awards extends McftProfiler {
	
	/**
	 * Doubles each backslash and then puts a backslash before each single quote, so the value can
	 * sit inside a single-quoted SQL literal. Backslashes are handled first so the ones added
	 * before quotes are not doubled again; for example O'Neil becomes O\'Neil. Null passes through
	 * as null.
	 */
	private static String escape(String s) {
		if (s == null) {
			return null;
		}
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	public static void fetchAwards(String oname, Player player) {
		String name = Util.cleanString(oname);
		String error = "exception when fetching user awards: ";
		try {
			ResultSet awards = mysql.query("SELECT awards FROM profiles WHERE username LIKE '"+escape(name)+"';");
			// Only the first returned row is read.
			boolean arows = awards.next();
			if (arows) {
				String awardlist = awards.getString("awards");
				// A NULL awards column prints nothing, as does a name with no row, so the caller
				// gets no reply at all in those cases.
				if (awardlist != null) {
					if (player != null) {
						player.sendMessage(ChatColor.YELLOW+"* "+ChatColor.WHITE+"Awards: "+ChatColor.GRAY+awardlist);
					} else {
						log("* Awards: "+awardlist,"info");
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

	public static void giveAward(String oname, String oaward, Player player) {
		String error = "exception when awarding user: ";
		String name = Util.cleanString(oname);
		String award = Util.cleanString(oaward);
		try {
			ResultSet awards = mysql.query("SELECT profileid, username, awards FROM profiles WHERE username LIKE '"+escape(name)+"'");
			boolean arows = awards.next();
			if (arows) {
				String profileid = awards.getString("profileid");
				String awardslist = awards.getString("awards");
				if (awardslist != null) {
					// Splitting on ", " matches the separator used when the list is rebuilt below;
					// the award must equal one item exactly, letter case included.
					String[] awarditem = awardslist.split(", ");
					boolean hasaward = false;
					for (String s : awarditem) {
						if (s.equals(award)) {
							hasaward = true;
						}
					}
					// If the award is already listed, nothing is written and no message is sent.
					if (!hasaward) {
						StringBuilder result = new StringBuilder();
						// The list is rebuilt item by item and the new award goes on the end, so
						// "Builder, Helper" plus "Veteran" gives "Builder, Helper, Veteran".
						if (awarditem.length > 0) {
							result.append(awarditem[0]);
							for (int i = 1; i < awarditem.length; i++) {
								result.append(", ");
								result.append(awarditem[i]);
							}
							result.append(", ").append(award);
						}
						awardslist = result.toString();
						// profileid is placed in the statement unquoted, as read from the row.
						mysql.query("UPDATE profiles SET awards = '"+escape(awardslist)+"' WHERE profileid = "+profileid+";");
						if (player != null) {
							player.sendMessage(ChatColor.GOLD+name+" has been given the award \""+award+"\".");
						} else {
							log(name+" has been given the award \""+award+"\".","info");
						}
						return;
					}
				} else {
					// A NULL awards column is replaced by the single award.
					mysql.query("UPDATE profiles SET awards = '"+escape(award)+"' WHERE profileid = "+profileid+";");
					if (player != null) {
						player.sendMessage(ChatColor.GOLD+name+" has been given the award \""+award+"\".");
					} else {
						log(name+" has been given the award \""+award+"\".","info");
					}
				}
			} else {
				// No profile matches, so a row is inserted with the name and award, giving NULL
				// for profileid and ip.
				mysql.query("INSERT INTO profiles (profileid, username, ip, awards) VALUES (NULL, '"+escape(name)+"', NULL, '"+escape(award)+"');");
				if (player != null) {
					player.sendMessage(ChatColor.GOLD+name+" has been given the award \""+award+"\".");
				} else {
					log(name+" has been given the award \""+award+"\".","info");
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
	
}
