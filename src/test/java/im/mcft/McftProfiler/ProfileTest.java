/*
 * Checks what /profile shows and to whom. The fixture enables the plug-in, empties both tables,
 * rebuilds jail_prisoners with a jailed bob and carl, and gives bob the award Builder. The tests
 * then vary the sender's nodes, whether bob is online, the tracking setting, whether the jail
 * table exists, and the PermissionsEx group prefixes.
 */
package im.mcft.McftProfiler;

import static host.ExampleServer.command;
import static host.ExampleServer.join;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ru.tehkode.permissions.bukkit.PermissionsEx;

class ProfileTest extends Harness {

	/**
	 * The section-sign codes match the ChatColor values: e for yellow, f for white and 7 for gray.
	 */
	static final String AWARDS = "\u00A7e* \u00A7fAwards: \u00A77Builder";
	/**
	 * RemainTime 65 is expected to read "1h 5m", that is, 65 minutes. The jailer's name follows
	 * "By: ".
	 */
	static final String JAILED = "\u00A74- \u00A7fJailed: \u00A79Free in 1h 5m\u00A7f By: ";

	@BeforeEach
	void lay() throws Exception {
		start();
		sql("DELETE FROM profiles");
		sql("DELETE FROM iplog");
		// The table is dropped and rebuilt each time because one test drops it.
		sql("DROP TABLE IF EXISTS jail_prisoners");
		sql("CREATE TABLE jail_prisoners (PlayerName VARCHAR(32), RemainTime INT, Jailer VARCHAR(32))");
		// Carl has a RemainTime of 0, which the console test expects to show as "Permanently
		// jailed.".
		sql("INSERT INTO jail_prisoners VALUES (?, ?, ?), (?, ?, ?)", "bob", 65, "judge", "carl", 0, "judge");
		sql("INSERT INTO profiles (username, awards) VALUES (?, ?)", "bob", "Builder");
	}

	@Test
	void aPlayerSeesWhatTheNodesAllow() throws Exception {
		// Bob joins first so his address is logged. With tracking on, that address is what the IP
		// line shows.
		join(plugin.getServer(), "bob", "10.0.0.7");
		Player alice = join(plugin.getServer(), "alice", "10.0.0.1", "mcftprofiler.profile", "mcftprofiler.ip");
		Player dave = join(plugin.getServer(), "dave", "10.0.0.2", "mcftprofiler.profile");
		Player eve = join(plugin.getServer(), "eve", "10.0.0.3");
		for (Player player : List.of(alice, dave, eve)) {
			command(plugin, player, "profile bob");
		}
		// Alice, with both nodes, sees IP, awards and jail. Dave lacks "mcftprofiler.ip" and sees
		// no IP line. Eve lacks the profile node and gets only the refusal.
		assertEquals(List.of("\u00A7e* \u00A7fIP: \u00A7710.0.0.7", AWARDS, JAILED+"judge"), alice.messages);
		assertEquals(List.of(AWARDS, JAILED+"judge"), dave.messages);
		assertEquals(List.of("\u00A7cYou do not have permission to use /profile."), eve.messages);
	}

	@Test
	void theConsoleSeesLoggedAndUnknownAddressesAndPermanentJail() throws Exception {
		join(plugin.getServer(), "carlos", "10.0.0.8");
		join(plugin.getServer(), "bob", "10.0.0.7");
		// Removing bob from the player map takes him offline. The expected IP line still shows
		// 10.0.0.7.
		plugin.getServer().players.remove("bob");
		command(plugin, consoleSender, "profile bob");
		// Carl has no logged address and no profile row, so only "Unknown" and the permanent jail
		// line are expected.
		command(plugin, consoleSender, "profile carl");
		// With no name the command returns false, so the console gets the usage line.
		command(plugin, consoleSender, "profile");
		assertEquals(List.of("INFO [McftProfiler] * IP: 10.0.0.7", "INFO [McftProfiler] * Awards: Builder",
				"INFO [McftProfiler] - Jailed: Free in 1h 5m By: judge", "INFO [McftProfiler] * IP: Unknown",
				"INFO [McftProfiler] - Jail: Permanently jailed."), logs);
		assertEquals(List.of("/profile <name>"), console);
	}

	@Test
	void noAddressWhenIpTrackingIsOffAndNoJailLineWithoutTheJailTable() throws Exception {
		Files.writeString(folder.resolve("settings.properties"), "iptracking=off\n");
		// This second start reads the new file. Bob never joined, and the IP line is expected to
		// read "Offline".
		start();
		sql("DROP TABLE jail_prisoners");
		command(plugin, consoleSender, "profile bob");
		assertEquals(List.of("INFO [McftProfiler] * IP: Offline", "INFO [McftProfiler] * Awards: Builder"), logs);
	}

	@Test
	void permissionsExShowsTheJailersGroupPrefix() throws Exception {
		// Starting again with PermissionsEx replaces the plug-in the fixture enabled. The prefix
		// "&c[Mod] " is expected to arrive turned into a section-sign colour before the jailer's
		// name.
		start("PermissionsEx");
		PermissionsEx.getUser("judge").addGroup("mods");
		PermissionsEx.getPermissionManager().getGroup("mods").setPrefix("&c[Mod] ");
		Player alice = join(plugin.getServer(), "alice", "10.0.0.1", "mcftprofiler.profile");
		command(plugin, alice, "profile bob");
		assertTrue(alice.messages.contains(JAILED+"\u00A7c[Mod] judge"), alice.messages.toString());
	}
}
