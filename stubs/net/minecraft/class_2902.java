/* Stand-in for Minecraft (intermediary class_2902): only the members this mod calls. */
package net.minecraft;

public class class_2902 {
    public enum class_2903 {
    }

}
