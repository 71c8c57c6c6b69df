/*
 * ARGB colour constants, plus helpers that replace a colour's alpha and blend two colours channel
 * by channel.
 */
package gg.obrovik.client.gui;

/** Veinfall 调色板。 */
public final class VeinfallTheme {

    /** 深底 */
    public static final int BG_0 = 0xFF09070A;
    public static final int BG_1 = 0xFF151217;

    /** 主强调色（红） */
    public static final int ACCENT = 0xFF9F1F2F;
    /** 深红强调 */
    public static final int ACCENT_STRONG = 0xFF7F1320;

    /** 金色装饰 */
    public static final int GOLD = 0xFFC5A05A;
    public static final int GOLD_SOFT = 0xFF8F6F3E;

    /** 标题文字（浅灰白） */
    public static final int TEXT_PRIMARY = 0xFFEEE8F1;
    /** 次要说明（灰） */
    public static final int TEXT_DIM = 0xFF9A9098;

    /** 面板金描边 */
    public static final int BORDER_GOLD = 0xFFC5A05A;

    /** 禁用卡底色 */
    public static final int CARD_DISABLED = 0xFF2A2428;

    private VeinfallTheme() {}

    /**
     * Keeps the low 24 bits of rgb and puts alpha in the top byte; alpha is expected in 0..255,
     * since it is shifted without masking.
     */
    public static int withAlpha(int rgb, int alpha) {
        return (alpha << 24) | (rgb & 0x00FFFFFF);
    }

    public static int lerpChannel(int from, int to, float t) {
        // Rounded linear step, e.g. from 100 to 200 at t 0.25 gives 125.
        return from + Math.round((to - from) * t);
    }

    /** RGB 插值，结果 alpha 固定为不透明 */
    public static int lerpColor(int fromRgb, int toRgb, float t) {
        // The alpha bytes of both inputs are ignored; each RGB channel is blended separately with
        // lerpChannel.
        int fr = (fromRgb >> 16) & 0xFF;
        int fg = (fromRgb >> 8) & 0xFF;
        int fb = fromRgb & 0xFF;
        int tr = (toRgb >> 16) & 0xFF;
        int tg = (toRgb >> 8) & 0xFF;
        int tb = toRgb & 0xFF;
        return 0xFF000000
                | (lerpChannel(fr, tr, t) << 16)
                | (lerpChannel(fg, tg, t) << 8)
                | lerpChannel(fb, tb, t);
    }
}
