/*
 * Checks how entities ride a moving structure. A player standing on the launched raft is carried
 * at a fixed offset. A player with f_35935_ set is not carried. Attachment is dropped after thirty
 * ticks without contact or once the carrier is removed. An entity steps up onto a structure's top.
 * A landed structure leaves nothing solid behind. Attachment is observed through a field read by
 * reflection, and rideLaunchedRaft must be called first to set up the ride.
 */
package forge.io.github.jason13official.floatater;

import common.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import common.io.github.jason13official.floatater.impl.common.grid.StructureBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModBlocks;
import common.io.github.jason13official.floatater.impl.common.registry.ModEntities;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RidingTest {

    private final GameFixture world = new GameFixture();

    private Object attachedGrid() throws ReflectiveOperationException {
        // The field floatater$attachedGrid is looked up by that exact name on Entity, so renaming
        // it breaks these tests. It reads non-null while the player is attached.
        Field field = Entity.class.getDeclaredField("floatater$attachedGrid");
        field.setAccessible(true);
        return field.get(world.player);
    }

    private StructureCarrier rideLaunchedRaft() {
        world.raft();
        StructureCarrier carrier = world.launch();
        // f_35935_ is cleared so the player can be carried; flyingPlayerIsNotCarried sets it to
        // show the opposite.
        world.player.m_150110_().f_35935_ = false;
        // Puts the player 2.5 blocks east of the carrier's x at y 71, the top of the raft's z 0
        // row. For example, a carrier at x 1 places the player at 3.5, above a floatato.
        world.player.m_6027_(carrier.m_20185_() + 2.5, 71, 0.5);
        // Two ticks let the player land and attach.
        world.game.tick(2);
        return carrier;
    }

    @Test
    void entityStandingOnAMovingStructureIsCarriedAlong() {
        StructureCarrier carrier = rideLaunchedRaft();
        double offset = world.player.m_20185_() - carrier.m_20185_();
        world.game.tick(10);
        // The x offset from the carrier must not drift within 1e-6 over ten ticks, and the player
        // must stay on top at 71.
        assertEquals(offset, world.player.m_20185_() - carrier.m_20185_(), 1e-6);
        assertEquals(71, world.player.m_20186_(), 1e-6);
        assertTrue(world.player.m_20096_());
    }

    @Test
    void flyingPlayerIsNotCarried() {
        rideLaunchedRaft();
        world.player.m_150110_().f_35935_ = true;
        double x = world.player.m_20185_();
        world.game.tick(10);
        assertEquals(x, world.player.m_20185_(), 1e-6);
    }

    @Test
    void entityDetachesAfterThirtyTicksWithoutContactOrWhenTheCarrierIsGone() throws ReflectiveOperationException {
        StructureCarrier carrier = rideLaunchedRaft();
        assertNotNull(attachedGrid());
        world.player.m_150110_().f_35935_ = true;
        // Moves the player far above the raft, out of contact.
        world.player.m_6027_(0.5, 90, 0.5);
        // After 29 ticks without contact the player is still attached; the thirtieth tick is what
        // detaches it.
        world.game.tick(29);
        assertNotNull(attachedGrid());
        world.game.tick(1);
        assertNull(attachedGrid());

        world.player.m_6027_(carrier.m_20185_() + 2.5, 71, 0.5);
        world.player.m_150110_().f_35935_ = false;
        world.game.tick(2);
        world.player.m_150110_().f_35935_ = true;
        world.player.m_6027_(0.5, 90, 0.5);
        // A single tick out of contact is not enough to detach, so only the carrier's removal can
        // explain the detach that follows.
        world.game.tick(1);
        assertNotNull(attachedGrid());
        carrier.m_146870_();
        world.game.tick(1);
        assertNull(attachedGrid());
    }

    @Test
    void entityStepsUpOntoAStructure() {
        // A block under 4 70 0 gives the player something to stand on beside the carrier.
        world.level.m_46597_(new BlockPos(4, 69, 0), Blocks.f_50069_.m_49966_());
        StructureCarrier carrier = new StructureCarrier(ModEntities.STRUCTURE_CARRIER, world.level);
        carrier.structure().setBlocks(new StructureBlocks(1, 1, 1, new BlockState[] {ModBlocks.FLOATATO.m_49966_()}));
        // The one-block carrier spans y 69.5 to 70.5, so its top is half a block above the
        // player's feet at 70.
        carrier.m_6027_(5, 69.5, 0);
        world.level.m_7967_(carrier);
        world.player.m_150110_().f_35935_ = false;
        world.player.m_6027_(4.5, 70, 0.5);
        // m_6853_(true) is set before the move.
        world.player.m_6853_(true);
        world.player.m_6478_(MoverType.SELF, new Vec3(0.6, 0, 0));
        // Moving 0.6 from x 4.5 ends at 5.1, over the carrier, and the player rises to its top at
        // 70.5 rather than being blocked.
        assertEquals(5.1, world.player.m_20185_(), 1e-6);
        assertEquals(70.5, world.player.m_20186_(), 1e-6);
    }

    @Test
    void aLandedStructureLeavesNoColliderBehind() {
        // The floor is more blocks than the size limit, so the landed floatater, re-powered as
        // the redstone block is put back above it, does not lift it.
        for (BlockPos pos : BlockPos.m_121976_(0, 40, 0, 7, 40, 7)) {
            world.level.m_46597_(pos, Blocks.f_50069_.m_49966_());
        }
        // Two floatatos at y 60 with floataters on top facing down, and the redstone block on the
        // floatater at 3 61 3 to power it.
        for (int x = 3; x <= 4; x++) {
            world.level.m_46597_(new BlockPos(x, 60, 3), ModBlocks.FLOATATO.m_49966_());
            world.floatater(new BlockPos(x, 61, 3), Direction.DOWN);
        }
        world.level.m_46597_(new BlockPos(3, 62, 3), Blocks.f_50330_.m_49966_());
        world.tickUntil(() -> world.carrier() != null);
        StructureCarrier carrier = world.carrier();
        // Waits for the carrier to land and remove itself.
        world.tickUntil(carrier::m_213877_);
        // The 8 by 8 floor at y 40 stops the fall one short, so the floatatos land at 41, the
        // floataters at 42 and the redstone block at 43.
        assertEquals(ModBlocks.FLOATATO, world.level.m_8055_(new BlockPos(4, 41, 3)).m_60734_());
        for (BlockPos pos : BlockPos.m_121976_(3, 41, 3, 4, 43, 3)) {
            // Clearing 41 to 43 removes every landed block, so any remaining resistance could only
            // come from a leftover collider.
            world.level.m_46597_(pos, Blocks.f_50016_.m_49966_());
        }
        world.player.m_150110_().f_35935_ = false;
        world.player.m_6027_(3.5, 46, 3.5);
        world.player.m_6478_(MoverType.SELF, new Vec3(0, -5, 0));
        // Falling 5 from y 46 ends on the floor's top at 41, with no collision where the blocks
        // used to be.
        assertEquals(41, world.player.m_20186_(), 1e-6);
    }
}
