/* Stand-in for Minecraft (intermediary class_4587): only the members this mod calls. */
package net.minecraft;

public class class_4587 {
    public static class class_4665 {
    }

}
