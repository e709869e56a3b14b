// Stand-in for Fabric API's GameRuleFactory: an integer rule that refuses values below its minimum.
package net.fabricmc.fabric.api.gamerule.v1;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;

public final class GameRuleFactory {
	public static GameRules.Type<GameRules.IntegerValue> createIntRule(int defaultValue, int minimumValue) {
		return new GameRules.Type<>(() -> {
			GameRules.IntegerValue rule = new GameRules.IntegerValue() {
				public void set(int value, MinecraftServer server) {
					if (value >= minimumValue) super.set(value, server);
				}
			};
			rule.set(defaultValue, null);
			return rule;
		});
	}
}
