// Stand-in for Bukkit 1.12's org.bukkit.plugin.java.JavaPlugin: a plug-in's main class, its data
// folder plugins/<name>/ and its config.yml there.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;

public abstract class JavaPlugin implements Plugin, CommandExecutor {

	private PluginDescriptionFile description;
	private File file;
	private FileConfiguration config;
	private boolean enabled;

	public final void init(PluginDescriptionFile description, File file) {
		this.description = description;
		this.file = file;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	//A plug-in's own commands come here until another executor is set
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	/**
	 * Returns any plug-in's command of that name; Bukkit returns null unless this plug-in owns it.
	 */
	public PluginCommand getCommand(String name) {
		return getServer().getPluginManager().getCommand(name.toLowerCase());
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			// Bukkit also applies the jar's config.yml as defaults; here only the data folder's
			// file counts.
			config = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "config.yml"));
		}
		return config;
	}

	//Copies config.yml from the plug-in's jar into its data folder, unless one is there
	public void saveDefaultConfig() {
		File target = new File(getDataFolder(), "config.yml");
		try {
			if (!target.exists()) {
				getDataFolder().mkdirs();
				Files.copy(PluginManager.getResource(file, "config.yml"), target.toPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
