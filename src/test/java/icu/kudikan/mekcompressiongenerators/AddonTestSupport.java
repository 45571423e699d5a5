package icu.kudikan.mekcompressiongenerators;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.neoforged.fml.loading.ModLoader;

/** Starts the add-on once per test JVM through the stand-in loader, and places its blocks in a level. */
public final class AddonTestSupport {
    private AddonTestSupport() {
    }

    public static ModLoader.LoadedMod mod() {
        return ModLoader.load();
    }

    public static Block block(String path) {
        mod();
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.fromNamespaceAndPath(MekCompression.MOD_ID, path));
        if (block == null) {
            throw new IllegalArgumentException("No block " + path);
        }
        return block;
    }

    /** Places the block and returns the tile its type built. */
    @SuppressWarnings("unchecked")
    public static <T> T place(ServerLevel level, String path, BlockPos pos) {
        level.setBlockAndUpdate(pos, block(path).defaultBlockState());
        return (T) level.getBlockEntity(pos);
    }

    /** A day-time server level. */
    public static ServerLevel level() {
        mod();
        ServerLevel level = new ServerLevel();
        level.setDayTime(1_000L);
        return level;
    }

    public static void tick(ServerLevel level, int ticks) {
        for (int i = 0; i < ticks; i++) {
            level.tick();
        }
    }
}
