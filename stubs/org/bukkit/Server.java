// Stand-in for the Bukkit API's Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

public interface Server {
	PluginManager getPluginManager();

	Logger getLogger();
}
