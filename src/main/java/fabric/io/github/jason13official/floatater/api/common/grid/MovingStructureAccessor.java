/*
 * Lets a level keep its moving structures keyed by carrier UUID. create builds a structure for a
 * carrier, register stores one under a UUID, get looks one up, and getStructures exposes every
 * stored structure for iteration. Client and server levels both take this interface, so the same
 * calls serve either side.
 */
package fabric.io.github.jason13official.floatater.api.common.grid;

import fabric.io.github.jason13official.floatater.impl.common.entity.StructureCarrier;
import fabric.io.github.jason13official.floatater.impl.common.grid.MovingStructure;

import java.util.UUID;

/**
 * This is an interface to extend {@link net.minecraft.class_638}s
 * and {@link net.minecraft.class_3218}s with a
 * {@linkplain MovingStructure structure} cache.
 */
public interface MovingStructureAccessor {

    /**
     * Structures are cached per level and looked up by the UUID of their carrier entity.
     */
    MovingStructure floatater$createMovingStructure(StructureCarrier carrier);
    MovingStructure floatater$getStructure(UUID carrierUUID);
    void floatater$registerStructure(UUID carrierUUID, MovingStructure movingStructure);
    Iterable<? extends MovingStructure> floatater$getStructures();
}
