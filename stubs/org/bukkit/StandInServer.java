// Stands in for the Minecraft server: loads the plug-in named by plugin.yml and plays its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Console lines: "op NAME", "NAME /CMD ARGS" (a player types a command), "/CMD ARGS" (the console
 * types one), "hit ATTACKER VICTIM" (with what is in the attacker's hand) and "stop". The console
 * is the command sender here; players are made on first mention.
 */
public class StandInServer implements Server, PluginManager, CommandSender {
	private final PrintStream out;
	private final List<Listener> listeners = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final PluginDescriptionFile description;
	private final JavaPlugin plugin;

	public StandInServer(File pluginsFolder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		Bukkit.setServer(this);
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		StandInServer server = new StandInServer(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while ((line = in.readLine()) != null) {
			if (!server.console(line)) {
				return;
			}
		}
		server.console("stop");
	}

	/** Runs one console line; false once the server has stopped. */
	public boolean console(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("stop")) {
			plugin.onDisable();
			return false;
		} else if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words[0].equals("hit")) {
			fire(new EntityDamageByEntityEvent(player(words[1]), player(words[2])));
		} else if (words[0].startsWith("/")) {
			dispatch(this, words, 0);
		} else if (words.length > 1 && words[1].startsWith("/")) {
			dispatch(player(words[0]), words, 1);
		} else if (!line.trim().isEmpty()) {
			out.println("Unknown console line: " + line);
		}
		return true;
	}

	public StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		for (Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()) {
			Object aliases = command.getValue().get("aliases");
			if (command.getKey().equalsIgnoreCase(label) || aliases instanceof List && ((List<?>) aliases).contains(label.toLowerCase())) {
				try {
					if (!plugin.onCommand(sender, new Command(command.getKey()), label, Arrays.copyOfRange(words, at + 1, words.length))) {
						sender.sendMessage(String.valueOf(command.getValue().get("usage")).replace("<command>", label));
					}
				} catch (RuntimeException e) {
					sender.sendMessage("An internal error occurred while attempting to perform this command: " + e);
				}
				return;
			}
		}
		sender.sendMessage("Unknown command: " + label);
	}

	/** Hands the event to each @EventHandler method of each listener whose parameter takes it. */
	private void fire(Object event) throws ReflectiveOperationException {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}

	public void sendMessage(String message) {
		out.println("[console] " + message);
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public boolean isOp() {
		return true;
	}

	/** A player that prints what reaches it; its inventory is itself, a row of slots, the first in hand. */
	public class StandInPlayer implements Player, PlayerInventory {
		private final String name;
		private final ItemStack[] slots = new ItemStack[36];
		private boolean op;

		StandInPlayer(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			out.println("[" + name + "] " + message);
		}

		/**
		 * Returns the op flag for any node; a real Bukkit player resolves the node through its
		 * permissions and their defaults.
		 */
		public boolean hasPermission(String node) {
			return op;
		}

		public boolean isOp() {
			return op;
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public boolean addPotionEffect(PotionEffect effect) {
			// Only prints the effect and always returns true; a real server applies it to the
			// entity.
			sendMessage("effect " + effect);
			return true;
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
			HashMap<Integer, ItemStack> left = new HashMap<>();
			for (int i = 0; i < items.length; i++) {
				// Each item takes the first empty slot without stacking onto matching items, which
				// real Bukkit inventories try first.
				int slot = Arrays.asList(slots).indexOf(null);
				if (slot < 0) {
					left.put(i, items[i]);
				} else {
					slots[slot] = items[i];
					sendMessage("got " + items[i]);
				}
			}
			return left;
		}

		public ItemStack getItemInHand() {
			// Slot 0 always counts as the hand, whereas Bukkit returns the item in the player's
			// selected hotbar slot.
			return slots[0] != null ? slots[0] : new ItemStack(Material.AIR, 0);
		}
	}
}
