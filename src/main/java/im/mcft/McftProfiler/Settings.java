/*
 * Builds the settings map from the defaults and settings.properties. McftProfiler reads the map at
 * enable for the database settings and on every join for iptracking.
 */
package im.mcft.McftProfiler;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class Settings {
	
	public static Map<String, String> settings = new HashMap<String, String>();
	
	// Reads settings.properties in the data folder, writing it with the defaults when missing
	public static void load(File folder) {
		// The defaults go in before the file is read, so a key absent from the file keeps its
		// default. A file holding only "iptracking=off" still yields host=localhost and port=3306.
		Properties props = new Properties();
		props.setProperty("host", "localhost");
		props.setProperty("port", "3306");
		props.setProperty("database", "test");
		props.setProperty("user", "root");
		props.setProperty("password", "");
		props.setProperty("iptracking", "on");
		File file = new File(folder, "settings.properties");
		try {
			if (file.exists()) {
				FileReader in = new FileReader(file);
				props.load(in);
				in.close();
			} else {
				folder.mkdirs();
				FileWriter out = new FileWriter(file);
				props.store(out, "McftProfiler settings");
				out.close();
			}
		} catch (IOException e) {
			McftProfiler.log("IO exception when loading settings: "+e.getMessage(),"severe");
		}
		// This copy runs after the try, so an IO failure still leaves the defaults in the map. The
		// map is never cleared: a second load overwrites matching keys and keeps any others.
		for (String key : props.stringPropertyNames()) {
			settings.put(key, props.getProperty(key));
		}
	}
	
}
