// Stand-in for Mekanism Generators' BlockShapes: one outline per horizontal facing for each generator; outlines are never drawn here.
package mekanism.generators.common.content.blocktype;

import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockShapes {
    public static final VoxelShape[] HEAT_GENERATOR = horizontalShapes();
    public static final VoxelShape[] BIO_GENERATOR = horizontalShapes();
    public static final VoxelShape[] SOLAR_GENERATOR = horizontalShapes();
    public static final VoxelShape[] WIND_GENERATOR = horizontalShapes();
    public static final VoxelShape[] GAS_BURNING_GENERATOR = horizontalShapes();
    public static final VoxelShape[] ADVANCED_SOLAR_GENERATOR = horizontalShapes();

    private BlockShapes() {
    }

    private static VoxelShape[] horizontalShapes() {
        return new VoxelShape[]{new VoxelShape(), new VoxelShape(), new VoxelShape(), new VoxelShape()};
    }
}
