// Stand-in of Minecraft 1.21.1, not the game's code.
package net.minecraft.data;

import java.util.*;
import java.nio.file.Path;

public class DataGenerator {
    private final PackOutput packOutput;
    private final List<DataProvider> providers = new ArrayList<>();

    public DataGenerator(Path outputFolder) { this.packOutput = new PackOutput(outputFolder); }

    public PackOutput getPackOutput() { return packOutput; }

    public <T extends DataProvider> T addProvider(boolean run, T provider) {
        if (run) providers.add(provider);
        return provider;
    }

    /** Runs each provider in turn; a provider that fails stops the run. */
    public void run() {
        for (DataProvider provider : providers) provider.run(CachedOutput.FILES).join();
    }
}
