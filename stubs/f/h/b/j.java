/*
 * Stand-in for an obfuscated library object that PremiumInfoView logs through its static a.
 */
package f.h.b;

public final class j {

    public static final j a = new j();

    private j() {
    }
}
