/* Stand-in for net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents (not served by any registry): only the members this mod calls. */
package net.fabricmc.fabric.api.client.event.lifecycle.v1;
public class ClientTickEvents {}
