/*
 * Turns server events into the voting features. An incoming vote is forwarded through the API when
 * the voter is known. A joining player is either given a starting count or paid out for votes
 * queued while offline. Closing the rewards editor stores its items as the default rewards, and
 * signs claimed for the top three slots are registered, drawn and unregistered. State lives in the
 * plugin's two YAML stores: votes.yml keyed by player UUID, and data.yml holding rewards and the
 * sign and leaderboard data under stats. Changes to these stores are saved right after they are
 * made.
 */
package me.altelin.customv;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class EventManager implements Listener {

	/**
	 * Gives access to the votes.yml and data.yml stores, config.yml and console logging.
	 */
	private Main plugin;
	/**
	 * Used for UUID lookup, vote forwarding, rewards, fireworks, skulls and looking up registered
	 * signs.
	 */
	private API api;

	public EventManager(Main plugin, API api) {
		this.plugin = plugin;
		this.api = api;
	}

	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.NORMAL)
	public void onVotifierEvent(VotifierEvent event) {
		Vote vote = event.getVote();
		String name = vote.getUsername();
		// The vote carries only a username, so it is resolved to a UUID before checking whether
		// the player is known; votes from unknown players are only logged at debug level.
		UUID uuid = api.getUUID(name);
		if (api.exists(uuid)) {
			api.forwardVote(vote);
		} else {
			plugin.debug("unknown vote received (" + name + "/" + uuid.toString() + ")");
		}
	}

	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		String uuid = player.getUniqueId().toString();
		// On a first join there is no section for the UUID yet, so it is created with a count of 0
		// under <uuid>.votes; later joins take the else branch and rely on that section existing.
		if (!plugin.getVotes().contains(uuid)) {
			plugin.getVotes().set(uuid + ".votes", 0);
			plugin.saveVotes();
		} else {
			// Each service name in the queue stands for one vote received while the player was
			// offline, and each entry gives one firework, one reward and one thank-you message. A
			// queue holding two services therefore pays out twice.
			if (plugin.getVotes().getConfigurationSection(uuid).contains("queue")) {
				for (String service : plugin.getVotes().getConfigurationSection(uuid)
						.getStringList("queue")) {
					api.launchFirework(player);
					api.reward(player);
					player.sendMessage(
							ChatColor.GRAY + "Thank you for voting at " + ChatColor.LIGHT_PURPLE + service
									+ ChatColor.GRAY + "!");
				}
				// Clearing the queue after paying out keeps the same votes from being rewarded
				// again on the next join.
				plugin.getVotes().set(uuid + ".queue", null);
				plugin.saveVotes();
			}
		}
	}

	@EventHandler
	public void onInventoryClose(InventoryCloseEvent event) {
		Inventory inv = event.getInventory();
		if (event.getPlayer() instanceof Player) {
			Player player = (Player) event.getPlayer();
			// Only an inventory with exactly this title is treated as the reward editor; any other
			// inventory closes without effect.
			if (inv.getName().equals("Vote Rewards")) {
				ArrayList<ItemStack> rewards = new ArrayList<ItemStack>();
				// Empty slots come back as null and are skipped, so the stored list is compact:
				// items in slots 0 and 5 become a two-element list.
				for (ItemStack item : inv.getContents()) {
					if (item != null) {
						rewards.add(item);
					}

				}
				// The whole list replaces rewards.default, so closing an empty editor stores an
				// empty list.
				plugin.getData().set("rewards.default", rewards);
				plugin.saveData();
				player.sendMessage(ChatColor.GREEN + "Vote Rewards updated.");
				ConfigurationSection editor = plugin.getConfig().getConfigurationSection("editor");
				
				// The feedback sound is optional and set by editor.sound and editor.sound_effect;
				// upper-casing the name lets it match the Sound enum whatever case is typed in the
				// config.
				if (editor.getBoolean("sound")) {
					try {
						String sound_effect = editor.getString("sound_effect");
			            Sound sound = Sound.valueOf(sound_effect.toUpperCase()); //built in Sound enum
			            // Volume 2, pitch 1, played at the player's own position.
			            player.playSound(player.getLocation(), sound, 2, 1);
			        } catch (Exception e) {
			            //missing or unknown sound names end up here
			            plugin.print(plugin.error + "Couldn't convert string to sound.");
			            e.printStackTrace();
			        }
				}
			}

		}
	}

	@EventHandler
	public void onBlockBreak(BlockBreakEvent event) {
		Block block = event.getBlock();
		// Only sign blocks can be registered vote signs, so breaking any other block skips the
		// lookups.
		if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
			Location loc = block.getLocation();
			// Each of the three slots is checked on its own; a slot with no registered sign gives
			// null and is skipped.
			Sign sign1 = api.getSign(1);
			Sign sign2 = api.getSign(2);
			Sign sign3 = api.getSign(3);
			if (sign1 != null) {
				if (loc.equals(sign1.getLocation())) {
					Player player = event.getPlayer();
					// A player with customvoting.signs removes the slot's registration by nulling
					// stats.signs.1; for anyone else the break is cancelled, so the registered
					// sign stays in place.
					if (player.hasPermission("customvoting.signs")) {
						plugin.getData().set("stats.signs.1", null);
						plugin.saveData();
						player.sendMessage(ChatColor.RED + "Vote sign 1 unregistered.");
					} else {
						event.setCancelled(true);
					}
					
				}
			}
			// Same handling as slot 1, for slot 2.
			if (sign2 != null) {
				if (loc.equals(sign2.getLocation())) {
					Player player = event.getPlayer();
					if (player.hasPermission("customvoting.signs")) {
						plugin.getData().set("stats.signs.2", null);
						plugin.saveData();
						player.sendMessage(ChatColor.RED + "Vote sign 2 unregistered.");
					} else {
						event.setCancelled(true);
					}
					
				}
			}
			// Same handling as slot 1, for slot 3.
			if (sign3 != null) {
				if (loc.equals(sign3.getLocation())) {
					Player player = event.getPlayer();
					if (player.hasPermission("customvoting.signs")) {
						plugin.getData().set("stats.signs.3", null);
						plugin.saveData();
						player.sendMessage(ChatColor.RED + "Vote sign 3 unregistered.");
					} else {
						event.setCancelled(true);
					}
					
				}
			}
		}

	}

	@EventHandler
	public void onSignChange(SignChangeEvent event) {
		Player player = event.getPlayer();
		if (player.hasPermission("customvoting.signs")) {
			// A sign is claimed when its first line is exactly [Votes] and its second is top1,
			// top2 or top3, matched case-sensitively; players without customvoting.signs just
			// place a plain sign.
			if (event.getLine(0).equals("[Votes]") && event.getLine(1).equals("top1")) {
				Location loc = event.getBlock().getLocation();
				setVoteSign(player, loc, 1);
				updateVoteSign(event, 1);
			}
			if (event.getLine(0).equals("[Votes]") && event.getLine(1).equals("top2")) {
				Location loc = event.getBlock().getLocation();
				setVoteSign(player, loc, 2);
				updateVoteSign(event, 2);
			}
			if (event.getLine(0).equals("[Votes]") && event.getLine(1).equals("top3")) {
				Location loc = event.getBlock().getLocation();
				setVoteSign(player, loc, 3);
				updateVoteSign(event, 3);
			}
		}
	}

	/**
	 * Stores the block coordinates and world name of a sign under stats.signs.<n> and saves. If
	 * the slot already had a sign, deleteVoteSign first marks the old one as outdated, so it no
	 * longer poses as the slot's sign. Both branches then write the same four keys, and a new
	 * location replaces the old one.
	 */
	public void setVoteSign(Player player, Location loc, int n) {
		String world = loc.getWorld().getName();
		int x = loc.getBlockX();
		int y = loc.getBlockY();
		int z = loc.getBlockZ();
		if (plugin.getData().getConfigurationSection("stats").contains("signs")
				&& plugin.getData().getConfigurationSection("stats.signs").contains(String.valueOf(n))) {
			deleteVoteSign(loc, n);
			plugin.getData().set("stats.signs." + n + ".x", x);
			plugin.getData().set("stats.signs." + n + ".y", y);
			plugin.getData().set("stats.signs." + n + ".z", z);
			plugin.getData().set("stats.signs." + n + ".world", world);
			plugin.saveData();
			player.sendMessage(ChatColor.GREEN + "Registered vote sign " + n + ".");
		} else {
			plugin.getData().set("stats.signs." + n + ".x", x);
			plugin.getData().set("stats.signs." + n + ".y", y);
			plugin.getData().set("stats.signs." + n + ".z", z);
			plugin.getData().set("stats.signs." + n + ".world", world);
			plugin.saveData();
			player.sendMessage(ChatColor.GREEN + "Registered vote sign " + n + ".");
		}
	}

	/**
	 * Reads the position stored earlier for slot n. If that position differs from the new location
	 * and still holds a sign, its text is overwritten with an OUTDATED banner. Registering the
	 * same block again leaves it untouched. The stored keys are not removed here; setVoteSign
	 * overwrites them right afterwards.
	 */
	public void deleteVoteSign(Location loc, int n) {
		ConfigurationSection conf = plugin.getData().getConfigurationSection("stats.signs." + n);
		@SuppressWarnings("deprecation")
		Location delete = new Location(Bukkit.getWorld(conf.getString("world")), conf.getInt("x"), conf.getInt("y"),
				conf.getInt("z"));

		if (!delete.equals(loc)) {
			Block block = delete.getBlock();
			if (block != null) {
				if (block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
					Sign sign = (Sign) block.getState();
					sign.setLine(0, ChatColor.RED + "--------");
					sign.setLine(1, ChatColor.BLACK + "OUTDATED");
					sign.setLine(2, ChatColor.RED + "--------");
					sign.setLine(3, "");
					// Pushes the changed lines from the state snapshot back to the block in the
					// world.
					sign.update();
					plugin.debug("vote sign unregistered (" + n + ")");
				} else {
					plugin.debug("no sign deleted (" + n + ")");
				}
			} else {
				plugin.debug("no sign deleted (" + n + ")");
			}
		} else {
			plugin.debug("no sign deleted (" + n + ")");
		}
	}

	/**
	 * Fills the new sign from stats.top.<n>.name and .votes. For example, rank 1 with 42 votes
	 * reads a red Top 1: heading, the name in aqua and 42 votes in pink, with the fourth line
	 * empty. Lines are set on the event, so they replace what the player typed when the event
	 * completes. The block state is read only to hand the sign to updateSkull, and the three
	 * branches differ only in their heading and colour.
	 */
	public void updateVoteSign(SignChangeEvent event, int n) {
		Sign sign = (Sign) event.getBlock().getState();

		String name = plugin.getData().getConfigurationSection("stats.top." + n).getString("name");
		int votes = plugin.getData().getConfigurationSection("stats.top." + n).getInt("votes");
		if (n == 1) {
			event.setLine(0, ChatColor.translateAlternateColorCodes('&', "&4&lTop 1:"));
			event.setLine(1, ChatColor.translateAlternateColorCodes('&', "&b" + name));
			event.setLine(2, ChatColor.translateAlternateColorCodes('&', "&d" + votes + " votes"));
			event.setLine(3, "");
			api.updateSkull(sign, name);
			plugin.debug("sign updated (1)");
		} else if (n == 2) {
			event.setLine(0, ChatColor.translateAlternateColorCodes('&', "&c&lTop 2:"));
			event.setLine(1, ChatColor.translateAlternateColorCodes('&', "&b" + name));
			event.setLine(2, ChatColor.translateAlternateColorCodes('&', "&d" + votes + " votes"));
			event.setLine(3, "");
			api.updateSkull(sign, name);
			plugin.debug("sign updated (2)");
		} else if (n == 3) {
			event.setLine(0, ChatColor.translateAlternateColorCodes('&', "&e&lTop 3:"));
			event.setLine(1, ChatColor.translateAlternateColorCodes('&', "&b" + name));
			event.setLine(2, ChatColor.translateAlternateColorCodes('&', "&d" + votes + " votes"));
			event.setLine(3, "");
			api.updateSkull(sign, name);
			plugin.debug("sign updated (3)");
		}
	}
}
