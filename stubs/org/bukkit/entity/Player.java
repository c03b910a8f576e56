// Stand-in for the Bukkit API's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;

/**
 * Has far fewer members than Bukkit's Player.
 */
public interface Player extends Entity, CommandSender {
	PlayerInventory getInventory();

	boolean addPotionEffect(PotionEffect effect);
}
