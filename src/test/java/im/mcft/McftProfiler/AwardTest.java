/*
 * Checks /award end to end against the test database. One test has a player give three awards, one
 * of them twice. The other has the console give one award with punctuation in the input.
 */
package im.mcft.McftProfiler;

import static host.ExampleServer.command;
import static host.ExampleServer.join;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AwardTest extends Harness {

	@BeforeEach
	void lay() throws Exception {
		// Enabling comes before the delete because onEnable creates the profiles table if it is
		// absent.
		start();
		sql("DELETE FROM profiles");
	}

	@Test
	void awardsAreAppendedOnceAndConfirmedToThePlayer() throws Exception {
		// Alice holds only the award node, which is all the command gate asks for.
		Player alice = join(plugin.getServer(), "alice", "10.0.0.1", "mcftprofiler.award");
		command(plugin, alice, "award bob Builder");
		command(plugin, alice, "award bob Helper of the Month");
		// This repeats "Builder". The expected row lists it once, and only two confirmations are
		// expected, so the repeat is dropped silently.
		command(plugin, alice, "award bob Builder");
		assertEquals("bob | Builder, Helper of the Month\n", rows("SELECT username, awards FROM profiles"));
		assertEquals(List.of("\u00A76bob has been given the award \"Builder\".",
				"\u00A76bob has been given the award \"Helper of the Month\"."), alice.messages);
	}

	@Test
	void theConsolesAwardIsConfirmedInTheLog() throws Exception {
		// The quote and exclamation mark are expected to vanish from both the name and the award.
		// For the console, the confirmation is expected in the log at INFO rather than in a
		// message.
		command(plugin, consoleSender, "award b'ob Builder!");
		assertEquals("bob | Builder\n", rows("SELECT username, awards FROM profiles"));
		assertTrue(logs.contains("INFO [McftProfiler] bob has been given the award \"Builder\"."), logs.toString());
	}
}
