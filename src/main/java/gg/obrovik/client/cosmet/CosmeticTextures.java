/*
 * Builds mod resource ids for cosmetic textures from 1-based indices (0-based for wings) and
 * checks each against the client's resources, returning PLACEHOLDER when the file is not loaded,
 * so callers always get an id that has a file behind it. Each call repeats the lookup; nothing is
 * cached.
 */
package gg.obrovik.client.cosmet;

import gg.obrovik.client.TeloMod;

import net.minecraft.class_2960;
import net.minecraft.class_310;

/** Resolves optional mod resources; missing files fall back to {@link #PLACEHOLDER}. */
public final class CosmeticTextures {
    public static final class_2960 PLACEHOLDER = TeloMod.id("textures/cosmetics/placeholder.png");

    private CosmeticTextures() {
    }

    public static class_2960 capeNormal(int index1) {
        // Example: index1 3 resolves the path textures/cosmetics/cape/n_3.png through TeloMod.id.
        return tryTex("textures/cosmetics/cape/n_" + index1 + ".png");
    }

    /** Preview thumbnail; {@link #PLACEHOLDER} if absent. */
    public static class_2960 capeNormalPreview(int index1) {
        return tryTex("textures/cosmetics/cape/preview/n_" + index1 + ".png");
    }

    public static class_2960 capeAnimated(int index1) {
        return tryTex("textures/cosmetics/cape/a_" + index1 + ".png");
    }

    public static class_2960 wing(int wingIndex0) {
        // Gives the same result as wingMembrane for the same 0-based index.
        return wingMembrane(wingIndex0);
    }

    public static class_2960 wingMembrane(int wingIndex0) {
        // Only indices 0 to 9 have files; any other index, negatives included, returns PLACEHOLDER
        // without a lookup.
        return switch (wingIndex0) {
            case 0 -> tryTex("textures/cosmetics/wing/dragon_wings.png");
            case 1 -> tryTex("textures/cosmetics/wing/wing_galaxy.png");
            case 2 -> tryTex("textures/cosmetics/wing/wing_green.png");
            case 3 -> tryTex("textures/cosmetics/wing/wing_red.png");
            case 4 -> tryTex("textures/cosmetics/wing/purple_demon_wings.png");
            case 5 -> tryTex("textures/cosmetics/wing/wing_red2.png");
            case 6 -> tryTex("textures/cosmetics/wing/wing_green2.png");
            case 7 -> tryTex("textures/cosmetics/wing/wing_purple2.png");
            case 8 -> tryTex("textures/cosmetics/wing/wing_gold.png");
            case 9 -> tryTex("textures/cosmetics/wing/black_demon_wings.png");
            default -> PLACEHOLDER;
        };
    }

    public static class_2960 wingBone() {
        // Takes no index, so every wing style uses this one bone texture.
        return tryTex("textures/cosmetics/wing/white.png");
    }

    public static class_2960 wingPreview(int wingIndex0) {
        return tryTex("textures/cosmetics/wing/preview/w_" + wingIndex0 + ".png");
    }

    public static class_2960 bandana(int index1) {
        return tryTex("textures/cosmetics/bandana/b_" + index1 + ".png");
    }

    public static class_2960 bandanaPreview(int index1) {
        return tryTex("textures/cosmetics/bandana/preview/b_" + index1 + ".png");
    }

    public static class_2960 tail(int index1) {
        return tryTex("textures/cosmetics/tail/t_" + index1 + ".png");
    }

    /** 1 Felix, otherwise Tom */
    public static class_2960 pet(int petId) {
        // Any petId other than 1, including 0 and negatives, resolves to the second pet file.
        return tryTex(petId == 1 ? "textures/cosmetics/pet/felix.png" : "textures/cosmetics/pet/tom.png");
    }

    private static class_2960 tryTex(String path) {
        // Looks the id up through method_1478().method_14486 and returns it only when that
        // Optional is present.
        class_2960 id = TeloMod.id(path);
        if (class_310.method_1551().method_1478().method_14486(id).isPresent()) {
            return id;
        }
        return PLACEHOLDER;
    }
}
