/* Stand-in for Minecraft (AssetInfo texture asset, intermediary-named class_12079 here): its texture path. */
package net.minecraft;

public record class_12079(class_2960 comp_3627) {
}
