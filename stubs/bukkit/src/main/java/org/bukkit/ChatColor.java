// Stand-in for Bukkit 1.12's org.bukkit.ChatColor: the colour and format codes the plug-in uses.
package org.bukkit;

public enum ChatColor {
	BLACK('0'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		// Keeps the code letter's case; Bukkit lowercases it.
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?i)([0-9a-fk-or])", "\u00A7$1");
	}

	public static String stripColor(String text) {
		return text.replaceAll("(?i)\u00A7[0-9a-fk-or]", "");
	}
}
