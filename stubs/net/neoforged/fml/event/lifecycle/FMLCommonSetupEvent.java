// Stand-in of NeoForge 21.1 (the loader) for running the mod without it: a plain replacement, not its code.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {}
