/*
 * Immutable snapshot of one player's equipped cosmetics, mirroring the Firestore cosmetics fields;
 * the show flags pick which slots render and the ids pick the style in each.
 */
package gg.obrovik.client.cosmet;

import java.util.List;

/** Firestore {@code cosmetics/{mcUuid}} equipped fields. */
public record EquippedCosmetics(
        boolean showWings,
        int wingsId,
        boolean showCapes,
        int capeType,
        int capeId,
        int aCapeId,
        boolean showTails,
        int tailsId,
        boolean showBandana,
        int bandanaId,
        boolean showPet,
        int petId) {

    /**
     * Shows nothing, with every id 0, the same values readEquippedCosmetics yields for a missing
     * doc.
     */
    public static final EquippedCosmetics EMPTY = new EquippedCosmetics(
            false, 0, false, 0, 0, 0,
            false, 0, false, 0, false, 0);

    /**
     * Names must match the keys built by equippedToFirestoreFields, since they form the PATCH
     * update mask.
     */
    public static List<String> allFirestoreFieldPaths() {
        return List.of(
                "showWings", "wingsId",
                "showCapes", "capeType", "capeId", "aCapeId",
                "showTails", "tailsId",
                "showBandana", "bandanaId",
                "showPet", "petId");
    }
}
