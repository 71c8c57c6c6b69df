/* Stand-in for Minecraft (intermediary class_3675): only the members this mod calls. */
package net.minecraft;

public class class_3675 {
    public static class class_306 {
    }

    public enum class_307 {
    }

}
