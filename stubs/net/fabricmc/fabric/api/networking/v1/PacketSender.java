/* Stand-in for net.fabricmc.fabric.api.networking.v1.PacketSender (Fabric API, not served by any registry): passed to JOIN listeners; no packets here. */
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
