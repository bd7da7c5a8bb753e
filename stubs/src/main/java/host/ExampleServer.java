// Example host: plays the server's part for McftProfiler, and no more. A server stand-in with one
// world; the permissions plug-in stand-ins named on the command line enabled first; the plug-in made
// from plugin.yml's main and enabled; then lines from standard input:
//   join <name> <ip> [node,node...]   a player joins from that address holding those nodes
//   quit <name>                       the player leaves
//   <name>: <command...>              that player types a command
//   <command...>                      the console types a command
package host;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.platymuus.bukkit.permissions.PermissionsPlugin;

import ru.tehkode.permissions.bukkit.PermissionsEx;

public class ExampleServer {
	private static Map<String, Map<String, String>> commands;

	public static JavaPlugin start(File dataFolder, String... permissionPlugins) throws Exception {
		Server server = new Server(new World("world"));
		Bukkit.setServer(server);
		for (String name : permissionPlugins) {
			enable(server, switch (name) {
				case "PermissionsEx" -> new PermissionsEx();
				case "Permissions" -> new com.nijikokun.bukkit.Permissions.Permissions();
				case "PermissionsBukkit" -> new PermissionsPlugin();
				case "bPermissions" -> new de.bananaco.permissions.Permissions();
				default -> throw new IllegalArgumentException("No stand-in for "+name);
			}, name, null);
		}
		Map<String, Object> yml = new Yaml().load(ExampleServer.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) yml.get("commands");
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		enable(server, plugin, (String) yml.get("name"), dataFolder);
		return plugin;
	}

	private static void enable(Server server, JavaPlugin plugin, String name, File dataFolder) {
		plugin.initialize(server, new PluginDescriptionFile(name), dataFolder);
		server.getPluginManager().enablePlugin(plugin);
	}

	public static Player join(Server server, String name, String ip, String... nodes) throws Exception {
		World world = server.getWorlds().get(0);
		Player player = new Player(name, new Location(world), new InetSocketAddress(InetAddress.getByName(ip), 25565), Arrays.asList(nodes));
		if (server.getPluginManager().getPlugin("PermissionsEx") != null) {
			for (String node : nodes) {
				PermissionsEx.getUser(name).addPermission(node, world.getName());
			}
		}
		server.players.put(name, player);
		server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		return player;
	}

	// Runs a typed command line; a false from the plug-in shows the command's usage.
	public static void command(JavaPlugin plugin, CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		if (!commands.containsKey(words[0])) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(commands.get(words[0]).get("usage"));
		}
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "%4$s: %5$s%n");
		JavaPlugin plugin = start(new File("plugins/McftProfiler"), args);
		Server server = plugin.getServer();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.trim().split("\\s+", 2);
			Player player = server.getPlayer(words[0].replace(":", ""));
			if (words[0].equals("join")) {
				String[] w = words[1].split("\\s+");
				join(server, w[0], w[1], w.length > 2 ? w[2].split(",") : new String[0]);
			} else if (words[0].equals("quit")) {
				server.players.remove(words[1]);
			} else if (words[0].endsWith(":") && player != null) {
				command(plugin, player, words[1]);
			} else if (!line.isBlank()) {
				command(plugin, System.out::println, line.trim());
			}
		}
	}
}
