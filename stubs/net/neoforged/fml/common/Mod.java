// Stand-in of NeoForge 21.1, not the loader's code.
package net.neoforged.fml.common;

import java.lang.annotation.*;

/** Marks a mod's entry class; the loader constructs it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    String value();
}
