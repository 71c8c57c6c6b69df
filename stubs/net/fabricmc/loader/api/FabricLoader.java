/* Stand-in for net.fabricmc.loader.api.FabricLoader (not served by any registry): only the members this mod calls. */
package net.fabricmc.loader.api;
public class FabricLoader {}
