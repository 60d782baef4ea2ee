/*
 * Plugin entry point. On enable it logs a banner, checks a remote endpoint for a newer release,
 * then checks the server version and that Votifier is installed; only when both checks pass are
 * the files loaded and the listener and commands registered. Besides config.yml it owns two YAML
 * stores, votes.yml and data.yml. They are held in public fields and read and written through the
 * getters and the save and reload methods that other classes call. All console output goes through
 * print.
 */
package me.altelin.customv;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	/**
	 * Fetched while the plugin object is being constructed, then used for the Votifier lookup and
	 * for registering the listener.
	 */
	PluginManager pm = getServer().getPluginManager();
	/**
	 * Assigned only in registerFiles; a store stays null if its file can't be created, and the
	 * getters then report the missing file.
	 */
	public FileConfiguration votes, data;
	public final String prefix = "[CustomVoting] ";
	/**
	 * Yellow prefix for warnings and errors; the reset code leaves the message that follows in the
	 * default colour.
	 */
	public final String error = ChatColor.YELLOW + prefix + ChatColor.RESET;

	public void onEnable() {
		print(prefix + ">----------------------------------------------------");
		print(prefix + "                     By example_dev");
		print(prefix + "");
		checkUpdates();
		// checkUpdates runs no matter what, while the && means checkVotifier is only called once
		// the version check has passed.
		if (checkVersion() && checkVotifier()) {
			registerFiles();
			registerEventManager();
			registerCommands();
			print(ChatColor.GREEN + prefix + ChatColor.GREEN + "V" + getDescription().getVersion() + " has been enabled!");
			print(prefix + "");
			print(prefix + ">----------------------------------------------------");
		} else {
			print(error + ChatColor.YELLOW + "V" + getDescription().getVersion() + " has been disabled!");
			print(prefix + "");
			print(prefix + ">----------------------------------------------------");
		}
	}

	/**
	 * Maps the detected version to three outcomes: unsupported versions disable the plugin and
	 * return false, 1.12 logs a note, and 1.8 to 1.11 get a warning but are still allowed to run.
	 */
	private boolean checkVersion() {
		String version = getVersion();
		String latest = "1.12";
		if (version.equals("outdated")) {
			print(error + "This server is running an unsupported version of Minecraft. Disabling...");
			print(prefix + "");
			setEnabled(false);
			return false;
		} else if (version.equals(latest)) {
			print(prefix + "This server is running the latest version of Minecraft.");
			print(prefix + "");
		} else {
			print(error
					+ "This server is running an older version of Minecraft and may encounter issues while running this plugin.");
			print(error + "Please contact example_dev if you are experiencing any problems:");
			print(error + "https://example-dev.example/");
			print(prefix + "");
		}
		return true;
	}

	/**
	 * Finds the Minecraft version by substring matching on the server's version string, and the
	 * first match wins; a string containing 1.11.2 yields 1.11. Anything below 1.8 falls through
	 * to outdated.
	 */
	public String getVersion() {
		String bukkitVersion = Bukkit.getVersion();
		if (bukkitVersion.contains("1.12")) {
			return "1.12";
		} else if (bukkitVersion.contains("1.11")) {
			return "1.11";
		} else if (bukkitVersion.contains("1.10")) {
			return "1.10";
		} else if (bukkitVersion.contains("1.9")) {
			return "1.9";
		} else if (bukkitVersion.contains("1.8")) {
			return "1.8";
		} else {
			return "outdated";
		}
	}

	/**
	 * Vote events arrive through Votifier, so without it the plugin disables itself and startup
	 * stops before any files or listeners are set up.
	 */
	private boolean checkVotifier() {
		Plugin votifier = pm.getPlugin("Votifier");
		if (votifier != null) {
			print(prefix + "Depency 'Votifier' found.");
			print(prefix + "");
			return true;
		} else {
			print(error + "Depency 'Votifier' not found. Disabling...");
			print(prefix + "");
			this.setEnabled(false);
			return false;
		}
	}

	/**
	 * Takes the first line the update endpoint returns as the newest version and compares it
	 * exactly with the version in plugin.yml, so any difference is reported as an update. An empty
	 * response gets its own message, and any network or read failure is caught and only logged, so
	 * startup carries on offline.
	 */
	private void checkUpdates() {
		try {
			String charset = StandardCharsets.UTF_8.name();
			URL url = new URL("https://api.spigotmc.org/legacy/update.php?resource=28103");
			URLConnection connection = url.openConnection();
			connection.setRequestProperty("Accept-Charset", charset);
			String version;
			// try-with-resources closes the stream once the single line has been read.
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
				version = in.readLine();
			}
			String cversion = getDescription().getVersion();
			if (version != null) {
				if (version.equals(cversion)) {
					print(prefix + "You are running the latest version.");
					print(prefix + "");
				} else {
					print(error + "A new update is available. Download version " + version + " here:");
					print(error + "https://www.spigotmc.org/resources/customvoting-100-customizable-for-your-server.28103/");
					print(prefix + "");
				}
			} else {
				print(error + "Couldn't check for updates. Please contact example_dev here:");
				print(error + "https://example-dev.example/");
				print(prefix + "");
			}
		} catch (Exception e) {
			print(error + "Couldn't check for updates. No connection?");
			print(prefix + "");
		}
	}

	private void registerCommands() {
		// Each of the five commands is bound to its own Commands and API instance, all built on
		// this plugin.
		getCommand("vote").setExecutor(new Commands(this, new API(this)));
		getCommand("votes").setExecutor(new Commands(this, new API(this)));
		getCommand("fakevote").setExecutor(new Commands(this, new API(this)));
		getCommand("votetop").setExecutor(new Commands(this, new API(this)));
		getCommand("votesettings").setExecutor(new Commands(this, new API(this)));
	}

	private void registerEventManager() {
		pm.registerEvents(new EventManager(this, new API(this)), this);
	}

	/**
	 * Loads or creates config.yml, votes.yml and data.yml in the plugin's data folder. A missing
	 * config.yml is copied from the defaults in the jar, and the other two files are created
	 * empty. Only a newly created data.yml is seeded through setDefaultData, which is called after
	 * data has been assigned.
	 */
	private void registerFiles() {
		File config = new File(getDataFolder(), "config.yml");
		if (!config.exists()) {
			print(prefix + "File config.yml not found. Creating...");
			this.saveDefaultConfig();
			print(prefix + "File config.yml created.");
		} else {
			try {
				getConfig().load(config);
				print(prefix + "File config.yml found.");
			} catch (Exception e) {
				print(error + "Couldn't find config.yml");
				e.printStackTrace();
			}
		}
		File votef = new File(getDataFolder(), "votes.yml");
		if (!votef.exists()) {
			print(prefix + "File votes.yml not found. Creating...");
			try {
				votef.createNewFile();
				votes = YamlConfiguration.loadConfiguration(votef);
				print(prefix + "File votes.yml created.");
			} catch (Exception e) {
				print(error + "Couldn't create votes.yml.");
				e.printStackTrace();
			}
		} else {
			votes = YamlConfiguration.loadConfiguration(votef);
			print(prefix + "File votes.yml found.");
		}
		File dataf = new File(getDataFolder(), "data.yml");
		if (!dataf.exists()) {
			print(prefix + "File data.yml not found. Creating...");
			try {
				dataf.createNewFile();
				data = YamlConfiguration.loadConfiguration(dataf);
				print(prefix + "File data.yml created.");
				new API(this).setDefaultData();
			} catch (Exception e) {
				print(error + "Couldn't create data.yml.");
				e.printStackTrace();
			}
		} else {
			data = YamlConfiguration.loadConfiguration(dataf);
			print(prefix + "File data.yml found.");
		}
		print(prefix + "");
	}

	/**
	 * Logs and returns null when registerFiles never set the store; saveData then fails inside its
	 * own try block and logs a save error.
	 */
	public FileConfiguration getData() {
		if (data != null) {
			return data;
		} else {
			print(error + "Couldn't find data.yml.");
			return null;
		}
	}

	public void saveData() {
		File dataf = new File(getDataFolder(), "data.yml");
		try {
			getData().save(dataf);
			debug("data.yml saved");
		} catch (Exception e) {
			print(error + "Couldn't save data.yml.");
			e.printStackTrace();
		}
	}

	/**
	 * Saves before loading, so in-memory changes are written out first and not replaced by older
	 * file contents.
	 */
	public void reloadData() {
		try {
			File dataf = new File(getDataFolder(), "data.yml");
			saveData();
			getData().load(dataf);
			debug("data.yml reloaded");
		} catch (Exception e) {
			print(error + "Couldn't load data.yml.");
			e.printStackTrace();
		}
	}

	public FileConfiguration getVotes() {
		if (votes != null) {
			return votes;
		} else {
			print(error + "Couldn't find votes.yml.");
			return null;
		}
	}

	public void saveVotes() {
		File votef = new File(getDataFolder(), "votes.yml");
		try {
			getVotes().save(votef);
			debug("votes.yml saved");
		} catch (Exception e) {
			print(error + "Couldn't save votes.yml.");
			e.printStackTrace();
		}
	}

	/**
	 * Same save-then-load order as reloadData, for votes.yml.
	 */
	public void reloadVotes() {
		try {
			File votef = new File(getDataFolder(), "votes.yml");
			saveVotes();
			getVotes().load(votef);
			debug("votes.yml reloaded");
		} catch (Exception e) {
			print(error + "Couldn't load votes.yml.");
			e.printStackTrace();
		}
	}

	public void print(String string) {
		getServer().getConsoleSender().sendMessage(string);
	}

	/**
	 * Debug lines are printed with the prefix and "> " only when config.yml sets debug to true; a
	 * missing key reads as false, so nothing is printed.
	 */
	public void debug(String msg) {
		if (getConfig().getBoolean("debug")) {
			print(prefix + "> " + msg);
		}
	}
}
