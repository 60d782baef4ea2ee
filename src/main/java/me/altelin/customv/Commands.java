/*
 * Serves /vote, /votes, /fakevote, /votetop and /votesettings from one executor, telling them
 * apart by command name. Each branch checks its own permission and replies to the sender in
 * colored chat. Counts and leaderboard slots come from the shared API and the plugin's data store.
 * Sounds and the /vote text come from the config sections vote_command and editor. /fakevote goes
 * through API.forwardFakeVote, and /votesettings opens a 27-slot inventory filled with copies of
 * the default rewards.
 */
package me.altelin.customv;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Commands implements CommandExecutor{
	
	private Main plugin;
	private API api;
	
	public Commands(Main pl, API api) {
		this.plugin = pl;
		this.api = api;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		
		//--------------- /vote ---------------\\
		if(command.getName().equalsIgnoreCase("vote")) {
			// The permission is checked before the player check, so console senders without it get
			// the permission message.
			if(sender.hasPermission("customvoting.vote")) {
				if(sender instanceof Player) {
					Player player = (Player) sender;
					
					ConfigurationSection vote_cmd = plugin.getConfig().getConfigurationSection("vote_command");
					// Sound is optional. The configured name is upper-cased and looked up in the
					// Sound enum, so "level_up" becomes "LEVEL_UP". An unknown name throws, and
					// the error is logged, but the message below is still sent.
					if(vote_cmd.getBoolean("sound")) {
						try {
							String sound_effect = vote_cmd.getString("sound_effect");
							Sound sound = Sound.valueOf(sound_effect.toUpperCase());
							// Volume 2, pitch 1.
							player.playSound(player.getLocation(), sound, 2, 1);
						} catch(Exception e) {
							plugin.print(plugin.error + "Couldn't convert string to sound.");
							e.printStackTrace();
						}
						
					}
					
					// Each configured line goes out as its own message after '&' translation; a
					// missing list sends nothing.
					List<String> message = vote_cmd.getStringList("message");
					for(String s : message) {
						player.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You must be a player to perform this command.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
			}
		}
		
		//--------------- /votes ---------------\\
		if(command.getName().equalsIgnoreCase("votes")) {
			if(sender.hasPermission("customvoting.votes")) {
				// No arguments means the sender's own count, which only a player has.
				if(args.length == 0) {
					if(sender instanceof Player) {
						Player player = (Player) sender;
						
						UUID uuid = player.getUniqueId();
						// Read from the votes store by the sender's own UUID.
						int votes = api.getVotes(uuid);
						
						player.sendMessage(ChatColor.AQUA + "You currently have " + ChatColor.GREEN + votes + ChatColor.AQUA + " votes!");
					} else {
						sender.sendMessage(ChatColor.RED + "Who's votes would you like to see?");
						sender.sendMessage(ChatColor.RED + "* /votes <name>");
					}
				} if(args.length == 1) {
					// Looking up someone else needs an extra permission on top of
					// customvoting.votes.
					if(sender.hasPermission("customvoting.votes.others")) {
						String name = args[0];
						UUID uuid = api.getUUID(name);
						
						// Existence means having a record in the votes store, so a real player who
						// never voted is reported as not existing.
						if(api.exists(uuid)) {
							int votes = api.getVotes(uuid);
							
							sender.sendMessage(ChatColor.AQUA + name + " currently has " + ChatColor.GREEN + votes + ChatColor.AQUA + " votes!");
						} else {
							sender.sendMessage(ChatColor.RED + "That player does not exist.");
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You do not have permission to do that.");
					}
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
			}
		}
		
		//--------------- /fakevote ---------------\\
		if(command.getName().equalsIgnoreCase("fakevote")) {
			if(sender.hasPermission("customvoting.fakevote")) {
				// No arguments fakes a vote for the sender, which needs a player.
				if(args.length == 0) {
					if(sender instanceof Player) {
						Player player = (Player) sender;
						String name = player.getName();
						
						api.forwardFakeVote(name);
					} else {
						sender.sendMessage(ChatColor.RED + "You must be a player to perform this command.");
					}
				}
				// A named target skips the player check, so the console can use this form. The
				// target must already have a record in the votes store. Two or more arguments do
				// nothing.
				if(args.length == 1) {
					String name = args[0];
					UUID uuid = api.getUUID(name);
					if(api.exists(uuid)) {
						api.forwardFakeVote(name);
					} else {
						sender.sendMessage(ChatColor.RED + "That player does not exist.");
					}
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
			}
		}
		
		//--------------- /votetop ---------------\\
		if(command.getName().equals("votetop")) {
			
			//Permission check
			if(sender.hasPermission("customvoting.votetop")) {
				//Retrieve data
				String name1 = plugin.getData().getConfigurationSection("stats.top.1").getString("name");
				// Read fresh on every call; stats.top.1 to 3 must exist, as setDefaultData writes
				// them.
				int votes1 = plugin.getData().getConfigurationSection("stats.top.1").getInt("votes");
				String name2 = plugin.getData().getConfigurationSection("stats.top.2").getString("name");
				int votes2 = plugin.getData().getConfigurationSection("stats.top.2").getInt("votes");
				String name3 = plugin.getData().getConfigurationSection("stats.top.3").getString("name");
				int votes3 = plugin.getData().getConfigurationSection("stats.top.3").getInt("votes");
				
				//Send player info
				sender.sendMessage(ChatColor.GRAY + "<>-----<" + ChatColor.RED + "Top Voters" + ChatColor.GRAY + ">-----<>");
				// The empty string makes the second ChatColor join as text rather than as a second
				// enum operand.
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Top 1:");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + name1 + ChatColor.GRAY + " with a total of " + votes1 + " votes!");
				// An empty message acts as a spacer line.
				sender.sendMessage("");
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Top 2:");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + name2 + ChatColor.GRAY + " with a total of " + votes2 + " votes!");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Top 3:");
				sender.sendMessage(ChatColor.LIGHT_PURPLE + name3 + ChatColor.GRAY + " with a total of " + votes3 + " votes!");
				sender.sendMessage(ChatColor.GRAY + "<>-----<" + ChatColor.RED + "Top Voters" + ChatColor.GRAY + ">-----<>");
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to execute this command.");
			}

			//Sound
			if(sender instanceof Player) {
				Player player = (Player) sender;
				ConfigurationSection vote_cmd = plugin.getConfig().getConfigurationSection("vote_command");
				if(vote_cmd.getBoolean("sound")) {
					try {
						String sound_effect = vote_cmd.getString("sound_effect");
						Sound sound = Sound.valueOf(sound_effect.toUpperCase());
						player.playSound(player.getLocation(), sound, 2, 1);
					} catch(Exception e) {
						plugin.print(plugin.error + "Couldn't convert string to sound.");
						e.printStackTrace();
					}
					
				}
			}
		}
		
		//--------------- /votesettings ---------------\\
		if(command.getName().equalsIgnoreCase("votesettings")) {
			if(sender.hasPermission("customvoting.editor")) {
				if(sender instanceof Player) {
					Player player = (Player) sender;
					
					// No holder, 27 slots, which is three rows.
					Inventory inv = Bukkit.createInventory(null, 27, "Vote Rewards");
					
					// The cast expects rewards.default to be a list of ItemStacks.
					ArrayList<ItemStack> rewards = (ArrayList<ItemStack>) plugin.getData().getConfigurationSection("rewards").getList("default");
					
					for(ItemStack r : rewards) {
						// Caught per item, so one failing stack is skipped and the rest are still
						// shown.
						try {
							inv.addItem(r.clone());
						} catch(Exception e) {
							plugin.print(plugin.error + "Tried to copy a material that does not exist in this Minecraft version.");
						}
					}
					
					ConfigurationSection editor = plugin.getConfig().getConfigurationSection("editor");
					// Uses the editor section's own sound settings, separate from vote_command.
					if(editor.getBoolean("sound")) {
						try {
							String sound_effect = editor.getString("sound_effect");
							Sound sound = Sound.valueOf(sound_effect.toUpperCase());
							player.playSound(player.getLocation(), sound, 2, 1);
						} catch(Exception e) {
							plugin.print(plugin.error + "Couldn't convert string to sound.");
							e.printStackTrace();
						}
					}
					// Opened after the sound, even when the sound lookup failed.
					player.openInventory(inv);
				} else {
					sender.sendMessage(ChatColor.RED + "You must be a player to perform this command.");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You do not have permission to perform this command.");
			}
		}
		
		
		// Returning true tells Bukkit the command was handled, so it sends no usage text.
		return true;
	}

}
