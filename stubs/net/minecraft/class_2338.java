/* Stand-in for Minecraft (intermediary class_2338): only the members this mod calls. */
package net.minecraft;

public class class_2338 {
    public static class class_2339 extends class_2338 {
    }

}
