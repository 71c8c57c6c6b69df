/* Stand-in for Minecraft (intermediary class_1011): only the members this mod calls. */
package net.minecraft;

public class class_1011 {
    public enum class_1012 {
    }

}
