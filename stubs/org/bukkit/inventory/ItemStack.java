// Stand-in for the Bukkit API's ItemStack, with its ItemMeta.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	private Meta meta;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public ItemMeta getItemMeta() {
		return meta == null ? new Meta() : meta.copy();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = ((Meta) meta).copy();
		return true;
	}

	public boolean hasItemMeta() {
		return meta != null;
	}

	@Override
	public String toString() {
		// The stub's own format, not Bukkit's ItemStack{...} text.
		return type + " x" + amount + (meta == null ? "" : " " + meta.name + " " + meta.lore) + " " + enchantments;
	}

	private static class Meta implements ItemMeta {
		private String name;
		private List<String> lore;

		Meta copy() {
			Meta copy = new Meta();
			copy.name = name;
			copy.lore = lore;
			return copy;
		}

		public void setDisplayName(String name) {
			this.name = name;
		}

		public String getDisplayName() {
			return name;
		}

		public boolean hasDisplayName() {
			return name != null;
		}

		public void setLore(List<String> lore) {
			// Null throws here; Bukkit takes null as clearing the lore.
			this.lore = new ArrayList<>(lore);
		}
	}
}
