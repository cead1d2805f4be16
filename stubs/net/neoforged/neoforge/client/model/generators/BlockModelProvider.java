// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public abstract class BlockModelProvider extends ModelProvider<BlockModelBuilder> {
    public BlockModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        // Drops existingFileHelper: no existence checks, unlike NeoForge.
        super(output, modid, "block", BlockModelBuilder::new);
    }
}
