// Stand-in for Bukkit 1.12's org.bukkit.plugin.Plugin: a loaded plug-in.
package org.bukkit.plugin;

public interface Plugin {
}
