/*
 * Checks the first enable from a clean state, and what happens when the database is down.
 */
package im.mcft.McftProfiler;

import static host.ExampleServer.command;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartTest extends Harness {

	@Test
	void enablingWritesSettingsCreatesTablesAndPicksTheServersPermissions() throws Exception {
		// Both tables are dropped so that the enable below has to create them.
		sql("DROP TABLE IF EXISTS profiles, iplog");
		start();
		String settings = Files.readString(folder.resolve("settings.properties"));
		assertTrue(settings.contains("host=localhost") && settings.contains("iptracking=on"), settings);
		// An empty result shows both tables exist, since a missing table would make the query
		// throw, and that both are empty.
		assertEquals("", rows("SELECT * FROM profiles")+rows("SELECT * FROM iplog"));
		assertEquals("SuperPerms", McftProfiler.handler);
	}

	@Test
	void aDatabaseThatIsDownIsLoggedAtSevere() throws Exception {
		// Port 1 makes the connection fail. Two severe SQL lines are expected: one from the table
		// checks at enable and one from the award command.
		Files.writeString(folder.resolve("settings.properties"), "port=1\n");
		start();
		command(plugin, consoleSender, "award bob Builder");
		assertEquals(2, logs.stream().filter(l -> l.startsWith("SEVERE [McftProfiler] SQL exception")).count(), logs.toString());
	}
}
