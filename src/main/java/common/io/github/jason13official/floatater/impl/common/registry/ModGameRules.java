/*
 * Holds an integer game-rule key that stays null until some other code assigns it.
 */
package common.io.github.jason13official.floatater.impl.common.registry;

import net.minecraft.world.level.GameRules;

public class ModGameRules {

    public static GameRules.Key<GameRules.IntegerValue> FLOATATER_SIZE_LIMIT;

}
