/*
 * Turns one vote into a chat broadcast, a stored vote count, a top-three leaderboard with its
 * signs and skulls, and either item rewards or a queued entry. forwardVote is the entry point. It
 * always broadcasts and increments the voter's count, and the new count feeds updateTopVoter and
 * the sign refresh. An online voter then gets a firework and the reward items, while an offline
 * voter's service name is queued instead. Both the votes store and the data store live on the
 * plugin and are saved right after each change made here.
 */
package me.altelin.customv;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.block.Skull;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class API {
	
	//Instance(s)
	private Main plugin;
	public API(Main pl){
		this.plugin = pl;
	}
	
	//--------------- Votes / API ---------------\\
	public void forwardVote(Vote vote) {
		
		//Get player
		String name = vote.getUsername();
		// The UUID comes from the name, so an offline voter is looked up through the
		// offline-player record.
		UUID uuid = getUUID(name);
		
		// Online is decided by UUID; both branches broadcast and count the vote, and only the
		// online one rewards.
		if(isOnline(uuid) == true) {
			broadcastVote(vote);
			
			// Cannot be null here, because isOnline has just found this UUID online.
			Player player = Bukkit.getPlayer(uuid);
			launchFirework(player);
			updateVotes(vote);
			reward(player);
			
		} else {
			broadcastVote(vote);
			
			updateVotes(vote);
			// Runs after updateVotes, which writes the voter's section in the votes store that
			// queue reads.
			queue(vote);
			
		}
	}
	
	/**
	 * Does not count or reward anything itself; it only fires a VotifierEvent, so its effect comes
	 * from listeners of that event.
	 */
	public void forwardFakeVote(String name) {
		
		Vote vote = new Vote();
		vote.setUsername(name);
		vote.setServiceName("fakevote.com");
		vote.setAddress("0.0.0.0");
		
		//Timestamp
		Date date = new Date();
		// Date.getTime is milliseconds since the epoch, stored as a decimal string.
		vote.setTimeStamp(String.valueOf(date.getTime()));
		
		// callEvent runs the registered listeners before it returns.
		plugin.getServer().getPluginManager().callEvent(new VotifierEvent(vote));
	}
	
	public void broadcastVote(Vote vote) {
		String name = vote.getUsername();
		String service = vote.getServiceName();
		
		// broadcastMessage reaches every online player, with the name and service in light purple.
		plugin.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + name + ChatColor.GRAY + " just voted at " + ChatColor.LIGHT_PURPLE + service + ChatColor.GRAY + "!");
	}
	
	public void updateVotes(Vote vote) {
		
		String name = vote.getUsername();
		UUID uuid = getUUID(name);
		
		// getInt yields 0 when the votes key is missing, so a voter's first stored vote becomes 1,
		// provided their section exists.
		int votes = getVotes(uuid) + 1;
		
		// Saved at once under "<uuid>.votes", before the leaderboard is touched.
		plugin.getVotes().set(uuid.toString() + ".votes", votes);
		plugin.saveVotes();
		
		plugin.debug("votes updated (" + uuid.toString() + ")");
		
		// The leaderboard stores names, not UUIDs, so the name goes along with the new total.
		updateTopVoter(name, votes); //update top voters & top voters signs
	}
	
	/**
	 * The new total only enters the first slot it strictly beats, and the holders from there down
	 * to the voter's old slot move down one slot. Example: slots hold 10, 7 and 3; a total of 8
	 * takes slot 2 and the holder with 7 moves to slot 3. A tie never displaces anyone. Expects
	 * stats.top.1 to 3 to exist, as setDefaultData writes them.
	 */
	public void updateTopVoter(String name, int votes) {
		//Get all the top voter info
		int votes1 = plugin.getData().getConfigurationSection("stats.top.1").getInt("votes");
		int votes2 = plugin.getData().getConfigurationSection("stats.top.2").getInt("votes");
		int votes3 = plugin.getData().getConfigurationSection("stats.top.3").getInt("votes");
		
		if(votes > votes1) { //Top 1
			//Save old top voter 
			String name1 = plugin.getData().getConfigurationSection("stats.top.1").getString("name");
			
			//Change first if needed
			if(!name.equals(name1)) {
				//Set new top 1
				plugin.getData().set("stats.top.1.name", name);
				plugin.getData().set("stats.top.1.votes", votes);
				
				//Fix old top voter(s)
				String name2 = plugin.getData().getConfigurationSection("stats.top.2").getString("name");
				// Keeps the voter from showing twice. Example: slots hold A 10, B 7 and C 3; B
				// reaches 11, giving B 11, A 10, C 3. Had D reached 11 instead, the result would
				// be D 11, A 10, B 7.
				if(!name.equals(name2)) {
					plugin.getData().set("stats.top.3.name", name2);
					plugin.getData().set("stats.top.3.votes", votes2);
				}
				plugin.getData().set("stats.top.2.name", name1);
				plugin.getData().set("stats.top.2.votes", votes1);
				
				// Saved before the signs are redrawn, because updateVoteSign rereads names and
				// counts from the data store.
				plugin.saveData(); //Save
				
				//Update voting signs
				updateVoteSign(getSign(1), 1);
				updateVoteSign(getSign(2), 2);
				updateVoteSign(getSign(3), 3);
			} else {
				
				//Update top 1 votes
				plugin.getData().set("stats.top.1.votes", votes);
				
				plugin.saveData(); //Save
				
				//Update voting signs
				updateVoteSign(getSign(1), 1);
			}
		} else if(votes > votes2) { //Top 2
			//Save old top voter
			String name2 = plugin.getData().getConfigurationSection("stats.top.2").getString("name");
			
			// A voter already in slot 2 only has its count raised. Otherwise the old slot 2 holder
			// drops to slot 3 and the old slot 3 holder leaves the board. Example: A 10, B 7, C 3;
			// D reaches 8, giving A 10, D 8, B 7.
			if(!name.equals(name2)) {
				//Set new top 2
				plugin.getData().set("stats.top.2.name", name);
				plugin.getData().set("stats.top.2.votes", votes);
				
				//Fix old top voter(s)
				plugin.getData().set("stats.top.3.name", name2);
				plugin.getData().set("stats.top.3.votes", votes2);
				
				plugin.saveData(); //Save
				
				//Update voting signs
				updateVoteSign(getSign(2), 2);
				updateVoteSign(getSign(3), 3);
			} else {
				
				//Update top 2 votes
				plugin.getData().set("stats.top.2.votes", votes);
				
				plugin.saveData(); //Save
				
				//Update voting signs
				updateVoteSign(getSign(2), 2);
			}
			
		} else if(votes > votes3) { //Top 3
			//Set new top 3
			plugin.getData().set("stats.top.3.name", name);
			// Slot 3 is simply overwritten, whoever held it.
			plugin.getData().set("stats.top.3.votes", votes);
			
			plugin.saveData(); //Save
			
			//Update voting signs
			updateVoteSign(getSign(3), 3);
		}
	}
	
	/**
	 * n selects both the stats.top slot to read and the heading color; apart from the heading, the
	 * three branches write the same lines.
	 */
	public void updateVoteSign(Sign sign, int n) {
		if(sign != null) {
			String name = plugin.getData().getConfigurationSection("stats.top." + n).getString("name");
			int votes = plugin.getData().getConfigurationSection("stats.top." + n).getInt("votes");
			
			if(n == 1) {
				// translateAlternateColorCodes turns '&' codes into color codes, so "&4&l" gives
				// dark red bold.
				sign.setLine(0, ChatColor.translateAlternateColorCodes('&', "&4&lTop 1:")); //Heading
				sign.setLine(1, ChatColor.translateAlternateColorCodes('&', "&b" + name)); //Top 1's Name
				sign.setLine(2, ChatColor.translateAlternateColorCodes('&', "&d" + votes + " votes")); //Top 1's votes
				sign.setLine(3, ""); //line 4
				// update() writes the changed lines to the block in the world; setLine alone only
				// alters this state snapshot.
				sign.update(); //update the sign
				
				// Skulls are refreshed after the sign so they show the same name.
				updateSkull(sign, name);
				
				plugin.debug("sign updated (1)");
			} else if(n == 2) {
				sign.setLine(0, ChatColor.translateAlternateColorCodes('&', "&c&lTop 2:")); //Heading
				sign.setLine(1, ChatColor.translateAlternateColorCodes('&', "&b" + name)); //Top 2's Name
				sign.setLine(2, ChatColor.translateAlternateColorCodes('&', "&d" + votes + " votes")); //Top 2's votes
				sign.setLine(3, ""); //line 4
				sign.update(); //update the sign
				
				updateSkull(sign, name);
				
				plugin.debug("sign updated (2)");
			} else if(n == 3) {
				sign.setLine(0, ChatColor.translateAlternateColorCodes('&', "&e&lTop 3:")); //Heading
				sign.setLine(1, ChatColor.translateAlternateColorCodes('&', "&b" + name)); //Top 3's Name
				sign.setLine(2, ChatColor.translateAlternateColorCodes('&', "&d" + votes + " votes")); //Top 3's votes
				sign.setLine(3, ""); //line 4
				sign.update(); //update the sign
				
				updateSkull(sign, name);
				
				plugin.debug("sign updated (3)");
			}
		} else {
			// A missing sign is only logged; the stored slot data is already saved either way.
			plugin.debug("sign not found (" + n + ")");
		}
	}
	
	public Sign getSign(int n) {
		// Checks "signs" and then the key n before reading, so the section lookup below does not
		// return null.
		if(plugin.getData().getConfigurationSection("stats").contains("signs") && plugin.getData().getConfigurationSection("stats.signs").contains(String.valueOf(n))) {
			ConfigurationSection conf = plugin.getData().getConfigurationSection("stats.signs." + n);
			
			// Coordinates are read as whole block positions in the named world.
			Location loc = new Location(Bukkit.getWorld(conf.getString("world")), conf.getInt("x"), conf.getInt("y"), conf.getInt("z"));
			Block block = loc.getBlock();
			if(block != null) {
				// Both standing and wall signs are accepted.
				if(block.getType() == Material.SIGN_POST || block.getType() == Material.WALL_SIGN) {
					return (Sign) block.getState();
				} else {
					plugin.debug("block not a sign (" + n + ")");
				}
			} else {
				plugin.debug("block not found (" + n + ")");
			}
			
		} else {
			plugin.debug("section not found (stats.signs) (" + n + ")");
		}
		
		// Reached on every failing path, so a failure logs two debug lines.
		plugin.debug("sign not found (" + n + ")");
		return null;
	}
	
	/**
	 * Sets the owner of up to three skull blocks to the leaderboard name: the block below the
	 * sign, the block above it, and the block above the one the sign is attached to. Each is
	 * changed only when its type is SKULL.
	 */
	public void updateSkull(Sign sign, String name) {
		Location loc = sign.getLocation();
		
		int x = loc.getBlockX();
		int y1 = loc.getBlockY() - 1;
		int y2 = loc.getBlockY() + 1;
		int z = loc.getBlockZ();
		World w = loc.getWorld();
		
		Location loc1 = new Location(w, x, y1, z);
		Location loc2 = new Location(w, x, y2, z);
		
        final org.bukkit.material.Sign sig = (org.bukkit.material.Sign)sign.getData();
        // For a wall sign this is the space above its supporting block. For a standing sign the
        // attached face is down, so this lands back on the sign itself and the check below never
        // matches.
        final Location loc3 = sign.getLocation().getBlock().getRelative(sig.getAttachedFace()).getLocation().add(0.0, 1.0, 0.0);
		
		if(loc1.getBlock() != null && loc1.getBlock().getType() == Material.SKULL) {
			Skull s = (Skull) loc1.getBlock().getState();
			// The owner goes through getUUID, so a player who is offline resolves through the
			// offline-player record.
			s.setOwningPlayer(Bukkit.getOfflinePlayer(getUUID(name)));
			s.update();
		}
		
		if(loc2.getBlock() != null && loc2.getBlock().getType() == Material.SKULL) {
			Skull s = (Skull) loc2.getBlock().getState();
			s.setOwningPlayer(Bukkit.getOfflinePlayer(getUUID(name)));
			s.update();
		}
		
		if(loc3.getBlock() != null && loc3.getBlock().getType() == Material.SKULL) {
			Skull s = (Skull) loc3.getBlock().getState();
			s.setOwningPlayer(Bukkit.getOfflinePlayer(getUUID(name)));
			s.update();
		}
	}
	
	public void reward(Player player) {
		// Reads the list saved under rewards.default; setDefaultData writes one as a list of
		// ItemStacks.
		ArrayList<ItemStack> rewards = (ArrayList<ItemStack>) plugin.getData().getConfigurationSection("rewards").getList("default");
		
		for(ItemStack r : rewards) {
			// firstEmpty is -1 when no slot is empty; the whole stack is then dropped at the
			// player's feet.
			if(player.getInventory().firstEmpty() != -1) {
				// A clone is handed out, so the inventory never holds the stack object that came
				// from the list.
				player.getInventory().addItem(r.clone());
			} else {
				player.getWorld().dropItem(player.getLocation(), r.clone());
			}
		}
	}
	
	public void queue(Vote vote) {
		
		String name = vote.getUsername();
		UUID uuid = getUUID(name);
		String service = vote.getServiceName();
		
		//Player's vote data
		ConfigurationSection conf = plugin.getVotes().getConfigurationSection(uuid.toString());
		
		// The first queued vote creates the list; later ones append to it.
		if(conf.contains("queue")) {
			List<String> queue = conf.getStringList("queue");
			queue.add(service); //Will not remove a second vote from the same service
			// The changed list is written back with set so the stored value includes the new entry
			// before saving.
			plugin.getVotes().set(uuid.toString() + ".queue", queue);
			plugin.saveVotes();
		} else {
			ArrayList<String> queue = new ArrayList<>();
			queue.add(service);
			plugin.getVotes().set(uuid.toString() + ".queue", queue);
			plugin.saveVotes();
		}
		
		plugin.debug("added to queue (" + uuid.toString() + ")");
	}

	public void launchFirework(Player player) {
		Location loc = player.getLocation();
		
		//Take colors from bukkit color list
		FireworkEffect.Type[] types = new FireworkEffect.Type[] {FireworkEffect.Type.BALL, FireworkEffect.Type.BALL_LARGE, FireworkEffect.Type.BURST, FireworkEffect.Type.STAR};
		Color[] colors = new Color[]{Color.AQUA, Color.BLUE, Color.FUCHSIA, Color.GREEN, Color.LIME, Color.MAROON, Color.NAVY, Color.OLIVE, Color.ORANGE, Color.PURPLE, Color.RED, Color.TEAL, Color.YELLOW};
		
		Random random = new Random();
		
		Firework firework = (Firework) loc.getWorld().spawnEntity(loc, EntityType.FIREWORK);
		FireworkMeta fireworkMeta = firework.getFireworkMeta();
		// Flicker and trail are coin flips, color and fade are drawn from the 13 colors, and the
		// shape from the 4 types.
		fireworkMeta.addEffect(FireworkEffect.builder().flicker(random.nextBoolean()).withColor(colors[random.nextInt(colors.length)]).withFade(colors[random.nextInt(colors.length)]).with(types[random.nextInt(types.length)]).trail(random.nextBoolean()).build());
		// Power 1 sets how long the rocket flies before it bursts.
		fireworkMeta.setPower(1);
		// The edited meta only takes effect once it is set back on the entity.
		firework.setFireworkMeta(fireworkMeta);
	}

	//--------------- Data ---------------\\
	public void setDefaultData() {
		
		// Overwrites the rewards and all three slots. Slots start as "unknown" with 0 votes, so
		// any first total of 1 beats slot 1.
		ArrayList<ItemStack> rewards = new ArrayList<>();
		// One plain cobblestone: amount 1, damage 0, no display name.
		ItemStack cobble = craftItem(Material.COBBLESTONE, 1, 0, null);
		rewards.add(cobble);
		plugin.getData().set("rewards.default", rewards);
		
		plugin.getData().set("stats.top.1.name", "unknown");
		plugin.getData().set("stats.top.1.votes", 0);
		plugin.getData().set("stats.top.2.name", "unknown");
		plugin.getData().set("stats.top.2.votes", 0);
		plugin.getData().set("stats.top.3.name", "unknown");
		plugin.getData().set("stats.top.3.votes", 0);
		plugin.saveData();
		
		plugin.print(plugin.prefix + "Default data set.");
	}
	
	public ItemStack craftItem(Material mat, int amount, int dura, String name) {
		// dura is cast to short, so values above 32767 wrap around, e.g. 32768 becomes -32768.
		ItemStack item = new ItemStack(mat, amount, (short) dura);
		
		// A display name is set only when one is given; null keeps the default.
		if(name != null) {
			ItemMeta meta = item.getItemMeta();
			meta.setDisplayName(name);
			item.setItemMeta(meta);
		}
		
		return item;
	}
	
	

	//--------------- Useful Methods / API ---------------\\
	public int getVotes(UUID uuid) {
		// Needs the UUID's section to exist; getInt gives 0 when it has no votes key.
		return plugin.getVotes().getConfigurationSection(uuid.toString()).getInt("votes");
	}
	
	public boolean isOnline(UUID uuid) {
		Player p = Bukkit.getPlayer(uuid);
		if(p != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public boolean exists(UUID uuid) {
		// Known means having a top-level key in the votes store, which updateVotes creates on the
		// first vote.
		if(plugin.getVotes().contains(uuid.toString())) {
			return true;
		} else {
			plugin.debug("uuid unknown (" + uuid.toString() + ")");
		}
		
		return false;
	}

	public UUID getUUID(String name) {
		UUID uuid;
		Player p = Bukkit.getPlayer(name);
		// An online player with that name wins; otherwise the offline-player record supplies the
		// UUID.
		if(p != null) { //Player is online
			uuid = p.getUniqueId();
		} else {
			uuid = Bukkit.getOfflinePlayer(name).getUniqueId();
		}
		return uuid;
	}
}
