/*
 * Gives each test class a shared way to enable the plug-in and inspect its effects. Log records
 * and console messages collect in static lists that start clears. The database connection is
 * opened once and reused. start must run before plugin is read, because start is what sets it.
 */
package im.mcft.McftProfiler;

import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.command.CommandSender;
import org.junit.jupiter.api.io.TempDir;

import host.ExampleServer;

// Starts McftProfiler on the stand-in server as the example host does; keeps what it logs and
// reads the test database over a connection of its own.
abstract class Harness {
	/**
	 * This list is static and is filled by the handler registered below for the whole run. Only
	 * start empties it.
	 */
	static final List<String> logs = new ArrayList<String>();
	static final List<String> console = new ArrayList<String>();
	/**
	 * The console sender is a lambda that appends each message it is sent to console.
	 */
	static final CommandSender consoleSender = console::add;
	static McftProfiler plugin;
	private static Connection db;

	/**
	 * JUnit gives each test a fresh folder. Without a settings.properties written before start,
	 * Settings.load writes one holding the defaults.
	 */
	@TempDir
	Path folder;

	static {
		// The handler is added once, when the class loads. Each record is stored as its level then
		// its message, for example "INFO [McftProfiler] Hooked into bPermissions.".
		McftProfiler.logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				logs.add(record.getLevel()+" "+record.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		});
	}

	/**
	 * The names pick which permission plug-ins the example host enables before McftProfiler, for
	 * example "PermissionsEx". Passing none leaves McftProfiler with SuperPerms.
	 */
	void start(String... permissionPlugins) throws Exception {
		logs.clear();
		console.clear();
		plugin = (McftProfiler) ExampleServer.start(folder.toFile(), permissionPlugins);
	}

	static Connection db() throws SQLException {
		if (db == null) {
			// The URL and login match the defaults Settings writes, so the tests and the plug-in
			// see the same database.
			db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/test", "root", "");
		}
		return db;
	}

	static void sql(String sql, Object... values) throws SQLException {
		PreparedStatement statement = db().prepareStatement(sql);
		for (int i = 0; i < values.length; i++) {
			// JDBC parameters are 1-based, so values[0] fills the first question mark.
			statement.setObject(i+1, values[i]);
		}
		statement.execute();
	}

	// The rows of a SELECT, a line each, columns split by " | "
	static String rows(String select) throws SQLException {
		ResultSet result = db().createStatement().executeQuery(select);
		StringBuilder rows = new StringBuilder();
		while (result.next()) {
			for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
				// getString gives null for a NULL column, which appears as the text "null", as
				// JoinTest expects.
				rows.append(i > 1 ? " | " : "").append(result.getString(i));
			}
			rows.append("\n");
		}
		return rows.toString();
	}
}
