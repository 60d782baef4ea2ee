// Stand-in for Bukkit 1.12's org.bukkit.configuration.ConfigurationSection: values under dotted
// paths, with nested sections; setting null removes.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.inventory.ItemStack;

public class ConfigurationSection {

	protected final Map<String, Object> map = new LinkedHashMap<>();

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			return map.get(path);
		}
		Object child = map.get(path.substring(0, dot));
		return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
	}

	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			if (value == null) {
				map.remove(path);
			} else {
				map.put(path, value);
			}
			return;
		}
		String key = path.substring(0, dot);
		if (!(map.get(key) instanceof ConfigurationSection)) {
			if (value == null) {
				return;
			}
			map.put(key, new ConfigurationSection());
		}
		((ConfigurationSection) map.get(key)).set(path.substring(dot + 1), value);
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (getList(path) != null) {
			for (Object o : getList(path)) {
				// Every element, null too, becomes text; Bukkit keeps only strings and primitive
				// wrappers.
				list.add(String.valueOf(o));
			}
		}
		return list;
	}

	//What SnakeYAML reads becomes sections, lists and ItemStacks, and toYaml turns them back
	protected void read(Map<?, ?> yaml) {
		for (Map.Entry<?, ?> e : yaml.entrySet()) {
			map.put(String.valueOf(e.getKey()), fromYaml(e.getValue()));
		}
	}

	protected static Object toYaml(Object value) {
		if (value instanceof ConfigurationSection) {
			Map<String, Object> out = new LinkedHashMap<>();
			for (Map.Entry<String, Object> e : ((ConfigurationSection) value).map.entrySet()) {
				out.put(e.getKey(), toYaml(e.getValue()));
			}
			return out;
		}
		if (value instanceof List) {
			List<Object> out = new ArrayList<>();
			for (Object o : (List<?>) value) {
				out.add(toYaml(o));
			}
			return out;
		}
		return value instanceof ItemStack ? ((ItemStack) value).serialize() : value;
	}

	protected static Object fromYaml(Object value) {
		if (value instanceof Map && ((Map<?, ?>) value).containsKey("==")) {
			// Any map with "==" becomes an ItemStack; Bukkit looks up the class the key names.
			return ItemStack.deserialize((Map<?, ?>) value);
		}
		if (value instanceof Map) {
			ConfigurationSection section = new ConfigurationSection();
			section.read((Map<?, ?>) value);
			return section;
		}
		if (value instanceof List) {
			ArrayList<Object> out = new ArrayList<>();
			for (Object o : (List<?>) value) {
				out.add(fromYaml(o));
			}
			return out;
		}
		return value;
	}
}
