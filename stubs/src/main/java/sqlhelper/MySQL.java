// Stand-in for the SQL helper library McftProfiler was written against: runs statements on MariaDB
// through Connector/J, opening the connection on first use.
package sqlhelper;

import java.net.MalformedURLException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class MySQL {
	private final String url;
	private final String user;
	private final String password;
	private Connection connection;

	public MySQL(String host, String port, String database, String user, String password) {
		this.url = "jdbc:mariadb://" + host + ":" + port + "/" + database;
		this.user = user;
		this.password = password;
	}

	private Connection open() throws SQLException {
		if (connection == null) {
			connection = DriverManager.getConnection(url, user, password);
		}
		return connection;
	}

	// The ResultSet of a SELECT, null for other statements; each on its own statement so that
	// earlier ResultSets stay readable.
	public ResultSet query(String sql) throws SQLException, MalformedURLException, InstantiationException, IllegalAccessException {
		Statement statement = open().createStatement();
		return statement.execute(sql) ? statement.getResultSet() : null;
	}

	public boolean checkTable(String table) throws SQLException, MalformedURLException, InstantiationException, IllegalAccessException {
		return open().getMetaData().getTables(connection.getCatalog(), null, table, null).next();
	}
}
