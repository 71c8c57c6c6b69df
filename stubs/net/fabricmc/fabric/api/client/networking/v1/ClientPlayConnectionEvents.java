/* Stand-in for net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.networking.v1;
public class ClientPlayConnectionEvents {}
