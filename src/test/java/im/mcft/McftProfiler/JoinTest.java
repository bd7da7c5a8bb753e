/*
 * Joins players from chosen addresses and compares the iplog rows that result. A second test
 * checks that nothing is logged once the settings file turns tracking off.
 */
package im.mcft.McftProfiler;

import static host.ExampleServer.join;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class JoinTest extends Harness {

	@Test
	void joinsAreLoggedByAddress() throws Exception {
		start();
		// The delete runs after start, since start may create the table.
		sql("DELETE FROM iplog");
		Server server = plugin.getServer();
		join(server, "alice", "10.0.0.1");
		join(server, "bob", "10.0.0.1");
		join(server, "bob", "10.0.0.1");
		join(server, "bob", "10.0.0.2");
		join(server, "bob", "10.0.0.2");
		join(server, "bo", "10.0.0.3");
		join(server, "carl", "127.0.0.1");
		assertEquals("10.0.0.1 | alice,bob | 10.0.0.2\n10.0.0.2 | bob | 10.0.0.1\n10.0.0.3 | bo | null\n",
				rows("SELECT ip, users, ips FROM iplog ORDER BY ipid"));
	}

	@Test
	void nothingIsLoggedWhenIpTrackingIsOff() throws Exception {
		// The file is written before start, so Settings.load reads it. Every key the file lacks
		// keeps its default.
		Files.writeString(folder.resolve("settings.properties"), "iptracking=off\n");
		start();
		sql("DELETE FROM iplog");
		join(plugin.getServer(), "alice", "10.0.0.1");
		assertEquals("", rows("SELECT * FROM iplog"));
	}
}
