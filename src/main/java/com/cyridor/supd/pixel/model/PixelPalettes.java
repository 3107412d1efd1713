/*
 * Holds fixed color palettes for pixel artwork as ten lists of sixteen PixelColor entries. Each
 * entry is built once from a code, an escaped text label and an opaque ARGB int made by Color.rgb.
 * STYLES wraps each list in a PixelPaletteScheme keyed by a lowercase id, and getStyles hands that
 * list out, while three getters expose the basic, candy and macaron lists directly. All state is
 * static final and set during class initialization, so the shared INSTANCE has no fields of its
 * own and each getter returns the same list object on every call. The color lists must be
 * initialized before STYLES, and their declaration order guarantees this.
 */
package com.cyridor.supd.pixel.model;

import android.graphics.Color;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * Singleton holder: the private constructor leaves INSTANCE as the only instance, and every getter
 * is an instance method reading static lists, so callers reach the palettes through
 * PixelPalettes.INSTANCE.
 */
public final class PixelPalettes {
    /**
     * INSTANCE is created first during class initialization, before any list below exists; this is
     * harmless only because the constructor reads none of them.
     */
    public static final PixelPalettes INSTANCE = new PixelPalettes();

    /**
     * Codes here are B plus a two-digit number from 01 to 16. Color.rgb packs the channels with
     * alpha 255, so (230, 45, 58) becomes 0xFFE62D3A. B07 is pure white, while the darkest entry,
     * B08, is (24, 24, 28) rather than zero. getBasicColors and the "basic" scheme in STYLES share
     * this same list object.
     */
    private static final List<PixelColor> BASIC_COLORS = CollectionsKt.listOf(
            new PixelColor("B01", "\u6b63\u7ea2", Color.rgb(230, 45, 58)),
            new PixelColor("B02", "\u6a59\u8c46", Color.rgb(255, 132, 35)),
            new PixelColor("B03", "\u4eae\u9ec4", Color.rgb(255, 218, 56)),
            new PixelColor("B04", "\u8349\u7eff", Color.rgb(50, 190, 88)),
            new PixelColor("B05", "\u6e56\u84dd", Color.rgb(34, 139, 230)),
            new PixelColor("B06", "\u8461\u8404\u7d2b", Color.rgb(128, 82, 214)),
            new PixelColor("B07", "\u7eaf\u767d", Color.rgb(255, 255, 255)),
            new PixelColor("B08", "\u7eaf\u9ed1", Color.rgb(24, 24, 28)),
            new PixelColor("B09", "\u7c89\u7ea2", Color.rgb(240, 72, 153)),
            new PixelColor("B10", "\u6df1\u7ea2", Color.rgb(174, 31, 45)),
            new PixelColor("B11", "\u5929\u84dd", Color.rgb(88, 178, 255)),
            new PixelColor("B12", "\u6df1\u84dd", Color.rgb(24, 78, 178)),
            new PixelColor("B13", "\u6d45\u7eff", Color.rgb(137, 215, 78)),
            new PixelColor("B14", "\u68d5\u8272", Color.rgb(128, 80, 44)),
            new PixelColor("B15", "\u6d45\u7070", Color.rgb(190, 194, 202)),
            new PixelColor("B16", "\u6df1\u7070", Color.rgb(88, 91, 98))
    );

    /**
     * Candy codes use the prefix P because C belongs to the comic list, so a prefix is not the
     * first letter of the scheme id. The ten lists use ten distinct prefixes, which keeps all 160
     * codes unique. P04 carries the same escaped label as D03, but their colors differ: (255, 255,
     * 248) against (255, 251, 239). A label therefore does not identify one color.
     */
    private static final List<PixelColor> CANDY_COLORS = CollectionsKt.listOf(
            new PixelColor("P01", "\u8367\u5149\u7c89", Color.rgb(255, 45, 170)),
            new PixelColor("P02", "\u8393\u679c\u7d2b", Color.rgb(157, 80, 255)),
            new PixelColor("P03", "\u7535\u5149\u9752", Color.rgb(0, 199, 232)),
            new PixelColor("P04", "\u5976\u6cb9\u767d", Color.rgb(255, 255, 248)),
            new PixelColor("P05", "\u58a8\u8c46\u9ed1", Color.rgb(36, 24, 46)),
            new PixelColor("P06", "\u67e0\u6aac\u9ec4", Color.rgb(255, 216, 77)),
            new PixelColor("P07", "\u871c\u6843\u6a59", Color.rgb(255, 138, 61)),
            new PixelColor("P08", "\u8584\u8377\u7eff", Color.rgb(53, 200, 138)),
            new PixelColor("P09", "\u73ab\u7470\u7ea2", Color.rgb(235, 36, 86)),
            new PixelColor("P10", "\u661f\u7a7a\u84dd", Color.rgb(58, 93, 255)),
            new PixelColor("P11", "\u6e56\u6c34\u7eff", Color.rgb(0, 169, 150)),
            new PixelColor("P12", "\u8461\u8404\u9ed1", Color.rgb(72, 45, 102)),
            new PixelColor("P13", "\u5976\u8336\u68d5", Color.rgb(166, 104, 66)),
            new PixelColor("P14", "\u6a31\u6843\u7c89", Color.rgb(255, 105, 180)),
            new PixelColor("P15", "\u4eae\u6a58\u7ea2", Color.rgb(255, 91, 55)),
            new PixelColor("P16", "\u8367\u5149\u7eff", Color.rgb(151, 232, 62))
    );

    /**
     * Every channel in this list is at least 112; M06 (168, 128, 112) and M16 (112, 138, 168) hold
     * the lowest values, and this list has no dark entry. M15 shares its escaped label with O06,
     * but the two colors differ: (255, 220, 226) against (255, 191, 196).
     */
    private static final List<PixelColor> MACARON_COLORS = CollectionsKt.listOf(
            new PixelColor("M01", "\u6a31\u82b1\u7c89", Color.rgb(255, 174, 214)),
            new PixelColor("M02", "\u9999\u828b\u7d2b", Color.rgb(205, 174, 255)),
            new PixelColor("M03", "\u51b0\u6e56\u84dd", Color.rgb(157, 224, 255)),
            new PixelColor("M04", "\u5976\u6cb9\u9ec4", Color.rgb(255, 236, 166)),
            new PixelColor("M05", "\u4e91\u6735\u767d", Color.rgb(255, 255, 252)),
            new PixelColor("M06", "\u6de1\u53ef\u53ef", Color.rgb(168, 128, 112)),
            new PixelColor("M07", "\u871c\u6843\u7c89", Color.rgb(255, 192, 172)),
            new PixelColor("M08", "\u6d45\u8584\u8377", Color.rgb(170, 232, 199)),
            new PixelColor("M09", "\u96fe\u973e\u84dd", Color.rgb(154, 190, 224)),
            new PixelColor("M10", "\u674f\u4ec1\u7c73", Color.rgb(238, 218, 190)),
            new PixelColor("M11", "\u73ab\u7470\u96fe", Color.rgb(224, 142, 168)),
            new PixelColor("M12", "\u6d45\u85e4\u7d2b", Color.rgb(188, 158, 214)),
            new PixelColor("M13", "\u9f20\u5c3e\u8349", Color.rgb(146, 184, 156)),
            new PixelColor("M14", "\u5976\u6cb9\u6a59", Color.rgb(255, 204, 138)),
            new PixelColor("M15", "\u8d1d\u58f3\u7c89", Color.rgb(255, 220, 226)),
            new PixelColor("M16", "\u7070\u8c46\u84dd", Color.rgb(112, 138, 168))
    );

    /**
     * G05 (255, 252, 241) is the lightest entry and G07 (28, 30, 36) the darkest. This list has no
     * pure white or pure black.
     */
    private static final List<PixelColor> GUOFENG_COLORS = CollectionsKt.listOf(
            new PixelColor("G01", "\u80ed\u8102\u7ea2", Color.rgb(214, 55, 86)),
            new PixelColor("G02", "\u6d77\u68e0\u7c89", Color.rgb(247, 137, 158)),
            new PixelColor("G03", "\u9edb\u9752", Color.rgb(42, 92, 115)),
            new PixelColor("G04", "\u7af9\u9752", Color.rgb(63, 155, 120)),
            new PixelColor("G05", "\u7389\u767d", Color.rgb(255, 252, 241)),
            new PixelColor("G06", "\u85e4\u9ec4", Color.rgb(247, 199, 68)),
            new PixelColor("G07", "\u677e\u70df\u9ed1", Color.rgb(28, 30, 36)),
            new PixelColor("G08", "\u7edb\u7d2b", Color.rgb(116, 55, 96)),
            new PixelColor("G09", "\u74f7\u84dd", Color.rgb(39, 115, 176)),
            new PixelColor("G10", "\u85d5\u8377", Color.rgb(190, 133, 160)),
            new PixelColor("G11", "\u674f\u7c89", Color.rgb(242, 184, 151)),
            new PixelColor("G12", "\u8336\u8910", Color.rgb(135, 91, 65)),
            new PixelColor("G13", "\u6842\u82b1\u9ec4", Color.rgb(255, 220, 103)),
            new PixelColor("G14", "\u77f3\u69b4\u7ea2", Color.rgb(192, 35, 52)),
            new PixelColor("G15", "\u6e56\u7eff", Color.rgb(89, 178, 160)),
            new PixelColor("G16", "\u70df\u7070", Color.rgb(119, 128, 137))
    );

    /**
     * N05 (20, 18, 34) is the darkest entry. N04 and N13 have a red channel of 0. N10 (245, 253,
     * 255) packs to 0xFFF5FDFF, one step short of pure white in red and blue.
     */
    private static final List<PixelColor> NEON_COLORS = CollectionsKt.listOf(
            new PixelColor("N01", "\u4eae\u7c89\u706f", Color.rgb(255, 39, 166)),
            new PixelColor("N02", "\u9713\u8679\u7d2b", Color.rgb(132, 70, 255)),
            new PixelColor("N03", "\u8d5b\u535a\u84dd", Color.rgb(42, 117, 255)),
            new PixelColor("N04", "\u7535\u6d41\u9752", Color.rgb(0, 216, 228)),
            new PixelColor("N05", "\u591c\u5e02\u9ed1", Color.rgb(20, 18, 34)),
            new PixelColor("N06", "\u62db\u724c\u9ec4", Color.rgb(255, 224, 62)),
            new PixelColor("N07", "\u6c7d\u6c34\u7eff", Color.rgb(85, 239, 123)),
            new PixelColor("N08", "\u6a59\u5149", Color.rgb(255, 116, 48)),
            new PixelColor("N09", "\u6fc0\u5149\u7ea2", Color.rgb(239, 46, 72)),
            new PixelColor("N10", "\u51b0\u767d", Color.rgb(245, 253, 255)),
            new PixelColor("N11", "\u6df1\u84dd\u591c", Color.rgb(34, 43, 96)),
            new PixelColor("N12", "\u8367\u5149\u6843", Color.rgb(255, 108, 190)),
            new PixelColor("N13", "\u5b54\u96c0\u7eff", Color.rgb(0, 173, 132)),
            new PixelColor("N14", "\u7d2b\u8393", Color.rgb(96, 42, 160)),
            new PixelColor("N15", "\u94f6\u7070", Color.rgb(171, 181, 194)),
            new PixelColor("N16", "\u4eae\u9752\u7eff", Color.rgb(40, 245, 198))
    );

    /**
     * R07 shares its escaped label with D16, but their values differ: (48, 39, 43) against (42,
     * 34, 39). This list has no white or black; the extremes are R05 (255, 248, 225) and R07.
     */
    private static final List<PixelColor> RETRO_COLORS = CollectionsKt.listOf(
            new PixelColor("R01", "\u5976\u6cb9\u7c89", Color.rgb(245, 152, 171)),
            new PixelColor("R02", "\u6a31\u6843\u7ea2", Color.rgb(205, 53, 72)),
            new PixelColor("R03", "\u82cf\u6253\u84dd", Color.rgb(96, 166, 205)),
            new PixelColor("R04", "\u8584\u8377\u5976\u7eff", Color.rgb(122, 196, 148)),
            new PixelColor("R05", "\u9999\u8349\u767d", Color.rgb(255, 248, 225)),
            new PixelColor("R06", "\u7126\u7cd6\u68d5", Color.rgb(176, 111, 58)),
            new PixelColor("R07", "\u53ef\u53ef\u9ed1", Color.rgb(48, 39, 43)),
            new PixelColor("R08", "\u5976\u916a\u9ec4", Color.rgb(255, 214, 96)),
            new PixelColor("R09", "\u590d\u53e4\u6a59", Color.rgb(232, 128, 71)),
            new PixelColor("R10", "\u65e7\u6d77\u519b\u84dd", Color.rgb(54, 88, 135)),
            new PixelColor("R11", "\u8393\u9171\u7d2b", Color.rgb(139, 79, 127)),
            new PixelColor("R12", "\u8c46\u6c99\u7c89", Color.rgb(201, 119, 137)),
            new PixelColor("R13", "\u9752\u67e0", Color.rgb(183, 219, 97)),
            new PixelColor("R14", "\u71d5\u9ea6\u7c73", Color.rgb(224, 204, 171)),
            new PixelColor("R15", "\u6d45\u5496", Color.rgb(194, 151, 104)),
            new PixelColor("R16", "\u70df\u84dd\u7070", Color.rgb(116, 134, 153))
    );

    /**
     * O01 (249, 255, 252) and O12 (192, 235, 249) are the light entries and O11 (29, 39, 52) is
     * the darkest. O06 repeats the escaped label of M15 with a different color.
     */
    private static final List<PixelColor> OCEAN_COLORS = CollectionsKt.listOf(
            new PixelColor("O01", "\u6d77\u76d0\u767d", Color.rgb(249, 255, 252)),
            new PixelColor("O02", "\u6d45\u6d6a\u84dd", Color.rgb(151, 223, 241)),
            new PixelColor("O03", "\u73bb\u7483\u9752", Color.rgb(82, 205, 210)),
            new PixelColor("O04", "\u6d45\u6d77\u7eff", Color.rgb(104, 198, 166)),
            new PixelColor("O05", "\u6df1\u6d77\u84dd", Color.rgb(31, 91, 150)),
            new PixelColor("O06", "\u8d1d\u58f3\u7c89", Color.rgb(255, 191, 196)),
            new PixelColor("O07", "\u73ca\u745a\u6a59", Color.rgb(255, 126, 92)),
            new PixelColor("O08", "\u6c99\u91d1\u9ec4", Color.rgb(246, 205, 101)),
            new PixelColor("O09", "\u6d77\u8349\u7eff", Color.rgb(58, 153, 122)),
            new PixelColor("O10", "\u9cb8\u7070", Color.rgb(102, 128, 150)),
            new PixelColor("O11", "\u591c\u6f6e\u9ed1", Color.rgb(29, 39, 52)),
            new PixelColor("O12", "\u6ce1\u6ce1\u84dd", Color.rgb(192, 235, 249)),
            new PixelColor("O13", "\u6d45\u7d2b\u8d1d", Color.rgb(188, 171, 221)),
            new PixelColor("O14", "\u6c34\u6bcd\u7c89", Color.rgb(244, 143, 187)),
            new PixelColor("O15", "\u7901\u77f3\u7070", Color.rgb(135, 139, 145)),
            new PixelColor("O16", "\u4eae\u6d77\u84dd", Color.rgb(39, 156, 219))
    );

    /**
     * F05 (29, 58, 48) and F16 (32, 34, 37) give this list two dark entries. F01 (248, 255, 245)
     * is its lightest.
     */
    private static final List<PixelColor> FOREST_COLORS = CollectionsKt.listOf(
            new PixelColor("F01", "\u9732\u73e0\u767d", Color.rgb(248, 255, 245)),
            new PixelColor("F02", "\u5ae9\u53f6\u7eff", Color.rgb(151, 221, 101)),
            new PixelColor("F03", "\u82d4\u85d3\u7eff", Color.rgb(86, 162, 96)),
            new PixelColor("F04", "\u677e\u9488\u7eff", Color.rgb(48, 117, 83)),
            new PixelColor("F05", "\u6df1\u6797\u58a8", Color.rgb(29, 58, 48)),
            new PixelColor("F06", "\u8611\u83c7\u7c73", Color.rgb(218, 198, 160)),
            new PixelColor("F07", "\u6817\u5b50\u68d5", Color.rgb(130, 82, 48)),
            new PixelColor("F08", "\u91ce\u8393\u7ea2", Color.rgb(201, 48, 74)),
            new PixelColor("F09", "\u82b1\u74e3\u7c89", Color.rgb(238, 141, 170)),
            new PixelColor("F10", "\u6668\u5149\u9ec4", Color.rgb(248, 214, 92)),
            new PixelColor("F11", "\u6eaa\u6c34\u84dd", Color.rgb(82, 169, 202)),
            new PixelColor("F12", "\u5ca9\u77f3\u7070", Color.rgb(133, 143, 132)),
            new PixelColor("F13", "\u7d2b\u82b1", Color.rgb(133, 100, 184)),
            new PixelColor("F14", "\u6a61\u679c\u6a59", Color.rgb(217, 125, 67)),
            new PixelColor("F15", "\u8349\u5730\u9752", Color.rgb(53, 184, 137)),
            new PixelColor("F16", "\u591c\u5f71\u9ed1", Color.rgb(32, 34, 37))
    );

    /**
     * D03 and D16 repeat escaped labels found in the candy and retro lists with different values.
     * Code lookups stay unambiguous, but any lookup by label can match more than one entry across
     * palettes.
     */
    private static final List<PixelColor> DESSERT_COLORS = CollectionsKt.listOf(
            new PixelColor("D01", "\u8349\u8393\u7c89", Color.rgb(255, 127, 166)),
            new PixelColor("D02", "\u8986\u76c6\u7ea2", Color.rgb(225, 48, 91)),
            new PixelColor("D03", "\u5976\u6cb9\u767d", Color.rgb(255, 251, 239)),
            new PixelColor("D04", "\u5e03\u4e01\u9ec4", Color.rgb(255, 218, 103)),
            new PixelColor("D05", "\u8292\u679c\u6a59", Color.rgb(255, 154, 69)),
            new PixelColor("D06", "\u62b9\u8336\u7eff", Color.rgb(128, 190, 91)),
            new PixelColor("D07", "\u8584\u8377\u84dd", Color.rgb(132, 219, 226)),
            new PixelColor("D08", "\u84dd\u8393\u7d2b", Color.rgb(116, 89, 194)),
            new PixelColor("D09", "\u8461\u8404\u9171", Color.rgb(91, 57, 128)),
            new PixelColor("D10", "\u5de7\u514b\u529b", Color.rgb(100, 63, 48)),
            new PixelColor("D11", "\u7126\u7cd6", Color.rgb(197, 122, 59)),
            new PixelColor("D12", "\u6843\u5b50\u8089", Color.rgb(255, 177, 143)),
            new PixelColor("D13", "\u4e91\u6735\u84dd", Color.rgb(176, 222, 255)),
            new PixelColor("D14", "\u5f00\u5fc3\u679c", Color.rgb(178, 216, 126)),
            new PixelColor("D15", "\u7cd6\u971c\u7070", Color.rgb(200, 203, 211)),
            new PixelColor("D16", "\u53ef\u53ef\u9ed1", Color.rgb(42, 34, 39))
    );

    /**
     * C01 is (255, 255, 255), the same int, 0xFFFFFFFF, as B07. A search by color value across
     * palettes cannot tell these two apart, while their codes can. C02 (18, 18, 22) is the darkest
     * entry.
     */
    private static final List<PixelColor> COMIC_COLORS = CollectionsKt.listOf(
            new PixelColor("C01", "\u6f2b\u753b\u767d", Color.rgb(255, 255, 255)),
            new PixelColor("C02", "\u58a8\u7ebf\u9ed1", Color.rgb(18, 18, 22)),
            new PixelColor("C03", "\u7f51\u70b9\u7070", Color.rgb(185, 188, 194)),
            new PixelColor("C04", "\u6df1\u7070\u5f71", Color.rgb(92, 96, 104)),
            new PixelColor("C05", "\u7206\u70b9\u7ea2", Color.rgb(235, 38, 59)),
            new PixelColor("C06", "\u6807\u9898\u9ec4", Color.rgb(255, 219, 55)),
            new PixelColor("C07", "\u6d77\u62a5\u84dd", Color.rgb(34, 111, 220)),
            new PixelColor("C08", "\u52a8\u4f5c\u9752", Color.rgb(0, 180, 196)),
            new PixelColor("C09", "\u9ad8\u5149\u7c89", Color.rgb(255, 96, 172)),
            new PixelColor("C10", "\u901f\u5ea6\u6a59", Color.rgb(255, 127, 42)),
            new PixelColor("C11", "\u82f1\u96c4\u7eff", Color.rgb(42, 178, 91)),
            new PixelColor("C12", "\u53cd\u6d3e\u7d2b", Color.rgb(116, 71, 188)),
            new PixelColor("C13", "\u76ae\u80a4\u6d45", Color.rgb(255, 205, 168)),
            new PixelColor("C14", "\u76ae\u80a4\u6df1", Color.rgb(168, 103, 67)),
            new PixelColor("C15", "\u591c\u84dd", Color.rgb(31, 47, 92)),
            new PixelColor("C16", "\u6d45\u84dd\u5f71", Color.rgb(136, 186, 231))
    );

    /**
     * Declared after every color list because static fields initialize in text order: moved above
     * any list, this line would capture null for that list. The order here differs from the
     * declaration order. Candy is at index 0 and basic at index 2, so code that picks a scheme by
     * position depends on it. Each scheme receives an id, three escaped text fields and the color
     * list object itself.
     */
    private static final List<PixelPaletteScheme> STYLES = CollectionsKt.listOf(
            new PixelPaletteScheme("candy", "\u70ab\u7c89\u751c\u9177", "\u9ad8\u9971\u548c\u649e\u8272\uff0c\u753b\u9762\u5f88\u6293\u773c", "\u5934\u50cf\u3001\u7231\u5fc3\u3001\u6f6e\u73a9\u3001\u5c0f\u6302\u4ef6", CANDY_COLORS),
            new PixelPaletteScheme("macaron", "\u9a6c\u5361\u9f99", "\u67d4\u548c\u4f4e\u5bf9\u6bd4\uff0c\u6210\u54c1\u66f4\u6e05\u751c", "\u751c\u54c1\u3001\u840c\u5ba0\u3001\u82b1\u6735\u3001\u624b\u8d26\u98ce", MACARON_COLORS),
            new PixelPaletteScheme("basic", "\u57fa\u7840\u9ad8\u5bf9\u6bd4", "\u989c\u8272\u533a\u5206\u660e\u786e\uff0c\u56fe\u6848\u66f4\u5229\u843d", "\u6587\u5b57\u3001\u56fe\u6807\u3001\u5165\u95e8\u7ec3\u4e60", BASIC_COLORS),
            new PixelPaletteScheme("guofeng", "\u56fd\u98ce\u82b1\u6f3e", "\u80ed\u8102\u3001\u9edb\u9752\u548c\u7389\u767d\u642d\u51fa\u4e1c\u65b9\u82b1\u8272", "\u82b1\u9e1f\u3001\u56e2\u6247\u3001\u53e4\u98ce\u5934\u50cf", GUOFENG_COLORS),
            new PixelPaletteScheme("neon", "\u9713\u8679\u591c\u5e02", "\u4eae\u8272\u706f\u724c\u611f\u5f3a\uff0c\u591c\u666f\u6c1b\u56f4\u66f4\u8db3", "\u6f6e\u9177\u5934\u50cf\u3001\u57ce\u5e02\u3001\u6e38\u620f\u56fe\u6848", NEON_COLORS),
            new PixelPaletteScheme("retro", "\u5976\u6cb9\u590d\u53e4", "\u67d4\u6696\u4f46\u6709\u5c42\u6b21\uff0c\u50cf\u590d\u53e4\u7cd6\u679c\u7eb8", "\u5496\u5561\u3001\u5c0f\u7269\u3001\u590d\u53e4\u6446\u4ef6", RETRO_COLORS),
            new PixelPaletteScheme("ocean", "\u6d77\u76d0\u6e05\u900f", "\u84dd\u7eff\u6e05\u723d\uff0c\u9002\u5408\u505a\u901a\u900f\u8fb9\u7f18", "\u6d77\u6d0b\u3001\u4e91\u6735\u3001\u590f\u65e5\u4e3b\u9898", OCEAN_COLORS),
            new PixelPaletteScheme("forest", "\u68ee\u6797\u9732\u73e0", "\u7eff\u7cfb\u5c42\u6b21\u4e30\u5bcc\uff0c\u6697\u90e8\u66f4\u7a33", "\u690d\u7269\u3001\u52a8\u7269\u3001\u81ea\u7136\u4e3b\u9898", FOREST_COLORS),
            new PixelPaletteScheme("dessert", "\u751c\u54c1\u6696\u8c03", "\u7c89\u9ec4\u6a59\u66f4\u9971\u6ee1\uff0c\u6210\u54c1\u504f\u53ef\u7231", "\u86cb\u7cd5\u3001\u996e\u54c1\u3001\u6c34\u679c\u3001\u5c0f\u52a8\u7269", DESSERT_COLORS),
            new PixelPaletteScheme("comic", "\u9ed1\u767d\u6f2b\u753b", "\u5f3a\u7ebf\u6761\u52a0\u5c11\u91cf\u5f3a\u8c03\u8272\uff0c\u8bc6\u522b\u5ea6\u9ad8", "\u6587\u5b57\u3001\u8868\u60c5\u5305\u3001\u6f2b\u753b\u5934\u50cf", COMIC_COLORS)
    );

    /**
     * Keeps INSTANCE the only instance; it touches no static state, which lets INSTANCE be created
     * before the lists.
     */
    private PixelPalettes() {
    }

    /**
     * Returns the ten schemes in STYLES order, starting with candy. The same list object comes
     * back on every call, so callers should treat it as read-only rather than copy-and-modify in
     * place.
     */
    public final List<PixelPaletteScheme> getStyles() {
        return STYLES;
    }

    /**
     * Returns the same list object that the "basic" scheme holds. Entries read here and through
     * getStyles are therefore identical instances, not equal copies.
     */
    public final List<PixelColor> getBasicColors() {
        return BASIC_COLORS;
    }

    /**
     * Returns the list shared with the "candy" scheme, with codes P01 to P16 in order.
     */
    public final List<PixelColor> getCandyColors() {
        return CANDY_COLORS;
    }

    /**
     * Returns the list shared with the "macaron" scheme. Only basic, candy and macaron have direct
     * getters; the other seven lists are reachable from this class only through their schemes in
     * getStyles.
     */
    public final List<PixelColor> getMacaronColors() {
        return MACARON_COLORS;
    }
}
