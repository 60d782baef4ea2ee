// The stand-in server's console: loads the plug-ins in plugins/ (and the jars or folders of classes
// given as arguments), enables them, then reads one line a step from standard input: the words
// below stand for what players do, any other line is a console command. "stop" or the end of the
// input disables the plug-ins and exits.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

public class Console {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		List<File> files = new ArrayList<>();
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		if (jars != null) {
			Arrays.sort(jars);
			files.addAll(Arrays.asList(jars));
		}
		for (String arg : args) {
			files.add(new File(arg));
		}
		server.getPluginManager().loadPlugins(files);
		server.getPluginManager().enablePlugins();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
			try {
				run(server, line.trim());
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				Server.print("Can't do that: " + e.getMessage());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.getPluginManager().disablePlugins();
	}

	private static void run(Server server, String line) {
		String[] w = line.split(" +");
		PluginManager pm = server.getPluginManager();
		World world = server.getWorld("world");
		switch (w[0]) {
		case "":
			break;
		case "join":
			pm.callEvent(new PlayerJoinEvent(server.join(w[1])));
			break;
		case "quit":
			server.quit(w[1]);
			break;
		case "op":
			server.setOp(w[1]);
			break;
		case "as":
			server.dispatchCommand(player(server, w[1]), line.substring(line.indexOf('/') + 1));
			break;
		case "sign": {
			Block block = block(world, w, 2);
			block.setType(w[5].equals("post") ? Material.SIGN_POST : Material.WALL_SIGN);
			if (!w[5].equals("post")) {
				block.setFacing(BlockFace.valueOf(w[5].toUpperCase()));
			}
			SignChangeEvent event = new SignChangeEvent(block, player(server, w[1]),
					new String[] { w.length > 6 ? w[6] : "", w.length > 7 ? w[7] : "", "", "" });
			pm.callEvent(event);
			Sign sign = (Sign) block.getState();
			for (int i = 0; i < 4; i++) {
				sign.setLine(i, event.getLine(i));
			}
			sign.update();
			break;
		}
		case "place":
			block(world, w, 1).setType(Material.valueOf(w[4].toUpperCase()));
			break;
		case "break": {
			BlockBreakEvent event = new BlockBreakEvent(block(world, w, 2), player(server, w[1]));
			pm.callEvent(event);
			if (!event.isCancelled()) {
				event.getBlock().setType(Material.AIR);
			}
			break;
		}
		case "block": {
			Block block = block(world, w, 1);
			BlockState state = block.getState();
			String text = block.getType().toString();
			for (int i = 0; state instanceof Sign && i < 4; i++) {
				text += " | " + ((Sign) state).getLine(i);
			}
			if (state instanceof Skull) {
				text += " owner " + (((Skull) state).getOwningPlayer() == null ? "none" : ((Skull) state).getOwningPlayer().getName());
			}
			Server.print(text);
			break;
		}
		case "put": {
			Material type = Material.valueOf(w[3].toUpperCase());
			player(server, w[1]).getOpenInventory().setItem(Integer.parseInt(w[2]),
					type == Material.AIR ? null : new ItemStack(type, w.length > 4 ? Integer.parseInt(w[4]) : 1, (short) 0));
			break;
		}
		case "close":
			player(server, w[1]).closeInventory();
			break;
		case "inv": {
			Player player = player(server, w[1]);
			Server.print(player.getName() + "'s inventory: " + slots(player.getInventory()));
			if (player.getOpenInventory() != player.getInventory()) {
				Server.print("open: " + player.getOpenInventory().getName() + " " + slots(player.getOpenInventory()));
			}
			break;
		}
		case "entities":
			for (Entity entity : world.getEntities()) {
				Server.print(entity.toString());
			}
			break;
		default:
			server.dispatchCommand(server.getConsoleSender(), line);
		}
	}

	private static Player player(Server server, String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online.");
		}
		return player;
	}

	private static Block block(World world, String[] w, int i) {
		return world.getBlockAt(Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}

	private static List<String> slots(Inventory inventory) {
		List<String> slots = new ArrayList<>();
		ItemStack[] contents = inventory.getContents();
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] != null) {
				slots.add(i + ": " + contents[i]);
			}
		}
		return slots;
	}
}
