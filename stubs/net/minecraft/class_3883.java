/* Stand-in for Minecraft (intermediary class_3883, FeatureRendererContext). */
package net.minecraft;

public interface class_3883<S, M> {
    /** getModel */
    M method_4038();
}
