// Stand-in for the Bukkit API's PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
	public static final PotionEffectType POISON = new PotionEffectType("POISON");
	public static final PotionEffectType CONFUSION = new PotionEffectType("CONFUSION");
	public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
	public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Bare name here, where Bukkit's toString adds more than the name.
		return name;
	}
}
