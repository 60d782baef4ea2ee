// Stand-in for Bukkit 1.12's org.bukkit.Color: the named colours the plug-in picks from.
package org.bukkit;

public final class Color {

	public static final Color AQUA = new Color(0x00FFFF), BLUE = new Color(0x0000FF), FUCHSIA = new Color(0xFF00FF),
			GREEN = new Color(0x008000), LIME = new Color(0x00FF00), MAROON = new Color(0x800000),
			NAVY = new Color(0x000080), OLIVE = new Color(0x808000), ORANGE = new Color(0xFFA500),
			PURPLE = new Color(0x800080), RED = new Color(0xFF0000), TEAL = new Color(0x008080),
			YELLOW = new Color(0xFFFF00);

	private final int rgb;

	private Color(int rgb) {
		this.rgb = rgb;
	}

	@Override
	public String toString() {
		// Prints #RRGGBB; Bukkit's Color prints another form.
		return String.format("#%06X", rgb);
	}
}
