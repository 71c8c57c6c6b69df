/* Stand-in for Minecraft (intermediary class_304): only the members this mod calls. */
package net.minecraft;

public class class_304 {
    public static class class_11900 {
    }

}
