// Stand-in for Mekanism's AttributeHasBounding: the extra positions a block occupies.
package mekanism.common.block.attribute;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public record AttributeHasBounding(HandleBoundingBlock boundingPositions) implements Attribute {

    public interface HandleBoundingBlock {
        <DATA> boolean handle(Level level, BlockPos pos, BlockState state, DATA data, TriBooleanFunction<Level, BlockPos, DATA> consumer);
    }

    @FunctionalInterface
    public interface TriBooleanFunction<A, B, C> {
        boolean accept(A a, B b, C c);
    }
}
