/*
 * Names the cosmetic shop items and builds the equipped-cosmetics state the wardrobe works with.
 * The id builders turn numeric indexes into shop ids such as "cape_n_7", and the starter checks
 * parse those ids back into numbers and range-check them against the starter counts. The equip,
 * with and remove factories each return a new EquippedCosmetics and never change their argument.
 * The factories pass twelve arguments in pairs: a show flag and its id for wings, then capes
 * (show, capeType, capeId, aCapeId), then tails, bandana and pet.
 */
package gg.obrovik.client.cosmet;

public final class CosmeticCatalog {
    /**
     * Upper bound for wingIndex0FromWingsId, which clamps wardrobe wing indexes to 0…12.
     */
    public static final int WING_COUNT = 13;
    /** First N wing ids (shop {@code wing_0}–{@code wing_9}) that count as starter wings. */
    public static final int WARDROBE_STARTER_WING_COUNT = 10;
    /** First N **normal** cape ids (shop {@code cape_n_1}–{@code cape_n_10}) that count as starter capes. */
    public static final int WARDROBE_STARTER_CAPE_COUNT = 10;
    /** Number of normal capes. */
    public static final int CAPE_NORMAL_COUNT = 55;
    /** Number of animated capes. */
    public static final int CAPE_ANIMATED_COUNT = 40;
    /** Number of bandanas; {@code bandanaId} is 1-based. */
    public static final int BANDANA_COUNT = 21;
    /** First N bandana ids (1…N) that count as starter bandanas. */
    public static final int WARDROBE_STARTER_BANDANA_COUNT = 21;
    public static final int TAIL_COUNT = 7;

    private CosmeticCatalog() {}

    /**
     * Wing shop ids are zero-based, so wing 0 becomes "wing_0", unlike the one-based cape, bandana
     * and tail ids.
     */
    public static String wingShopId(int index0) {
        return "wing_" + index0;
    }

    /** Shop item {@code cape_n_N} for normal cape id {@code N}. */
    public static String capeNormalShopId(int index1) {
        return "cape_n_" + index1;
    }

    /**
     * Inclusive on both ends: 1 and 10 are starters, 0 and 11 are not.
     */
    public static boolean isStarterCapeIndex(int index1) {
        return index1 >= 1 && index1 <= WARDROBE_STARTER_CAPE_COUNT;
    }

    /**
     * The prefix check runs before parsing, so animated ids like "cape_a_3" are rejected at once.
     * "cape_n_7" parses to 7 and returns true, while "cape_n_" or "cape_n_x" throw
     * NumberFormatException and return false.
     */
    public static boolean isStarterCapeShopId(String shopId) {
        if (shopId == null || !shopId.startsWith("cape_n_")) return false;
        try {
            int n = Integer.parseInt(shopId.substring("cape_n_".length()));
            return isStarterCapeIndex(n);
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /** {@code index0} matches shop {@code wing_N}; starter wings are the first {@value #WARDROBE_STARTER_WING_COUNT}. */
    public static boolean isStarterWingIndex(int index0) {
        // Exclusive upper bound, so 0…9 pass and "wing_10" through "wing_12" do not.
        return index0 >= 0 && index0 < WARDROBE_STARTER_WING_COUNT;
    }

    public static boolean isStarterWingShopId(String shopId) {
        if (shopId == null || !shopId.startsWith("wing_")) return false;
        try {
            int n = Integer.parseInt(shopId.substring("wing_".length()));
            return isStarterWingIndex(n);
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * WARDROBE_STARTER_BANDANA_COUNT equals BANDANA_COUNT, so every id from 1 to 21 counts as a
     * starter bandana.
     */
    public static boolean isStarterBandanaIndex(int index1) {
        return index1 >= 1 && index1 <= WARDROBE_STARTER_BANDANA_COUNT;
    }

    /**
     * Same parse-and-range pattern as the cape and wing checks: "bandana_21" is true, while
     * "bandana_22" and "bandana_0" are false.
     */
    public static boolean isStarterBandanaShopId(String shopId) {
        if (shopId == null || !shopId.startsWith("bandana_")) return false;
        try {
            int n = Integer.parseInt(shopId.substring("bandana_".length()));
            return isStarterBandanaIndex(n);
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    public static String capeAnimatedShopId(int index1) {
        return "cape_a_" + index1;
    }

    public static String bandanaShopId(int index1) {
        return "bandana_" + index1;
    }

    public static String tailShopId(int index1) {
        return "tail_" + index1;
    }

    /** Wardrobe wing 0…12 ↔ [EquippedCosmetics#wingsId()] (1-based). */
    public static int wingsIdFromWingIndex0(int wingIndex0) {
        return wingIndex0 + 1;
    }

    /**
     * Clamps out-of-range ids instead of failing: wingsId 5 gives 4, 0 gives 0, and 20 gives 12.
     */
    public static int wingIndex0FromWingsId(int wingsId) {
        return Math.max(0, Math.min(WING_COUNT - 1, wingsId - 1));
    }

    /**
     * Only petId 1 maps to "pet_felix". Every other value, including 0, maps to "pet_tom".
     */
    public static String shopIdForPetIndex(int petId) {
        return petId == 1 ? "pet_felix" : "pet_tom";
    }

    /**
     * Comparing from the string constant makes a null shopId return 0. Only "pet_felix" and
     * "pet_luna" give 1, and every other id gives 0.
     */
    public static int petIdFromShopId(String shopId) {
        return "pet_felix".equals(shopId) || "pet_luna".equals(shopId) ? 1 : 0;
    }

    /**
     * Lists the four pet ids the shop recognises. A null id returns false because equals is called
     * on the constants.
     */
    public static boolean isPetShopId(String id) {
        return "pet_tom".equals(id) || "pet_felix".equals(id) || "pet_cody".equals(id) || "pet_luna".equals(id);
    }

    /**
     * Maps the first shown cosmetic of {@link EquippedCosmetics} to its shop id, or an empty string if none is shown.
     */
    public static String shopIdForEquipped(EquippedCosmetics e) {
        // Checks run in a fixed order: wings, animated cape, normal cape, bandana, tail, pet. Only
        // the first shown cosmetic is reported, even if several are shown at once.
        if (e.showWings()) {
            return wingShopId(wingIndex0FromWingsId(e.wingsId()));
        }
        // capeType 1 marks an animated cape. This check has to come before the plain showCapes
        // check, or animated capes would be reported as normal ones.
        if (e.showCapes() && e.capeType() == 1) {
            // Math.max lifts an unset id of 0 to 1, so a shown cape with aCapeId 0 reports
            // "cape_a_1".
            return capeAnimatedShopId(Math.max(1, e.aCapeId()));
        }
        if (e.showCapes()) {
            return capeNormalShopId(Math.max(1, e.capeId()));
        }
        if (e.showBandana()) {
            return bandanaShopId(Math.max(1, e.bandanaId()));
        }
        if (e.showTails()) {
            return tailShopId(Math.max(1, e.tailsId()));
        }
        if (e.showPet()) {
            // petId is passed through unclamped, so any value other than 1 reports "pet_tom".
            return shopIdForPetIndex(e.petId());
        }
        return "";
    }

    /**
     * The equip* factories show only the one cosmetic and reset every other slot to false and 0.
     */
    public static EquippedCosmetics equipWing(int wingIndex0) {
        int wid = wingsIdFromWingIndex0(wingIndex0);
        return new EquippedCosmetics(
            true,
            wid,
            false, 0, 0, 0,
            false, 0,
            false, 0,
            false, 0
        );
    }

    /**
     * The with* factories copy every slot from base and replace only the one being set. Here
     * wingIndex0 3 is stored as wingsId 4.
     */
    public static EquippedCosmetics withWing(EquippedCosmetics base, int wingIndex0) {
        int wid = wingsIdFromWingIndex0(wingIndex0);
        return new EquippedCosmetics(
            true, wid,
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            base.showTails(), base.tailsId(),
            base.showBandana(), base.bandanaId(),
            base.showPet(), base.petId()
        );
    }

    /**
     * The remove* factories hide the slot and zero its id, so a later with* call must supply a new
     * id.
     */
    public static EquippedCosmetics removeWings(EquippedCosmetics base) {
        return new EquippedCosmetics(
            false, 0,
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            base.showTails(), base.tailsId(),
            base.showBandana(), base.bandanaId(),
            base.showPet(), base.petId()
        );
    }

    /**
     * capeType 0 selects the normal cape, and aCapeId is zeroed so the animated id cannot leak
     * through.
     */
    public static EquippedCosmetics equipNormalCape(int capeIndex1) {
        return new EquippedCosmetics(
            false, 0,
            true, 0, capeIndex1, 0,
            false, 0,
            false, 0,
            false, 0
        );
    }

    /**
     * Replacing the cape also resets capeType to 0 and aCapeId to 0, which turns an equipped
     * animated cape into this normal one.
     */
    public static EquippedCosmetics withNormalCape(EquippedCosmetics base, int capeIndex1) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            true, 0, capeIndex1, 0,
            base.showTails(), base.tailsId(),
            base.showBandana(), base.bandanaId(),
            base.showPet(), base.petId()
        );
    }

    public static EquippedCosmetics removeCape(EquippedCosmetics base) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            false, 0, 0, 0,
            base.showTails(), base.tailsId(),
            base.showBandana(), base.bandanaId(),
            base.showPet(), base.petId()
        );
    }

    /**
     * capeType 1 routes shopIdForEquipped to "cape_a_" ids; capeId stays 0.
     */
    public static EquippedCosmetics equipAnimatedCape(int aCapeId) {
        return new EquippedCosmetics(
            false, 0,
            true, 1, 0, aCapeId,
            false, 0,
            false, 0,
            false, 0
        );
    }

    public static EquippedCosmetics equipBandana(int bandanaId) {
        return new EquippedCosmetics(
            false, 0,
            false, 0, 0, 0,
            false, 0,
            true, bandanaId,
            false, 0
        );
    }

    public static EquippedCosmetics withBandana(EquippedCosmetics base, int bandanaId) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            base.showTails(), base.tailsId(),
            true, bandanaId,
            base.showPet(), base.petId()
        );
    }

    public static EquippedCosmetics removeBandana(EquippedCosmetics base) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            base.showTails(), base.tailsId(),
            false, 0,
            base.showPet(), base.petId()
        );
    }

    public static EquippedCosmetics equipTail(int tailsId) {
        return new EquippedCosmetics(
            false, 0,
            false, 0, 0, 0,
            true, tailsId,
            false, 0,
            false, 0
        );
    }

    public static EquippedCosmetics withTail(EquippedCosmetics base, int tailsId) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            true, tailsId,
            base.showBandana(), base.bandanaId(),
            base.showPet(), base.petId()
        );
    }

    public static EquippedCosmetics removeTail(EquippedCosmetics base) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            false, 0,
            base.showBandana(), base.bandanaId(),
            base.showPet(), base.petId()
        );
    }

    /**
     * The shop id is turned into a pet id through petIdFromShopId, so "pet_luna" is stored as 1
     * and "pet_tom" as 0.
     */
    public static EquippedCosmetics equipPet(String shopId) {
        return new EquippedCosmetics(
            false, 0,
            false, 0, 0, 0,
            false, 0,
            false, 0,
            true, petIdFromShopId(shopId)
        );
    }

    public static EquippedCosmetics withPet(EquippedCosmetics base, int petId) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            base.showTails(), base.tailsId(),
            base.showBandana(), base.bandanaId(),
            true, petId
        );
    }

    /**
     * Clears only the pet slot and leaves wings, capes, tails and bandana as they are in base.
     */
    public static EquippedCosmetics removePet(EquippedCosmetics base) {
        return new EquippedCosmetics(
            base.showWings(), base.wingsId(),
            base.showCapes(), base.capeType(), base.capeId(), base.aCapeId(),
            base.showTails(), base.tailsId(),
            base.showBandana(), base.bandanaId(),
            false, 0
        );
    }
}
