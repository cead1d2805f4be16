// Stand-in of NeoForge 21.1 (the loader) for running the mod without it: a plain replacement, not its code.
package net.neoforged.fml;

public enum LogicalSide {
    CLIENT, SERVER;

    public boolean isClient() { return this == CLIENT; }

    public boolean isServer() { return this == SERVER; }
}
