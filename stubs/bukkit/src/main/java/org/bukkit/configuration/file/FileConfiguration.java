// Stand-in for Bukkit 1.12's org.bukkit.configuration.file.FileConfiguration: a configuration saved
// to and loaded from a YAML file. An ItemStack is saved as a map tagged "==: ItemStack".
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public abstract class FileConfiguration extends ConfigurationSection {

	/**
	 * Bukkit first creates missing parent folders before saving; this stub does not.
	 */
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
			new Yaml(options).dump(toYaml(this), out);
		}
	}

	public void load(File file) throws IOException {
		map.clear();
		try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
			Object root = new Yaml().load(in);
			// A top level that is not a map loads as an empty configuration here, where Bukkit
			// throws.
			if (root instanceof Map) {
				read((Map<?, ?>) root);
			}
		}
	}
}
