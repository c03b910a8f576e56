// Stand-in for the Bukkit API's Enchantment.
package org.bukkit.enchantments;

public class Enchantment {
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Bare name here, where Bukkit's toString adds more than the name.
		return name;
	}
}
