/*
 * Covers ThrownSlimeball, which is spawned the way a summon command would spawn it. On hitting a
 * living entity the ball slows it. On any hit it bursts into eight item particles that the client
 * sees and then disappears from both sides. A ball inside a filled cell of a moving structure
 * halts the carrier; one in an empty cell of the structure's box does nothing.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier.MovementState;
import common.io.github.jason13official.floatater.impl.common.entity.ThrownSlimeball;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ThrownSlimeballTest {

    private final GameFixture world = new GameFixture();

    /**
     * As /summon spawns one: the constructor, a position and a motion, then addFreshEntity.
     */
    private ThrownSlimeball summon(double x, double y, double z, double motionX, double motionY) {
        ThrownSlimeball ball = new ThrownSlimeball(ModEntities.SLIME_BALL, world.level);
        ball.m_6034_(x, y, z);
        // The third motion component is always 0; every test moves along x or y only.
        ball.m_20334_(motionX, motionY, 0);
        world.level.m_7967_(ball);
        return ball;
    }

    private long burstParticles() {
        // The particle list on the client keeps growing over the test, so counts are cumulative.
        return world.game.f_91073_.particles.stream().filter(particle -> particle.options() instanceof ItemParticleOption).count();
    }

    @Test
    void slimeBallSlowsTheLivingEntityItHitsAndBurstsOnAnyHit() {
        world.player.m_6027_(10.5, 70, 0.5);
        // The ball starts four blocks west of the player, moving one block per tick toward it.
        ThrownSlimeball ball = summon(6.5, 71, 0.5, 1, 0);
        world.game.tick(1);
        assertNotNull(world.game.f_91073_.m_6815_(ball.m_19879_()), "the client has its twin");
        world.tickUntil(ball::m_213877_);
        // One more tick lets the client receive the burst and the removal.
        world.game.tick(1);
        MobEffectInstance slowness = world.player.m_21124_(MobEffects.f_19597_);
        assertEquals(1, slowness.m_19564_());
        // The effect is applied with a duration above 70 and up to 80, and may have ticked down
        // slightly since.
        assertTrue(slowness.m_19557_() > 70 && slowness.m_19557_() <= 80);
        assertEquals(8, burstParticles());
        assertNull(world.game.f_91073_.m_6815_(ball.m_19879_()));

        world.level.m_46597_(new BlockPos(3, 70, 0), Blocks.f_50069_.m_49966_());
        ThrownSlimeball onBlock = summon(3.5, 74, 0.5, 0, -1);
        world.tickUntil(onBlock::m_213877_);
        world.game.tick(1);
        // Hitting a block also bursts: 8 more particles, for 16 in total.
        assertEquals(16, burstParticles());
    }

    @Test
    void slimeBallInsideAFilledCellStopsTheMovingStructureButNotInAnEmptyOne() {
        world.raft();
        StructureCarrier carrier = world.launch();
        BlockPos origin = carrier.m_20183_();
        // Local cell 1 0 0 of the carrier lies in the z -1 row, where only the redstone block at
        // local 0 0 0 is filled, so this cell is empty.
        ThrownSlimeball inAir = summon(origin.m_123341_() + 1.5, 70.5, -0.5, 0, 0);
        world.game.tick(1);
        // With no motion and no filled cell, the ball survives and the carrier keeps MOVING.
        assertFalse(inAir.m_213877_());
        assertEquals(MovementState.MOVING, carrier.getState());

        // Local cell 2 0 1 lies inside the raft, which occupies local x 1 to 3 and z 1 to 2, so
        // this cell is filled.
        ThrownSlimeball inBlock = summon(carrier.m_20183_().m_123341_() + 2.5, 70.5, 0.5, 0, 0);
        world.game.tick(1);
        assertTrue(inBlock.m_213877_());
        assertEquals(MovementState.STOPPING, carrier.getState());
        // Stopping also sets the carrier's speed to 0.
        assertEquals(0F, carrier.getMovementSpeed());
        world.game.tick(1);
        // Only the ball inside the filled cell burst, so 8 particles are counted.
        assertEquals(8, burstParticles());
    }
}
