/*
 * Declares the Forge mod entry class for mod id alvaria; its constructor does nothing.
 */
package com.alvaria;

import net.minecraftforge.fml.common.Mod;

@Mod(AlvaRia.MOD_ID)
public class AlvaRia {
    public static final String MOD_ID = "alvaria";

    public AlvaRia() {
    }
}
