// Stand-in for Bukkit 1.12's org.bukkit.plugin.PluginManager: loads the plug-ins through one class
// loader, enables each after those named in its softdepend, and keeps their commands, permission
// defaults and event handlers.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, Object> permissionDefaults = new HashMap<>();
	private final List<SimpleEntry<Method, Listener>> handlers = new ArrayList<>();

	//A plug-in's resource, from its jar or its folder of classes
	public static InputStream getResource(File file, String name) throws Exception {
		return new URLClassLoader(new URL[] { file.toURI().toURL() }, null).getResourceAsStream(name);
	}

	public void loadPlugins(List<File> files) throws Exception {
		URL[] urls = new URL[files.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = files.get(i).toURI().toURL();
		}
		// One loader serves every plug-in, where Bukkit gives each plug-in its own class loader.
		ClassLoader loader = new URLClassLoader(urls, getClass().getClassLoader());
		for (File file : files) {
			PluginDescriptionFile description = new PluginDescriptionFile(getResource(file, "plugin.yml"));
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).newInstance();
			plugin.init(description, file);
			plugins.put(description.getName(), plugin);
			for (Map.Entry<String, Map<String, Object>> c : description.getCommands().entrySet()) {
				// Aliases are not registered, unlike in Bukkit.
				commands.put(c.getKey().toLowerCase(), new PluginCommand(c.getKey(), (String) c.getValue().get("usage"), plugin));
			}
			for (Map.Entry<String, Map<String, Object>> p : description.getPermissions().entrySet()) {
				permissionDefaults.put(p.getKey(), p.getValue().get("default"));
			}
		}
	}

	public void enablePlugins() {
		Set<JavaPlugin> started = new HashSet<>();
		for (JavaPlugin plugin : plugins.values()) {
			enable(plugin, started);
		}
	}

	private void enable(JavaPlugin plugin, Set<JavaPlugin> started) {
		if (started.add(plugin)) {
			for (String name : plugin.getDescription().getSoftDepend()) {
				if (plugins.containsKey(name)) {
					enable(plugins.get(name), started);
				}
			}
			plugin.setEnabled(true);
		}
	}

	public void disablePlugins() {
		for (JavaPlugin plugin : plugins.values()) {
			plugin.setEnabled(false);
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public PluginCommand getCommand(String name) {
		return commands.get(name);
	}

	public Object getPermissionDefault(String node) {
		return permissionDefaults.get(node);
	}

	/**
	 * The plugin argument is ignored, so handlers stay after disablePlugins; Bukkit drops a
	 * plug-in's listeners when it disables that plug-in.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		// Only public methods count; Bukkit also takes the listener class's own non-public
		// handlers.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.add(new SimpleEntry<>(method, listener));
			}
		}
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values()) {
			for (SimpleEntry<Method, Listener> handler : handlers) {
				Method method = handler.getKey();
				if (method.getAnnotation(EventHandler.class).priority() == priority && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(handler.getValue(), event);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
