// Stand-in for the Votifier plug-in: instead of listening for vote sites, its console command
// "testvote NAME SERVICE" stands for a vote site reporting a vote and fires it as a VotifierEvent.
package com.vexsoftware.votifier;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Votifier extends JavaPlugin {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (args.length != 2) {
			return false;
		}
		// The address and time stamp stay null, unlike a vote reported by a real site.
		Vote vote = new Vote();
		vote.setUsername(args[0]);
		vote.setServiceName(args[1]);
		getServer().getPluginManager().callEvent(new VotifierEvent(vote));
		return true;
	}
}
