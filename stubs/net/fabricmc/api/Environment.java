/* Stand-in for net.fabricmc.api.Environment (not served by any registry): only the members this mod calls. */
package net.fabricmc.api;
public @interface Environment { EnvType value(); }
