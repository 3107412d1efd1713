/*
 * Builds a fixed, in-memory catalogue of pixel pattern templates once, during class
 * initialisation, and serves lookups on it through the single INSTANCE. parseArt turns hand-drawn
 * ASCII art into colour-index matrices. buildGeneratedItems then adds procedurally drawn motifs
 * and, through buildCoverBadges, a grid of badges drawn with the setPixel, drawBorder and fillRect
 * helpers. Every matrix uses -1 for an empty cell and 0–7 for a colour index, and each template is
 * paired with the candy palette from PixelPalettes. The static initialisers depend on textual
 * order: INSTANCE and COLOR_INDEX must exist before the items block runs.
 */
package com.cyridor.supd.catalog;

import com.cyridor.supd.pixel.model.PatternTemplate;
import com.cyridor.supd.pixel.model.PixelPalettes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 像素图鉴：预置模板（文字 ASCII -> 二维数组）加上程序生成的图案。
 */
public final class PixelCatalog {

    /**
     * Must stay above the static blocks: Java runs static initialisers in textual order, and the
     * items block calls INSTANCE.parseArt, so moving this line below it would leave INSTANCE null
     * there.
     */
    public static final PixelCatalog INSTANCE = new PixelCatalog();

    /**
     * Does no work, so INSTANCE can be created before the static fields below are set.
     */
    private PixelCatalog() {}

    /** 模板矩阵里字符 -> 颜色索引 的映射 */
    private static final Map<Character, Integer> COLOR_INDEX;
    static {
        // Keys are case-sensitive characters. '.' and any character not listed here parse to -1,
        // the empty cell, so a lowercase 'p' would silently become blank.
        Map<Character, Integer> m = new HashMap<>();
        m.put('P', 0);
        m.put('V', 1);
        m.put('C', 2);
        m.put('W', 3);
        m.put('K', 4);
        m.put('Y', 5);
        m.put('O', 6);
        m.put('G', 7);
        COLOR_INDEX = m;
    }

    /**
     * "全部" at index 0 is the catch-all that filterByCategory answers with the whole item list. The
     * other names are the category strings the templates below use.
     */
    private static final List<String> categories =
            Arrays.asList("全部", "新手", "可爱", "表情", "食物", "节日", "字母", "国潮", "边框");

    /**
     * Final order is the 8 ASCII templates, then gen_1..gen_28, then the 50 cover_r_c badges, 86
     * in all. findById and firstGrid rely on index 0 being heart_16. This block must come after
     * COLOR_INDEX, which parseArt reads.
     */
    private static final List<PatternTemplate> items;
    static {
        List<PatternTemplate> base = Arrays.asList(
                INSTANCE.parseArt("heart_16", "甜酷爱心", "新手", 1, new String[]{
                        "....PP....PP....",
                        "...PPPP..PPPP...",
                        "..PPPPPPPPPPPP..",
                        "..PPPWPPPPWPPP..",
                        "...PPPPPPPPPP...",
                        "....PPPPPPPP....",
                        ".....PPPPPP.....",
                        "......PPPP......",
                        ".......PP.......",
                        "................",
                        "....C......C....",
                        "...CCC....CCC...",
                        "....C......C....",
                        "................",
                        "................",
                        "................"
                }),
                INSTANCE.parseArt("star_16", "电光星星", "新手", 1, new String[]{
                        ".......Y........",
                        "......YYY.......",
                        "......YYY.......",
                        "...YYYYYYYYY....",
                        "....YYYYYYY.....",
                        ".....YYYYY......",
                        "....YYYCYYY.....",
                        "...YYY...YYY....",
                        "..YY.......YY...",
                        "................",
                        "....P......P....",
                        "................",
                        ".......C........",
                        "................",
                        "................",
                        "................"
                }),
                INSTANCE.parseArt("smile_16", "眨眼表情", "表情", 1, new String[]{
                        "....YYYYYYYY....",
                        "...YYYYYYYYYY...",
                        "..YYWWYYYYWWYY..",
                        ".YYYYKYYYYKYYYY.",
                        ".YYYYYYYYYYYYYY.",
                        ".YYYYYKKKKYYYYY.",
                        ".YYYYKYYYYKYYYY.",
                        "..YYYYKKKKYYYY..",
                        "...YYYYYYYYYY...",
                        "....YYYYYYYY....",
                        "................",
                        "................",
                        "................",
                        "................",
                        "................",
                        "................"
                }),
                INSTANCE.parseArt("bow_16", "粉色蝴蝶结", "可爱", 2, new String[]{
                        "PPPP....PPPP....",
                        "PPPPP..PPPPP....",
                        "PPPWPPPPWPPP....",
                        ".PPPPPPPPPP.....",
                        "...PPKKPP.......",
                        ".PPPPPPPPPP.....",
                        "PPPWPPPPWPPP....",
                        "PPPPP..PPPPP....",
                        "PPPP....PPPP....",
                        "................",
                        "................",
                        "................",
                        "................",
                        "................",
                        "................",
                        "................"
                }),
                INSTANCE.parseArt("flower_24", "荧光小花", "可爱", 2, new String[]{
                        "..........YY..........",
                        ".........YYYY.........",
                        "......PP.YYYY.PP......",
                        ".....PPPP.YY.PPPP.....",
                        "......PPPPPPPPPP......",
                        "........PPGGPP........",
                        "....PPPPPGGGGPPPPP....",
                        "...PPPPPPGGGGPPPPPP...",
                        "....PPPPPGGGGPPPPP....",
                        "........PPGGPP........",
                        "......PPPPPPPPPP......",
                        ".....PPPP.YY.PPPP.....",
                        "......PP.YYYY.PP......",
                        ".........YYYY.........",
                        "..........YY..........",
                        "..........GG..........",
                        ".........GGG..........",
                        "........GGG...........",
                        "....GG.GGG............",
                        ".....GGGG.............",
                        "......GG..............",
                        "......................",
                        "......................",
                        "......................"
                }),
                INSTANCE.parseArt("cake_24", "莓果蛋糕", "食物", 2, new String[]{
                        ".........PPPP.........",
                        "........PPPPPP........",
                        ".........PPPP.........",
                        "..........WW..........",
                        "......WWWWWWWWWW......",
                        ".....WPPWPPWPPWPP.....",
                        "....WPPPPPPPPPPPPW....",
                        "...WWWWWWWWWWWWWWWW...",
                        "...WYYYYYYYYYYYYYYW...",
                        "...WYYYYYYYYYYYYYYW...",
                        "...WWWWWWWWWWWWWWWW...",
                        "....OOOOOOOOOOOOOO....",
                        "....OOOOOOOOOOOOOO....",
                        "....OOOOOOOOOOOOOO....",
                        ".....KKKKKKKKKKKK.....",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................"
                }),
                INSTANCE.parseArt("letter_p_16", "字母 P", "字母", 1, new String[]{
                        "....PPPPPP......",
                        "....PPPPPPP.....",
                        "....PP...PP.....",
                        "....PP...PP.....",
                        "....PPPPPPP.....",
                        "....PPPPPP......",
                        "....PP..........",
                        "....PP..........",
                        "....PP..........",
                        "....PP..........",
                        "....PP..........",
                        "................",
                        "................",
                        "................",
                        "................",
                        "................"
                }),
                INSTANCE.parseArt("new_year_24", "粉运灯笼", "节日", 3, new String[]{
                        ".........KKKK.........",
                        "........KKYYKK........",
                        "..........YY..........",
                        "......PPPPPPPPPP......",
                        "....PPPPPPPPPPPPPP....",
                        "...PPYYYYYYYYYYPPPP...",
                        "...PPYYYYYYYYYYPPPP...",
                        "...PPYYYYYYYYYYPPPP...",
                        "...PPYYYYYYYYYYPPPP...",
                        "....PPPPPPPPPPPPPP....",
                        "......PPPPPPPPPP......",
                        "..........YY..........",
                        "..........YY..........",
                        ".........YYYY.........",
                        "..........YY..........",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................",
                        "......................"
                })
        );

        // Copies into an ArrayList because the list from Arrays.asList is fixed-size, and addAll
        // on it would throw UnsupportedOperationException.
        List<PatternTemplate> all = new ArrayList<>(base);
        all.addAll(INSTANCE.buildGeneratedItems());

        items = all;
    }

    /** 程序生成的图案（28 个），其后接封面徽章 */
    private List<PatternTemplate> buildGeneratedItems() {
        // titleBank, genCats and diffs are parallel arrays read with the same index. The loop
        // length comes from titleBank, so a shorter genCats or diffs would throw
        // ArrayIndexOutOfBoundsException.
        final String[] titleBank = {
                "初心徽章", "双色边框", "糖果窗口", "桃心边框",
                "闪光徽章", "薄荷笑脸", "像素吐司", "甜甜圈",
                "幸运四叶", "字母 X", "字母 D", "字母 B",
                "锦鲤鳞片", "祥云角花", "霓虹箭头", "像素皇冠",
                "生日蜡烛", "雪花豆图", "小旗边框", "棋盘挂件",
                "气泡表情", "草莓切片", "像素彩虹", "国潮折扇",
                "月亮徽章", "豆盘标记", "荧光音符", "圆点边框"
        };
        final String[] genCats = {
                "新手", "边框", "边框", "边框",
                "可爱", "表情", "食物", "食物",
                "可爱", "字母", "字母", "字母",
                "国潮", "国潮", "新手", "可爱",
                "节日", "节日", "边框", "新手",
                "表情", "食物", "可爱", "国潮",
                "节日", "新手", "可爱", "边框"
        };
        final int[] diffs = {
                1, 1, 1, 2,
                2, 1, 2, 2,
                2, 1, 1, 1,
                3, 3, 1, 2,
                2, 2, 2, 1,
                2, 2, 2, 3,
                2, 1, 2, 1
        };

        List<PatternTemplate> all = new ArrayList<>();
        for (int i = 0; i < titleBank.length; i++) {
            // Every third motif is 16×16 and the rest are 24×24. For example, i=0 gives gen_1 at
            // 16, and i=1 and i=2 give gen_2 and gen_3 at 24. The seed i also picks the drawing
            // style as i % 7, so each of the seven styles is used four times.
            int size = (i % 3 == 0) ? 16 : 24;
            PatternTemplate tpl = createMotif("gen_" + (i + 1), titleBank[i], genCats[i], diffs[i], size, i);
            all.add(tpl);
        }
        // Badges follow the motifs, so they land after gen_28 in the catalogue.
        all.addAll(buildCoverBadges());
        return all;
    }

    /** 封面徽章：5 行 × 10 个，共 50 个 */
    private List<PatternTemplate> buildCoverBadges() {
        List<String> coverCats = Arrays.asList("新手", "可爱", "表情", "食物", "节日", "字母", "国潮", "边框");
        final String[] titles = {
                "奶油熊掌", "甜心锁扣", "闪闪星环", "果冻徽章",
                "小兔耳朵", "笑脸圆牌", "草莓夹心",
                "节日彩灯", "字母糖块", "祥云小印",
                "桃桃窗花", "月光挂件", "能量箭头", "像素邮票",
                "豆豆气泡", "皇冠贴纸", "雪花绒球", "锦鲤尾巴",
                "棋盘方章", "心动便签", "花火角标", "橙子切片",
                "闪电标签", "国潮铜钱", "生日礼帽", "星河边框",
                "薄荷猫脸", "泡泡吐司", "彩虹拱门", "霓虹路牌",
                "龙鳞小片", "团扇纹样", "樱花窗格", "糖霜杯子",
                "幸运云朵", "像素相机", "蝴蝶尾结", "音乐节拍",
                "暖光蜡烛", "甜酷箭牌", "玫瑰徽章", "夜空标签",
                "小旗贴片", "奶茶杯盖", "电光光标", "福气方印",
                "橙粉花砖", "星点头像", "豆豆手账", "元气铭牌"
        };
        // Sizes cycle by flat index, so badges come out as 16, 24, 32, 16, ... across the grid.
        final int[] sizes = {16, 24, 32};

        List<PatternTemplate> out = new ArrayList<>();
        for (int row = 1; row <= 5; row++) {
            for (int col = 0; col < 10; col++) {
                // Flat index 0..49 across rows. Example: row 2, col 3 gives idx 13, so the id is
                // cover_2_4, the title is titles[13], the category is coverCats[13 % 8] = "字母" and
                // the size is sizes[13 % 3] = 24.
                int idx = (row - 1) * 10 + col;
                String title = titles[idx];
                String cat = coverCats.get(idx % coverCats.size());
                int size = sizes[(idx) % sizes.length];
                // Columns 0–3 use 3 colours, 4–6 use 5, and 7–9 use 8. setPixel folds every colour
                // index into that range.
                int colors = col < 4 ? 3 : (col < 7 ? 5 : 8);
                // The row becomes the difficulty (1–5) and idx becomes the seed. createBadge picks
                // its variant as seed % 10, which equals col, so each column shares one drawing
                // style and the rows change only size, category, difficulty and colour count.
                out.add(createBadge("cover_" + row + "_" + (col + 1), title, cat, row, size, idx, colors));
            }
        }
        return out;
    }

    /** 按 seed % 7 选择样式，直接写入矩阵 */
    private PatternTemplate createMotif(String id, String title, String category, int difficulty, int size, int seed) {
        // The matrix is size×size and starts all -1 (empty), matching the '.' cells of parseArt.
        // Every case below only writes colour indices onto that blank grid.
        int[][] m = new int[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                m[y][x] = -1;
            }
        }

        int cx = size / 2;
        // Picks one of seven styles: cases 0–5 plus the default, which handles 6.
        int style = seed % 7;

        // One pass over x drives every style. Several cases use x as the row index, as in m[x][2],
        // to draw vertical lines in the same pass as horizontal ones.
        for (int x = 0; x < size; x++) {
            switch (style) {
                case 0: {
                    if (x >= 2 && x < size - 2) {
                        // Frame at inset 2 on all four sides. The sides take colours seed..seed+3
                        // mod 8, so the values always stay inside 0–7.
                        m[2][x] = (seed) % 8;
                        m[size - 3][x] = (seed + 1) % 8;
                        m[x][2] = (seed + 2) % 8;
                        m[x][size - 3] = (seed + 3) % 8;
                    }
                    if (x >= cx - 3 && x <= cx + 3) {
                        // A 7-cell cross through the centre. At x == cx the vertical write runs
                        // second, so the centre cell ends as 2.
                        m[cx][x] = 0;
                        m[x][cx] = 2;
                    }
                    break;
                }
                case 1: {
                    // Row x gets two cells that spread apart by dist/2 from the centre column. The
                    // guard dist < cx-2 keeps rows within cx-2 of the middle. For size 16 that is
                    // rows 3..13, and the two cells merge at x == cx, where the second write
                    // leaves colour 5.
                    int dist = Math.abs(x - cx);
                    if (dist < cx - 2) {
                        m[x][cx - dist / 2] = 0;
                        m[x][cx + dist / 2] = 5;
                    }
                    break;
                }
                case 2: {
                    for (int y = 0; y < size; y++) {
                        // Scattered dots on every fifth diagonal, shifted by seed, kept 3 cells
                        // inside the edges. The condition and colour are symmetric in x and y, so
                        // writing m[x][y] gives the same picture as m[y][x].
                        if ((x + y + seed) % 5 == 0 && x > 2 && y > 2 && x < size - 3 && y < size - 3) {
                            m[x][y] = (seed + x + y) % 8;
                        }
                    }
                    break;
                }
                case 3: {
                    if (x >= 3 && x < size - 3) {
                        // Two diagonals (colours 0 and 2) and the centre row in colour 5, leaving
                        // a 3-cell margin.
                        m[x][x] = 0;
                        m[x][size - 1 - x] = 2;
                        m[cx][x] = 5;
                    }
                    break;
                }
                case 4: {
                    // size / 4 is integer division, so the amplitude is 4 for size 16 and 6 for
                    // 24. Example: size 16, x=4 gives sin(π/2)=1, wave 4 and wy 12. That row gets
                    // colour 0, and row 13 below it gets colour 6.
                    double wave = Math.sin((double) x / size * Math.PI * 2) * (size / 4);
                    int wy = cx + (int) wave;
                    if (wy >= 0 && wy < size) {
                        m[wy][x] = 0;
                        if (wy + 1 < size) m[wy + 1][x] = 6;
                    }
                    break;
                }
                case 5: {
                    // Ring radius is size / 3: 5 for size 16 and 8 for size 24.
                    int r = size / 3;
                    for (int y = 0; y < size; y++) {
                        int dx = x - cx;
                        int dy = y - cx;
                        int dist2 = dx * dx + dy * dy;
                        // The ring is a band of squared distances within ±size of r². For size 16
                        // that is 9..41, which gives a few cells of thickness instead of a
                        // one-pixel circle.
                        if (dist2 <= r * r + size && dist2 >= r * r - size) {
                            m[y][x] = (seed + 2) % 8;
                        }
                        // The inner disc is written after the ring, so it wins on overlap. For
                        // size 16, r/2 is 2, so only cells with dist2 < 4 around the centre get
                        // seed % 8.
                        if (dist2 < (r / 2) * (r / 2)) {
                            m[y][x] = seed % 8;
                        }
                    }
                    break;
                }
                // Reached only for style 6. It draws a four-coloured frame at inset 4 plus a
                // dotted cross that marks every fourth cell of the centre row and column.
                default: {
                    if (x >= 4 && x < size - 4) {
                        m[4][x] = 0;
                        m[x][4] = 2;
                        m[size - 5][x] = 5;
                        m[x][size - 5] = 7;
                    }
                    if (x % 4 == 0) {
                        m[cx][x] = 1;
                        m[x][cx] = 6;
                    }
                }
            }
        }

        // Cell values are indices into the candy palette that is paired with each template here.
        return new PatternTemplate(id, title, category, difficulty, PixelPalettes.INSTANCE.getCandyColors(), m);
    }

    /** 按 seed % 10 选择样式；颜色索引对 colors 取模 */
    private PatternTemplate createBadge(String id, String title, String category, int difficulty, int size, int seed, int colors) {
        int[][] m = new int[size][size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                m[y][x] = -1;
            }
        }

        int c = size / 2;
        // Called with seed equal to the grid index, so variant is the badge column (see
        // buildCoverBadges).
        int variant = seed % 10;

        switch (variant) {
            case 0: {
                // A plus sign inside a border: a 5-row × 9-column bar, then a 9-row × 5-column bar
                // that overwrites the overlap. For size 16 (c=8), the first bar covers rows 6..10
                // and columns 4..12.
                drawBorder(m, size, colors, 2, seed);
                fillRect(m, size, colors, c - 2, c - 4, c + 2, c + 4, seed + 1);
                fillRect(m, size, colors, c - 4, c - 2, c + 4, c + 2, seed + 2);
                break;
            }
            case 1: {
                for (int y = 2; y < size - 2; y++) {
                    // Cells move away from the centre column by half the distance from the middle
                    // row, which draws a diamond outline. Rows 3–5 (difficulty ≥ 3) also fill the
                    // centre column.
                    int off = Math.abs(y - c) / 2;
                    setPixel(m, size, colors, y, c - off, seed);
                    setPixel(m, size, colors, y, c + off, seed + 1);
                    if (difficulty >= 3) setPixel(m, size, colors, y, c, seed + 2);
                }
                break;
            }
            case 2: {
                drawBorder(m, size, colors, 3, seed + 1);
                for (int y = 4; y < size - 4; y++) {
                    for (int x = 4; x < size - 4; x++) {
                        // The modulus shrinks as difficulty grows: 4 at difficulty 1, 3 at
                        // difficulty 2, and 2 from difficulty 3 on. Harder badges therefore get
                        // denser dots, and the min keeps the divisor at 2 or more.
                        if ((x + y + seed) % (5 - Math.min(difficulty, 3)) == 0) {
                            setPixel(m, size, colors, y, x, seed + x + y);
                        }
                    }
                }
                break;
            }
            case 3: {
                for (int i = 3; i < size - 3; i++) {
                    setPixel(m, size, colors, i, i, seed);
                    setPixel(m, size, colors, i, size - 1 - i, seed + 1);
                    setPixel(m, size, colors, c, i, seed + 2);
                    // The centre column in colour seed+3 is added only for rows 4 and 5.
                    if (difficulty >= 4) setPixel(m, size, colors, i, c, seed + 3);
                }
                break;
            }
            case 4: {
                int r = size / 3;
                for (int y = 1; y < size - 1; y++) {
                    for (int x = 1; x < size - 1; x++) {
                        int dx = x - c;
                        int dy = y - c;
                        int d2 = dx * dx + dy * dy;
                        // Same ring test as the motif ring: squared distance within ±size of r².
                        // The inner disc is written after it and wins where they overlap.
                        boolean ring = d2 <= r * r + size && d2 >= r * r - size;
                        if (ring) setPixel(m, size, colors, y, x, seed);
                        if (d2 < (r / 2) * (r / 2)) setPixel(m, size, colors, y, x, seed + 1);
                        // Only row 5 reaches difficulty 5, so only those badges get the extra
                        // diagonal speckle.
                        if (difficulty >= 5 && (x + y) % 6 == 0) setPixel(m, size, colors, y, x, seed + 2);
                    }
                }
                break;
            }
            case 5: {
                for (int x = 2; x < size - 2; x++) {
                    // The seed shifts the phase, so badges of the same size start the wave at
                    // different points. y-1 and y+1 may fall outside the grid, and setPixel simply
                    // drops those writes.
                    int y = c + (int) (Math.sin((double) (x + seed) / size * Math.PI * 2) * (size / 4));
                    setPixel(m, size, colors, y, x, seed);
                    setPixel(m, size, colors, y + 1, x, seed + 1);
                    if (difficulty >= 4) setPixel(m, size, colors, y - 1, x, seed + 2);
                }
                break;
            }
            case 6: {
                drawBorder(m, size, colors, 2, seed);
                // Two-column stripes every three columns, from row 4 to size-5. For size 16 they
                // are columns 4–5, 7–8 and 10–11.
                for (int x = 4; x < size - 4; x += 3) {
                    fillRect(m, size, colors, x, 4, x + 1, size - 5, seed + x);
                }
                break;
            }
            case 7: {
                for (int y = 2; y < size - 2; y++) {
                    for (int x = 2; x < size - 2; x++) {
                        // x/2 + y/2 makes 2×2 checker blocks, and skipping (x+y) % 3 == 0 punches
                        // diagonal gaps into them. The border is drawn afterwards, so it
                        // overwrites the checker at inset 1.
                        if ((x / 2 + y / 2 + seed) % 2 == 0 && (x + y) % 3 != 0) {
                            setPixel(m, size, colors, y, x, seed + y);
                        }
                    }
                }
                drawBorder(m, size, colors, 1, seed + 2);
                break;
            }
            case 8: {
                // Two 5-wide bars crossing at the centre. From row 3 (difficulty ≥ 3) an inset-4
                // border is drawn on top and overwrites where it crosses them.
                fillRect(m, size, colors, 3, c - 2, size - 4, c + 2, seed);
                fillRect(m, size, colors, c - 2, 3, c + 2, size - 4, seed + 1);
                if (difficulty >= 3) drawBorder(m, size, colors, 4, seed + 2);
                break;
            }
            default: {
                drawBorder(m, size, colors, 2, seed + 1);
                for (int i = 4; i < size - 4; i++) {
                    // Dots on the row 3 above centre at even columns and on the row 3 below at
                    // multiples of 3. The third call zig-zags across columns c-2..c+2 as i
                    // advances.
                    if (i % 2 == 0) setPixel(m, size, colors, c - 3, i, seed);
                    if (i % 3 == 0) setPixel(m, size, colors, c + 3, i, seed + 1);
                    setPixel(m, size, colors, i, c - 2 + (i + seed) % 5, seed + 2);
                }
                break;
            }
        }

        // 倒数第二行放一排色块，每种颜色一个
        for (int i = 0; i < colors; i++) {
            // Drawn last, so the swatches overwrite whatever the variant put on that row. colors
            // is at most 8 and size at least 16, so min(i, size-3) is just i and the swatches fill
            // columns 1..colors. Example: colors 5 puts indices 0..4 in columns 1..5.
            setPixel(m, size, colors, size - 2, Math.min(i, size - 3) + 1, i);
        }

        return new PatternTemplate(id, title, category, difficulty, PixelPalettes.INSTANCE.getCandyColors(), m);
    }

    /** 取模后不小于 0 */
    private static int wrapIndex(int range, int index) {
        // Java's % keeps the sign of the dividend, so a negative index clamps to 0 instead of
        // wrapping. For example, (-3) % 5 is -3, which becomes 0, while 12 % 5 gives 2. A range of
        // 0 throws ArithmeticException.
        return Math.max(index % range, 0);
    }

    /** 越界坐标直接忽略 */
    private static void setPixel(int[][] m, int size, int colors, int y, int x, int colorIndex) {
        // Callers can pass coordinates past the edge, as fillRect and the wave variant do, and
        // those writes are dropped. Every stored value is folded into 0..colors-1.
        if (y < 0 || y >= size || x < 0 || x >= size) return;
        m[y][x] = wrapIndex(colors, colorIndex);
    }

    /**
     * Draws a square outline at the given inset, with top, bottom, left and right in colours
     * colorIndex..colorIndex+3. Corner cells keep whichever side writes them last.
     */
    private static void drawBorder(int[][] m, int size, int colors, int inset, int colorIndex) {
        for (int i = inset; i < size - inset; i++) {
            setPixel(m, size, colors, inset, i, colorIndex);
            setPixel(m, size, colors, size - 1 - inset, i, colorIndex + 1);
            setPixel(m, size, colors, i, inset, colorIndex + 2);
            setPixel(m, size, colors, i, size - 1 - inset, colorIndex + 3);
        }
    }

    /**
     * Both bounds are inclusive, so (3, 3, 3, 3) fills a single cell.
     */
    private static void fillRect(int[][] m, int size, int colors, int top, int left, int bottom, int right, int colorIndex) {
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                setPixel(m, size, colors, y, x, colorIndex);
            }
        }
    }

    // -------- 内部解析 --------

    /** 把文字 ASCII 矩阵解析成二维颜色索引数组 */
    private PatternTemplate parseArt(String id, String title, String category, int difficulty, String[] lines) {
        // An empty art array has no first line to measure, so it is rejected before the width is
        // read.
        if (lines.length == 0) {
            throw new NoSuchElementException();
        }
        // The width is the longest line, so ragged art is accepted. The matrix is lines.length
        // rows by that width and need not be square.
        int w = lines[0].length();
        for (int i = 1; i < lines.length; i++) {
            if (lines[i].length() > w) w = lines[i].length();
        }
        int[][] m = new int[lines.length][w];
        for (int y = 0; y < lines.length; y++) {
            String line = lines[y];
            for (int x = 0; x < w; x++) {
                // Short lines are padded with '.', so missing cells at the end of a row become
                // empty (-1).
                char c = x < line.length() ? line.charAt(x) : '.';
                Integer idx = COLOR_INDEX.get(c);
                m[y][x] = idx != null ? idx : -1;
            }
        }
        return new PatternTemplate(id, title, category, difficulty, PixelPalettes.INSTANCE.getCandyColors(), m);
    }

    // -------- 工具 --------

    public List<String> getCategories() { return categories; }
    /**
     * Returns the catalogue's own list without copying, so every caller shares it and any change
     * made through it shows up in later lookups.
     */
    public List<PatternTemplate> getItems() { return items; }

    /**
     * A linear scan in catalogue order. An unknown id falls back to the first item (heart_16)
     * instead of returning null or throwing, so callers can't tell a miss from a hit on that item.
     */
    public PatternTemplate findById(String id) {
        for (PatternTemplate tpl : items) {
            if (tpl.getId().equals(id)) return tpl;
        }
        return items.get(0);
    }

    public List<PatternTemplate> filterByCategory(String category) {
        // "全部" returns the shared items list itself. Any other name builds a new list in catalogue
        // order, and a name no template uses gives an empty list.
        if ("全部".equals(category)) return items;
        List<PatternTemplate> out = new ArrayList<>();
        for (PatternTemplate template : items) {
            if (template.getCategory().equals(category)) out.add(template);
        }
        return out;
    }

    /**
     * Returns a copy, so the caller can edit the grid without touching the heart_16 template it
     * came from.
     */
    public int[][] firstGrid() {
        return copyMatrix(items.get(0).getMatrix());
    }

    /**
     * Each row is cloned separately, so the result shares no row arrays with the input. Rows of
     * different lengths keep their lengths, and a null matrix or row throws NullPointerException.
     */
    public int[][] copyMatrix(int[][] matrix) {
        int[][] out = new int[matrix.length][];
        for (int y = 0; y < matrix.length; y++) {
            out[y] = matrix[y].clone();
        }
        return out;
    }
}
