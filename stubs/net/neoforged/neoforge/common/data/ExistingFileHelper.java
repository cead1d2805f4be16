// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.neoforge.common.data;

/** Says whether files a generated file refers to exist; the stand-in's data run does not check them. */
public class ExistingFileHelper {}
