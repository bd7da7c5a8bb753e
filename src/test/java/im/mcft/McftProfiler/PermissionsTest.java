/*
 * Checks which permissions back end McftProfiler picks and how each one behaves. Each of the three
 * plug-ins is hooked by name, and unhooks only when that plug-in itself is disabled. PermissionsEx
 * answers per world, and without any plug-in, SuperPerms refuses a player who is not online.
 */
package im.mcft.McftProfiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import ru.tehkode.permissions.bukkit.PermissionsEx;

class PermissionsTest extends Harness {

	@ParameterizedTest
	@ValueSource(strings = { "PermissionsEx", "PermissionsBukkit", "bPermissions" })
	void eachBackendHooksIntoItsOwnPlugin(String name) throws Exception {
		// The named plug-in is enabled before McftProfiler, so onEnable finds it.
		start(name);
		assertEquals(name, McftProfiler.handler);
		assertTrue(McftProfiler.p.enabled());
		assertTrue(logs.contains("INFO [McftProfiler] Hooked into "+name+"."), logs.toString());
		PluginManager pm = plugin.getServer().getPluginManager();
		// Disabling McftProfiler itself is expected to leave the back end enabled. Only disabling
		// the permissions plug-in unhooks it.
		pm.disablePlugin(plugin);
		assertTrue(McftProfiler.p.enabled());
		pm.disablePlugin(pm.getPlugin(name));
		assertFalse(McftProfiler.p.enabled());
		assertTrue(logs.contains("INFO [McftProfiler] Unhooked from "+name+"."), logs.toString());
	}

	@Test
	void permissionsExAnswersPerWorld() throws Exception {
		start("PermissionsEx");
		// The node is granted in the "nether" world only, so asking for "world" is expected to
		// fail.
		PermissionsEx.getUser("carol").addPermission("mcftprofiler.award", "nether");
		assertTrue(McftProfiler.p.has("nether", "carol", "mcftprofiler.award"));
		assertFalse(McftProfiler.p.has("world", "carol", "mcftprofiler.award"));
	}

	@Test
	void theServersPermissionsRefuseAPlayerWhoIsNotOnline() throws Exception {
		start();
		// With no plug-in named, the back end is SuperPerms, and carol never joined, so she is not
		// online.
		assertFalse(McftProfiler.p.has("world", "carol", "mcftprofiler.award"));
	}
}
