// Stand-in for Mekanism's AttributeParticleFX: particles an active block gives off (never drawn here).
package mekanism.common.block.attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import mekanism.common.lib.math.Pos3D;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public final class AttributeParticleFX implements Attribute {
    private final List<Particle> particles = new ArrayList<>();

    public AttributeParticleFX add(SimpleParticleType type, Function<RandomSource, Pos3D> position) {
        particles.add(new Particle(type, position));
        return this;
    }

    public List<Particle> getParticles() {
        return List.copyOf(particles);
    }

    public record Particle(SimpleParticleType type, Function<RandomSource, Pos3D> position) {
    }
}
