// Stand-in for Mekanism's AttributeParticleFX: particles an active block gives off (never drawn here).
package mekanism.common.block.attribute;

import java.util.function.Function;

import mekanism.common.lib.math.Pos3D;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public final class AttributeParticleFX implements Attribute {
    public AttributeParticleFX add(SimpleParticleType type, Function<RandomSource, Pos3D> position) {
        return this;
    }
}
