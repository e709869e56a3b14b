/*
 * Builds the mod's two blocks and passes each one, with its identifier, to a consumer supplied by
 * the caller, so the caller decides which registry receives them. The static fields stay null
 * until register runs, so code that reads them, such as item construction that wraps these blocks,
 * must run after it.
 */
package common.io.github.jason13official.floatater.impl.common.registry;

import common.io.github.jason13official.floatater.Floatater;
import common.io.github.jason13official.floatater.impl.common.block.FloataterBlock;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;

public class ModBlocks {

    public static Block FLOATATO;
    public static Block FLOATATER;

    public static void register(BiConsumer<Block, ResourceLocation> consumer){
        // Both blocks start from the same m_284310_ chain with MapColor.f_283942_. This one also
        // sets the BASEDRUM note-block instrument and a sound type, and passes 0.3f to m_60978_.
        FLOATATO = new Block(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283942_).m_280658_(NoteBlockInstrument.BASEDRUM).m_60918_(SoundType.f_56745_).m_60978_(0.3f));
        // FloataterBlock passes 0.5f to m_60978_ and adds m_60999_, with no instrument or sound
        // type set.
        FLOATATER = new FloataterBlock(BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283942_).m_60978_(0.5f).m_60999_());
        consumer.accept(FLOATATO, Floatater.identifier("floatato"));
        consumer.accept(FLOATATER, Floatater.identifier("floatater"));
    }

}
