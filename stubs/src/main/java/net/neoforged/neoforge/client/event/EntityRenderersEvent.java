// Stand-in for NeoForge's EntityRenderersEvent: RegisterRenderers binds block entity renderers to tile types.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;

public abstract class EntityRenderersEvent extends Event {

    /** Keeps each registration, in the order it was made. */
    public static class RegisterRenderers extends EntityRenderersEvent {
        private final List<Registration> registered = new ArrayList<>();

        public <T extends BlockEntity> void registerBlockEntityRenderer(BlockEntityType<? extends T> type, BlockEntityRendererProvider<T> provider) {
            // The pair is only recorded here, while NeoForge hands it on to
            // BlockEntityRenderers.register.
            registered.add(new Registration(type, provider));
        }

        public List<Registration> getRegistrations() {
            return Collections.unmodifiableList(registered);
        }

        public record Registration(BlockEntityType<?> type, BlockEntityRendererProvider<?> provider) {
        }
    }
}
