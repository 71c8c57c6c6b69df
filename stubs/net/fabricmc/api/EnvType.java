/* Stand-in for net.fabricmc.api.EnvType (not served by any registry): only the members this mod calls. */
package net.fabricmc.api;
public enum EnvType { CLIENT, SERVER }
