/*
 * Gives out renamed, enchanted diamond swords and, when a player hits another player with one,
 * puts a matching potion effect on the victim. The potionswords command checks a per-sword
 * permission or operator status, builds the sword with a display name and one lore line read from
 * the config, and adds it to the sender's inventory. Four damage listeners each compare the
 * attacker's held item's display name with one configured sword name, so those config strings are
 * the only link between the command and the listeners. All player-facing text comes from config
 * keys after every & is turned into the § formatting character.
 */
package com.drabenor.potionswords;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The class is both the plugin and its own listener, so the instance registered in onEnable
 * handles the damage events and reads the same loaded config as the command.
 */
public class PotionSwords extends JavaPlugin implements Listener{
	
/**
 * Runs when the server enables the plugin: registers the listeners, prepares the config file and
 * logs a banner.
 */
public void onEnable(){
        
        //Listener registration and config copy
        Bukkit.getServer().getPluginManager().registerEvents(this, this);
        // With copyDefaults on, the saveConfig call at the end of this method writes any keys from
        // the plugin's bundled defaults that the file lacks, so the later getString lookups find
        // values.
        this.getConfig().options().copyDefaults(true);
			
		//on enable message
		Bukkit.getServer().getLogger().info("-----------------------------");
		Bukkit.getServer().getLogger().info("");
		Bukkit.getServer().getLogger().info("    Check www.examplehost.example SSD Minecraft Servers!   ");
		Bukkit.getServer().getLogger().info("");
		Bukkit.getServer().getLogger().info("-----------------------------");
		Bukkit.getServer().getLogger().info("");
		// The version comes from the plugin description, the same value shown in the help menu
		// header.
		Bukkit.getServer().getLogger().info("    PotionSwords v"+ this.getDescription().getVersion() + " By SampleDev has been Enabled!   ");
		Bukkit.getServer().getLogger().info("");
		Bukkit.getServer().getLogger().info("-----------------------------");
		this.saveConfig();
	}
	
    /**
     * Only logs; the config is written by onEnable and the reload subcommand, not here.
     */
    public void onDisable(){
        this.getLogger().info("PotionSwords is disabled!");
    }
	
	/**
	 * Dispatches on the first argument, ignoring case: none prints help, reload rereads the
	 * config, four effect names each give a sword, and anything else prints help. Returning true
	 * tells Bukkit the command was handled; returning false makes Bukkit also show the command's
	 * usage text.
	 */
	public boolean onCommand (CommandSender sender, Command cmd, String label, String[] args){
		// The check uses the registered command name rather than the typed label, so an alias
		// still reaches this branch.
		if (cmd.getName().equalsIgnoreCase("potionswords")){
			// Tested before args[0] is read, so the branches below never index an empty array.
			if (args.length==0) {
				sender.sendMessage("§a<-----" + "PotionSwords " + "v" + this.getDescription().getVersion() + " by §bSampleDev" + "§a" + "----->");
				sender.sendMessage("");
				sender.sendMessage("§a/ps §7- §bto show this help menu");
				sender.sendMessage("§a/ps nausea §7- §bto spawn the nausea sword");
				sender.sendMessage("§a/ps blindness §7- §bto spawn the blindness sword");
				sender.sendMessage("§a/ps slowness §7- §bto spawn the slowness sword");
				sender.sendMessage("§a/ps poison §7- §bto spawn the poisonous sword");
				sender.sendMessage("§a/ps reload §7- §bto reload the config file");
				sender.sendMessage("");
				sender.sendMessage("§a<-----"+ "PotionSwords Powered By §bExampleHost"+"§a"+"----->");
            return true;
			}
			//reload
			if (args[0].equalsIgnoreCase("reload")){
                if(sender.hasPermission("potionswords.reload") || sender.isOp()) {
                    // reloadConfig rereads the file from disk and saveConfig then writes that
                    // loaded state back out.
                    reloadConfig();
                        saveConfig();
					// Read after the reload, so an edited reload-message shows up in this same
					// command.
					sender.sendMessage(this.getConfig().getString("reload-message").replaceAll("&", "§"));
                    return true;
                }else{
					sender.sendMessage(this.getConfig().getString("no-permission-to-reload-message").replaceAll("&", "§"));
                    // A denied reload returns false, so Bukkit follows the denial message with the
                    // usage text.
                    return false;
                }
            }
			//poison
			else if (args[0].equalsIgnoreCase("poison")) {
                if(sender.hasPermission("potionswords.get.poison") || sender.isOp()) {
                    // The permission check comes first, so a console sender with rights gets this
                    // message and true, while one without rights gets the permission message and
                    // false.
                    if (!(sender instanceof Player)) { sender.sendMessage("§cOnly a player can get a sword."); return true; }
                    Player player = (Player) sender;
                    ItemStack poisoned_tool = new ItemStack(Material.DIAMOND_SWORD, 1);
                        poisoned_tool.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1);
                            poisoned_tool.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
                            ArrayList Lore = new ArrayList();
                        ItemMeta meta = poisoned_tool.getItemMeta();
                    // This name must equal the string the poison listener builds from the same
                    // key, since the display name is how a hit is matched to this sword.
                    meta.setDisplayName(this.getConfig().getString("poison-sword-name").replaceAll("&", "§"));
				Lore.add(this.getConfig().getString("poison-sword-lore").replaceAll("&", "§"));
                        meta.setLore(Lore);
                        poisoned_tool.setItemMeta(meta);
                    // addItem returns what didn't fit and that result is not used, so with a full
                    // inventory the give message below is still sent.
                    player.getInventory().addItem(poisoned_tool);
					player.sendMessage(this.getConfig().getString("poison-sword-give-message").replaceAll("&", "§"));
                    return true;
                }else{
					sender.sendMessage(this.getConfig().getString("no-permission-to-use-message").replaceAll("&", "§"));
                    return false;
                }
			//nausea
            }else if (args[0].equalsIgnoreCase("nausea")) {
                // Same steps as the poison branch, using the nausea permission node and the
                // nausea-sword keys.
                if(sender.hasPermission("potionswords.get.nausea") || sender.isOp()) {
                    if (!(sender instanceof Player)) { sender.sendMessage("§cOnly a player can get a sword."); return true; }
                    Player player = (Player) sender;
                    ItemStack nausea_tool = new ItemStack(Material.DIAMOND_SWORD, 1);
                            nausea_tool.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1);
                            nausea_tool.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
                            ArrayList Lore = new ArrayList();
                        ItemMeta meta = nausea_tool.getItemMeta();
                    meta.setDisplayName(this.getConfig().getString("nausea-sword-name").replaceAll("&", "§"));
				Lore.add(this.getConfig().getString("nausea-sword-lore").replaceAll("&", "§"));
                        meta.setLore(Lore);
                        nausea_tool.setItemMeta(meta);
                    player.getInventory().addItem(nausea_tool);
					player.sendMessage(this.getConfig().getString("nausea-sword-give-message").replaceAll("&", "§"));
                    return true;
                }else{
					sender.sendMessage(this.getConfig().getString("no-permission-to-use-message").replaceAll("&", "§"));
                    return false;
                }
			//slowness
            }else if (args[0].equalsIgnoreCase("slowness")) {
                 // Same steps again with the slowness node and keys.
                 if(sender.hasPermission("potionswords.get.slowness") || sender.isOp()) {
                    if (!(sender instanceof Player)) { sender.sendMessage("§cOnly a player can get a sword."); return true; }
                    Player player = (Player) sender;
                    ItemStack slowness_tool = new ItemStack(Material.DIAMOND_SWORD, 1);
                            slowness_tool.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1);
                            slowness_tool.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
                            ArrayList Lore = new ArrayList();
                        ItemMeta meta = slowness_tool.getItemMeta();
                    meta.setDisplayName(this.getConfig().getString("slowness-sword-name").replaceAll("&", "§"));
				Lore.add(this.getConfig().getString("slowness-sword-lore").replaceAll("&", "§"));
                        meta.setLore(Lore);
                        slowness_tool.setItemMeta(meta);
                    player.getInventory().addItem(slowness_tool);
					player.sendMessage(this.getConfig().getString("slowness-sword-give-message").replaceAll("&", "§"));
                    return true;
                }else{
					sender.sendMessage(this.getConfig().getString("no-permission-to-use-message").replaceAll("&", "§"));
                    return false;
                }
			//blindness
            }else if (args[0].equalsIgnoreCase("blindness")){
			    // Same steps again with the blindness node and keys.
			    if(sender.hasPermission("potionswords.get.blindness") || sender.isOp()) {
                    if (!(sender instanceof Player)) { sender.sendMessage("§cOnly a player can get a sword."); return true; }
                    Player player = (Player) sender;
                    ItemStack blindness_tool = new ItemStack(Material.DIAMOND_SWORD, 1);
                            blindness_tool.addUnsafeEnchantment(Enchantment.FIRE_ASPECT, 1);
                            blindness_tool.addUnsafeEnchantment(Enchantment.DAMAGE_ALL, 3);
                            ArrayList Lore = new ArrayList();
                        ItemMeta meta = blindness_tool.getItemMeta();
                    meta.setDisplayName(this.getConfig().getString("blindness-sword-name").replaceAll("&", "§"));
				Lore.add(this.getConfig().getString("blindness-sword-lore").replaceAll("&", "§"));
                        meta.setLore(Lore);
                        blindness_tool.setItemMeta(meta);
                    player.getInventory().addItem(blindness_tool);
					player.sendMessage(this.getConfig().getString("blindness-sword-give-message").replaceAll("&", "§"));
                        return true;
                }else{
					sender.sendMessage(this.getConfig().getString("no-permission-to-use-message").replaceAll("&", "§"));
                    return false;
                }			
			}
			//any other argument shows the help menu
			else if (!args[0].equalsIgnoreCase(label)) {
				sender.sendMessage("§a<-----" + "PotionSwords " + "v" + this.getDescription().getVersion() + " by §bSampleDev" + "§a" + "----->");
				sender.sendMessage("");
				sender.sendMessage("§a/ps §7- §bto show this help menu");
				sender.sendMessage("§a/ps nausea §7- §bto spawn the nausea sword");
				sender.sendMessage("§a/ps blindness §7- §bto spawn the blindness sword");
				sender.sendMessage("§a/ps slowness §7- §bto spawn the slowness sword");
				sender.sendMessage("§a/ps poison §7- §bto spawn the poisonous sword");
				sender.sendMessage("§a/ps reload §7- §bto reload the config file");
				sender.sendMessage("");
				sender.sendMessage("§a<-----"+ "PotionSwords Powered By §bExampleHost"+"§a"+"----->");
    			}			
		}
	// Every path that hasn't returned ends here, including unknown subcommands and any other
	// command name.
	return false;   
	}
	
	//poisoned tool event
	@EventHandler
    public void poisoned_tool(EntityDamageByEntityEvent event){
        // Bukkit calls each of the four handlers on every entity-damages-entity event; this one
        // acts only when both sides are players and the attacker holds the poison sword. The
        // handler has no ignoreCancelled flag, so it also runs for events already cancelled.
        Entity speler = event.getEntity();
        Entity damager = event.getDamager();
        if (damager instanceof Player && speler instanceof Player) {
            Player attacker = (Player) damager;
                // The held item must have meta and a display name before getDisplayName is read;
                // an empty hand or an unnamed item leaves here.
                if (!attacker.getInventory().getItemInHand().hasItemMeta() || !attacker.getInventory().getItemInHand().getItemMeta().hasDisplayName()) {
            return;
        }
        // Matching is an exact comparison with the converted config name, so any held item
        // carrying that name applies the effect, and changing the config name stops swords given
        // under the old name from matching.
        if(attacker.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(this.getConfig().getString("poison-sword-name").replaceAll("&", "§"))){
        Player player = (Player) speler;
        // 100 ticks is 5 seconds at 20 ticks per second; amplifier 1 means level II.
        player.addPotionEffect(new PotionEffect(PotionEffectType.POISON, 100, 1));
				// The victim is told only when enable-damage-message is true; the effect is
				// applied either way.
				if(this.getConfig().getBoolean("enable-damage-message")) {
					player.sendMessage(this.getConfig().getString("poison-damage-message").replaceAll("&", "§"));
				}
    } 
	return;
    }
    return;
    }
	
	//nausea tool event
	@EventHandler
    public void nausea_tool(EntityDamageByEntityEvent event){
        // Same flow as the poison handler; on one hit all four handlers run and each tests its own
        // configured name.
        Entity speler = event.getEntity();
        Entity damager = event.getDamager();
        if (damager instanceof Player && speler instanceof Player) {
            Player attacker = (Player) damager;
                if (!attacker.getInventory().getItemInHand().hasItemMeta() || !attacker.getInventory().getItemInHand().getItemMeta().hasDisplayName()) {
            return;
        }
        if(attacker.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(this.getConfig().getString("nausea-sword-name").replaceAll("&", "§"))){
        Player player = (Player) speler;
        // CONFUSION is nausea; 300 ticks is 15 seconds, three times the duration the other swords
        // give.
        player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 300, 1));
				if(this.getConfig().getBoolean("enable-damage-message")) {
				player.sendMessage(this.getConfig().getString("nausea-damage-message").replaceAll("&", "§"));
    }
	}
	return;
    }
    return;
    }
	
	//slowness tool event
	@EventHandler
    public void slowness_tool(EntityDamageByEntityEvent event){
        Entity speler = event.getEntity();
        Entity damager = event.getDamager();
        if (damager instanceof Player && speler instanceof Player) {
            Player attacker = (Player) damager;
                if (!attacker.getInventory().getItemInHand().hasItemMeta() || !attacker.getInventory().getItemInHand().getItemMeta().hasDisplayName()) {
            return;
        }
        if(attacker.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(this.getConfig().getString("slowness-sword-name").replaceAll("&", "§"))){
        Player player = (Player) speler;
        // SLOW is Slowness, here level II for 5 seconds.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 100, 1));
				if(this.getConfig().getBoolean("enable-damage-message")) {
				player.sendMessage(this.getConfig().getString("slowness-damage-message").replaceAll("&", "§"));
    }
	}
	return;
    }
    return;
    }
	
	//blindness tool event
	@EventHandler
    public void blindness_tool(EntityDamageByEntityEvent event){
        Entity speler = event.getEntity();
        Entity damager = event.getDamager();
        if (damager instanceof Player && speler instanceof Player) {
            Player attacker = (Player) damager;
                if (!attacker.getInventory().getItemInHand().hasItemMeta() || !attacker.getInventory().getItemInHand().getItemMeta().hasDisplayName()) {
            return;
        }
        if(attacker.getInventory().getItemInHand().getItemMeta().getDisplayName().equals(this.getConfig().getString("blindness-sword-name").replaceAll("&", "§"))){
        Player player = (Player) speler;
        // Blindness level II for 100 ticks, 5 seconds.
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 1));
				if(this.getConfig().getBoolean("enable-damage-message")) {
				player.sendMessage(this.getConfig().getString("blindness-damage-message").replaceAll("&", "§"));
    }
	}
	return;
    }
    return;
    }
}
