/*
 * Holds a fixed, in-memory catalog of fuse-bead crafting guides written in Chinese and looks
 * guides up by key. A single shared instance exposes one static list that is built once, when the
 * class is initialized. `findGuide` scans that list in order and matches a key against each
 * guide's id or title. When nothing matches, it returns the first guide instead of failing, so
 * callers always get a guide back. Nothing in the class changes the list after it is built, so
 * every caller sees the same entries in the same order.
 */
package com.cyridor.supd.catalog;

import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Fixed local tutorial catalog.
 */
public final class TutorialCatalog {
    /**
     * Single shared instance, reached the way a Kotlin `object` is reached from Java. Static
     * initializers run in textual order, so this instance is created before `guides` is assigned.
     * The constructor is empty, so that causes no problem now. If the constructor ever read
     * `guides`, it would see null at this point.
     */
    public static final TutorialCatalog INSTANCE = new TutorialCatalog();

    /**
     * Ordered list of guides, built once at class load. Each `PixelGuide` takes its arguments in
     * the same order: an id, a title, a one-line summary, a short level label, a small integer (3
     * to 6 in this list), a short audience line, and a second small integer (0 to 3 in this list).
     * After those come the material names, the steps, the tips, the checklist items and the
     * actions. Each step is a Kotlin Pair built by `TuplesKt.to` from a heading and its longer
     * text. Each `PixelGuideAction` pairs a button label with a short target key. The target keys
     * here are "practice", "timer", "image", "text" and "works". The later guides pass
     * `emptyList()` for actions, so code that reads the actions must handle an empty list. List
     * position matters in two ways. It is the order `getGuides` exposes, and entry zero
     * (`beginner_flow`) is the fallback that `findGuide` returns for any unknown key.
     */
    private static final List<PixelGuide> guides = CollectionsKt.listOf(
        new PixelGuide(
            "beginner_flow",
            "新手完整流程",
            "从选图、备豆、摆豆到熨烫冷却，第一次做也能按步骤完成。",
            "入门",
            6,
            "第一次做拼豆",
            0,
            CollectionsKt.listOf(
                "图纸或电子图案",
                "对应颜色豆子",
                "豆板和镊子",
                "熨烫纸",
                "熨斗或小型热压工具",
                "平整重物"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("确定图纸尺寸", "先确认图案是 16x16、24x24 还是更大尺寸，再判断手边豆板能不能一次摆完。尺寸越大，越建议分区完成。"),
                TuplesKt.to("查看颜色数量", "打开图纸详情或调色页，先看用到几种颜色。颜色少适合新手，颜色多的作品要先把豆子分好区。"),
                TuplesKt.to("准备备豆清单", "按清单准备每种颜色，建议多备 8%。深色轮廓、白色高光和背景大色块最容易临时不够。"),
                TuplesKt.to("先摆定位点", "从四角、中心或明显轮廓开始落豆，先把图案方向锁住，避免摆到一半才发现整体偏移。"),
                TuplesKt.to("深色轮廓优先", "轮廓能帮助你确认比例和边界。轮廓摆稳以后，大面积填色会轻松很多。"),
                TuplesKt.to("按区域填充", "把作品分成上、中、下或左、中、右几个区域，每完成一块就对照图纸检查一次。"),
                TuplesKt.to("熨烫前总检查", "轻轻晃动豆板，确认没有明显歪斜或漏豆。相近颜色要重点核对，特别是粉色、浅紫、浅蓝。"),
                TuplesKt.to("覆纸熨烫并冷却", "熨烫纸完整盖住作品，熨斗低速移动，冷却时压平等待，完全冷却后再取下。")
            ),
            CollectionsKt.listOf(
                "不要一开始就挑战特别大的图案，第一张建议控制在 16x16 或 24x24。",
                "图案左右方向容易弄反，开摆前先找到一个明显标记当作上方。",
                "熨烫时不要在同一个位置停留太久，局部过热会让作品变形。"
            ),
            CollectionsKt.listOf(
                "图纸方向已经确认",
                "颜色豆已经分区摆放",
                "轮廓闭合且没有错位",
                "熨烫纸覆盖完整",
                "冷却后作品整体平整"
            ),
            CollectionsKt.listOf(
                new PixelGuideAction("打开练习图纸", "practice"),
                new PixelGuideAction("打开熨烫计时", "timer")
            )
        ),
        new PixelGuide(
            "image_pixel",
            "图片转拼豆",
            "把手机图片转成像素图纸，控制尺寸、透明背景和颜色数量。",
            "入门",
            5,
            "想把头像或照片做成图纸",
            0,
            CollectionsKt.listOf(
                "清晰图片",
                "主体边缘明显",
                "合适尺寸选项",
                "颜色数量限制",
                "透明背景判断"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先选主体清楚的图", "头像、小物、图标最适合转换。背景太乱的照片会消耗很多颜色，转换后也更难摆。"),
                TuplesKt.to("控制尺寸", "16x16 适合图标，24x24 适合小头像，32x32 以上适合细节更多的作品。尺寸越大，耗豆和耗时都会增加。"),
                TuplesKt.to("限制颜色数量", "新手建议 8 到 16 色，熟练后再尝试 24 色以上。颜色太多会让备豆和摆豆压力变大。"),
                TuplesKt.to("观察预览轮廓", "转换后先看主体是否还能识别。如果眼睛、嘴巴或边缘丢失，可以换更大尺寸或降低背景复杂度。"),
                TuplesKt.to("再进入编辑器微调", "用吸色、橡皮、移动和缩放工具修正边缘，让图案更像可实际摆豆的图纸。")
            ),
            CollectionsKt.listOf(
                "照片里的阴影会被转换成很多相近色，必要时先裁剪主体。",
                "透明背景适合贴纸和头像，不适合主体边缘本身很浅的图片。",
                "转换后不要急着保存，先检查眼睛、文字和关键边缘。"
            ),
            CollectionsKt.listOf(
                "主体在预览里清楚可辨",
                "颜色数量在可备豆范围内",
                "边缘没有大面积杂色",
                "关键细节没有丢失"
            ),
            CollectionsKt.listOf(new PixelGuideAction("开始图片转拼豆", "image"))
        ),
        new PixelGuide(
            "text_pixel",
            "文字拼豆技巧",
            "选择字体风格、主色和强调色，让短文字更清晰也更有装饰感。",
            "入门",
            4,
            "想做名字、应援字或短句",
            3,
            CollectionsKt.listOf(
                "短文字内容",
                "主色和强调色",
                "背景颜色",
                "字体风格",
                "预计尺寸"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("文字尽量短", "拼豆文字最适合 1 到 6 个字。字越多，单个字会越小，笔画也更容易糊在一起。"),
                TuplesKt.to("先选高对比颜色", "文字和背景必须有明显对比。浅粉配白底会很柔，但不适合小尺寸文字。"),
                TuplesKt.to("挑字体风格", "圆润风适合可爱名字，粗黑风适合应援字，像素风适合游戏感标题。"),
                TuplesKt.to("检查笔画连通", "生成后先看横竖笔画是否断裂。如果断裂，换更粗的字体或调大尺寸。"),
                TuplesKt.to("补强调色", "用强调色给角落、阴影或边框加一点变化，文字会更像完成品。")
            ),
            CollectionsKt.listOf(
                "不要让正文、边框、背景同时很亮，视觉会发散。",
                "小尺寸中文建议选择粗一点的字风格。",
                "文字图案生成后可以进编辑器手动修边。"
            ),
            CollectionsKt.listOf(
                "文字一眼能读出来",
                "笔画没有关键断裂",
                "背景和文字对比足够",
                "强调色没有抢走主体"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开文字拼豆", "text"))
        ),
        new PixelGuide(
            "bead_placing",
            "摆豆定位技巧",
            "按坐标、轮廓和区域推进，减少错位、漏豆和重复返工。",
            "进阶",
            5,
            "摆豆时容易错行的人",
            1,
            CollectionsKt.listOf(
                "稳定豆板",
                "镊子",
                "分色豆盘",
                "电子图纸",
                "良好光线"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("找方向基准", "先确认图纸上方，选择一个角落或明显图形当作基准点，后续所有检查都围绕这个点。"),
                TuplesKt.to("轮廓先闭合", "先摆深色轮廓可以快速发现比例问题。轮廓如果不闭合，填色后会更难修。"),
                TuplesKt.to("按行推进", "大面积区域按行推进，每摆完一行就横向扫一遍。这样比随手补点更不容易漏。"),
                TuplesKt.to("相近色分开放", "浅粉、浅紫、浅蓝这类容易混的颜色，不要放在同一个豆盘格里。"),
                TuplesKt.to("错位先退回上一行", "发现错位时不要只挪单颗豆，先回到上一行确认哪里开始偏移，再整体修正。")
            ),
            CollectionsKt.listOf(
                "手边只放当前颜色，能减少拿错豆。",
                "先完成小区域会有成就感，但大图最好按结构推进。",
                "作品中间区域错一行，越往后越难发现。"
            ),
            CollectionsKt.listOf(
                "轮廓线闭合",
                "每 5 行核对一次",
                "相近色没有混放",
                "边缘没有多余豆"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开练习图纸", "practice"))
        ),
        new PixelGuide(
            "palette_color",
            "配色与换色",
            "用调色页预览不同色卡，换色前先看图案效果和用豆变化。",
            "进阶",
            4,
            "想让作品更统一或更亮眼",
            3,
            CollectionsKt.listOf(
                "当前作品",
                "目标风格",
                "可用豆色",
                "用豆清单",
                "换色预览"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先确定风格", "可爱风适合马卡龙，潮酷风适合炫粉甜酷，线条作品适合基础高对比或黑白漫画。"),
                TuplesKt.to("不要只看单个色块", "色块漂亮不代表成品漂亮。要看换色预览中轮廓、主体和背景是否仍然清楚。"),
                TuplesKt.to("关注关键色", "眼睛、文字、边缘轮廓这些地方不能太接近背景，否则作品会变糊。"),
                TuplesKt.to("检查用豆清单", "换色后有些颜色数量会变化，应用前先看清单，确认手边有足够豆子。"),
                TuplesKt.to("应用前保留判断", "如果只是想试效果，可以先预览不保存；确认之后再应用到当前作品。")
            ),
            CollectionsKt.listOf(
                "亮色适合小图案，但大面积使用会显得很跳。",
                "同一作品里主色不要太多，2 到 4 个核心色更稳。",
                "深色轮廓能让浅色主体更清楚。"
            ),
            CollectionsKt.listOf(
                "主体和背景对比明确",
                "轮廓没有被相近色吞掉",
                "用豆数量可接受",
                "色卡风格符合预期"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "ironing",
            "熨烫定型",
            "掌握覆纸、温度、移动速度和冷却压平，降低翘边和变形概率。",
            "进阶",
            5,
            "熨烫前需要确认步骤",
            2,
            CollectionsKt.listOf(
                "熨烫纸",
                "预热熨斗",
                "隔热桌面",
                "平整重物",
                "计时器"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先预热再开始", "熨斗温度稳定后再覆纸操作。温度不稳会导致有些区域没融合，有些区域已经过热。"),
                TuplesKt.to("完整覆盖作品", "熨烫纸要盖住整张作品并留出边缘，避免熨斗直接碰到豆子。"),
                TuplesKt.to("小幅慢速移动", "以画小圈或横向来回的方式移动，保持速度均匀，不要停在一个点。"),
                TuplesKt.to("观察融合状态", "豆子表面开始微微连接即可。想要更牢，可以翻面后短时间补熨。"),
                TuplesKt.to("压平冷却", "熨完不要马上拿起，先用平整重物压住冷却，能减少翘边和弯曲。")
            ),
            CollectionsKt.listOf(
                "宁可多次短熨，也不要一次高温猛熨。",
                "大作品边缘更容易翘，边缘需要均匀照顾。",
                "儿童操作时必须有成人陪同。"
            ),
            CollectionsKt.listOf(
                "熨烫纸完整覆盖",
                "没有直接接触豆子",
                "豆面融合但没有糊化",
                "冷却时已经压平"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开熨烫计时", "timer"))
        ),
        new PixelGuide(
            "faq_rescue",
            "常见问题急救",
            "散豆、缺色、变形、图纸过大等问题，按情况快速处理。",
            "急救",
            6,
            "制作中已经遇到问题",
            3,
            CollectionsKt.listOf(
                "问题位置",
                "备用豆",
                "镊子",
                "原图纸",
                "熨烫纸"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("豆子散开", "先不要大幅移动豆板，用镊子从外圈往内扶正。如果散得很多，回到最近的轮廓线重新定位。"),
                TuplesKt.to("颜色不够", "优先保留轮廓色和关键细节色。大面积背景可以用相近色替换，替换后最好在调色页重新看整体效果。"),
                TuplesKt.to("图纸太大", "把大图拆成 16x16 或 24x24 小块，先完成中心主体，再补边缘区域。"),
                TuplesKt.to("熨烫后翘边", "趁作品还有余温时压平冷却。已经完全冷却的作品，可以覆纸后低温短时间补熨边缘。"),
                TuplesKt.to("颜色看起来不准", "电子屏幕和实体豆会有色差，先保证明暗关系正确，再追求完全一致。")
            ),
            CollectionsKt.listOf(
                "遇到问题先停下来拍照，对照修正会更稳。",
                "不要为了省豆牺牲轮廓色，轮廓是作品识别度的关键。",
                "熨坏的区域尽量不要反复高温补救，容易越补越变形。"
            ),
            CollectionsKt.listOf(
                "问题区域已重新对齐",
                "替换色不影响主体识别",
                "作品边缘重新压平",
                "没有继续扩大损伤"
            ),
            CollectionsKt.listOf(
                new PixelGuideAction("打开熨烫计时", "timer"),
                new PixelGuideAction("查看我的作品", "works")
            )
        ),
        new PixelGuide(
            "save_share",
            "作品保存与分享",
            "保存电子图纸、导出清单和管理作品，让制作记录更完整。",
            "管理",
            3,
            "想整理作品和清单",
            0,
            CollectionsKt.listOf(
                "已保存作品",
                "备豆清单",
                "导出图片",
                "收藏图纸",
                "完成状态"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("及时保存作品", "编辑器里完成关键修改后及时保存，避免退出后忘记当前版本。"),
                TuplesKt.to("导出备豆清单", "制作前可以导出清单图片，购物或分豆时更方便核对。"),
                TuplesKt.to("标记完成状态", "作品完成后在作品列表里标记完成，后续查找会更清楚。"),
                TuplesKt.to("收藏常用图纸", "喜欢的图纸可以收藏，适合重复制作或送朋友。"),
                TuplesKt.to("保留电子记录", "实体作品送出后，电子图纸和导出记录还能作为复刻依据。")
            ),
            CollectionsKt.listOf(
                "同一作品换色后可以复制一份再改，方便保留原版。",
                "导出记录适合发给一起拼豆的朋友分工。",
                "收藏夹建议只放真正会复做的图纸，避免越来越难找。"
            ),
            CollectionsKt.listOf(
                "作品已保存",
                "清单已导出或复制",
                "完成状态已更新",
                "常用图纸已收藏"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "bead_sorting",
            "分豆与备豆盘",
            "把颜色、数量和当前区域整理好，开摆时不容易拿错豆。",
            "入门",
            4,
            "颜色多时容易混乱",
            0,
            CollectionsKt.listOf(
                "分格豆盘",
                "备豆清单",
                "标签纸",
                "镊子",
                "小收纳袋"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("按清单先分色", "不要边摆边找颜色。先把清单里的颜色按色号或颜色名分好，缺色能提前发现。"),
                TuplesKt.to("常用色放近处", "数量最多的颜色放在最顺手的位置，轮廓色和高光色单独放，避免被大色块颜色盖住。"),
                TuplesKt.to("相近色拉开距离", "浅粉、浅紫、浅蓝这类容易看错的颜色不要放相邻格，最好加一张小标签。"),
                TuplesKt.to("当前区域只留少量", "大作品可以把暂时不用的颜色先收起来，桌面越干净，拿错豆的概率越低。"),
                TuplesKt.to("剩余豆及时回收", "完成一个区域后把剩余豆倒回对应袋子，避免后面和其他颜色混在一起。")
            ),
            CollectionsKt.listOf(
                "透明或白色豆在强光下容易看漏，建议放深色垫布上。",
                "多人一起做时，每个人负责固定色组会更稳。",
                "颜色名不确定时，用色号比用肉眼判断更可靠。"
            ),
            CollectionsKt.listOf(
                "清单颜色都已分好",
                "相近色没有相邻摆放",
                "高频色放在顺手位置",
                "桌面没有散落混色"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "size_planning",
            "尺寸与耗豆规划",
            "开始前估算尺寸、豆板数量和制作时间，避免做到一半才发现超出预期。",
            "入门",
            4,
            "准备做稍大作品",
            0,
            CollectionsKt.listOf(
                "图案尺寸",
                "豆板数量",
                "颜色数量",
                "预计时间",
                "备豆余量"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先看宽高", "16x16 适合练习，24x24 适合小头像，32x32 以上就要考虑分区和耗时。"),
                TuplesKt.to("估算豆板覆盖", "如果图案超过单块豆板范围，要提前确认是否能拼接，边缘连接处要留出对齐参考。"),
                TuplesKt.to("看颜色数量", "颜色越多，备豆和检查越复杂。新手做大图时，建议先选择颜色较少的图案。"),
                TuplesKt.to("预留时间", "不要只看总豆数，轮廓复杂的图案会比大色块更慢。可以按 20 到 30 分钟一个小区块规划。"),
                TuplesKt.to("决定是否拆分", "如果一次摆完压力很大，就按主体、背景、边框拆成几个区域完成。")
            ),
            CollectionsKt.listOf(
                "大图最好先做中心主体，边缘可以最后补。",
                "豆板拼接处最容易错位，建议先摆几颗定位豆。",
                "送礼作品要额外预留失败和返工时间。"
            ),
            CollectionsKt.listOf(
                "尺寸适合当前豆板",
                "豆量有余量",
                "制作时间可接受",
                "需要拆分的区域已确认"
            ),
            CollectionsKt.listOf(new PixelGuideAction("开始图片转拼豆", "image"))
        ),
        new PixelGuide(
            "outline_edge",
            "轮廓与边缘修整",
            "让图案边缘更干净，避免成品看起来毛糙或主体不清楚。",
            "进阶",
            5,
            "想提升作品精致度",
            1,
            CollectionsKt.listOf(
                "电子图纸",
                "深色轮廓豆",
                "镊子",
                "对照预览",
                "备用浅色豆"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先找主体外轮廓", "外轮廓决定作品是否一眼可辨。先摆最外圈，再处理内部细节。"),
                TuplesKt.to("保持线条连续", "轮廓中断会让主体边缘变虚。如果线条太细，可以在关键转角补一颗深色豆。"),
                TuplesKt.to("处理斜线台阶", "拼豆斜线天然会呈阶梯状，重点让阶梯方向一致，不要忽上忽下。"),
                TuplesKt.to("弱化杂点", "转换图片时产生的孤立杂色可以删除或换成主体色，边缘会更干净。"),
                TuplesKt.to("最后远看一次", "把手机拿远一点看预览，如果主体仍清楚，边缘就基本合格。")
            ),
            CollectionsKt.listOf(
                "不要把所有边缘都描黑，浅色主体可以用深一档同色系。",
                "眼睛、嘴巴、字母边缘优先保证清楚。",
                "孤立单颗高对比豆容易显脏，要谨慎保留。"
            ),
            CollectionsKt.listOf(
                "主体外轮廓连续",
                "斜线方向一致",
                "孤立杂点已处理",
                "远看仍能识别主体"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开练习图纸", "practice"))
        ),
        new PixelGuide(
            "large_partition",
            "大图分区推进",
            "把大作品拆成更小的任务块，降低错位和疲劳带来的返工。",
            "进阶",
            5,
            "制作 32x32 以上作品",
            1,
            CollectionsKt.listOf(
                "分区计划",
                "定位点",
                "当前色组",
                "完成检查",
                "休息时间"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("按结构拆区", "优先按主体、背景、装饰和边框拆分，不要只按屏幕可见范围随意切。"),
                TuplesKt.to("每区留定位点", "每个区域开始前先摆 3 到 5 个明显定位点，后续填色会更稳定。"),
                TuplesKt.to("区块内按行推进", "一个区块内部仍然按行或按列完成，不要来回跳着补。"),
                TuplesKt.to("区块结束就检查", "完成一区就对照图纸检查，等全图摆完再找错会非常累。"),
                TuplesKt.to("中途拍照存档", "大图中途拍照可以帮助回看错误，也方便暂停后继续。")
            ),
            CollectionsKt.listOf(
                "疲劳时最容易错行，大图不要硬撑一口气做完。",
                "区块边界不要刚好切在复杂五官或文字上。",
                "多块豆板拼接时，边界线要优先检查。"
            ),
            CollectionsKt.listOf(
                "每个区域有定位点",
                "区块边界没有错位",
                "复杂区域已单独检查",
                "中途记录已保存"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "double_side_ironing",
            "正反面补熨",
            "在作品需要更牢固时，掌握翻面、补熨和避免过熨的方法。",
            "进阶",
            4,
            "想让作品更结实",
            2,
            CollectionsKt.listOf(
                "熨烫纸",
                "平整桌面",
                "夹板或硬卡",
                "计时器",
                "重物"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先完成正面融合", "正面豆子轻微连接后先停手，不要一次熨到完全塌平。"),
                TuplesKt.to("冷却到可移动", "不要趁太软时翻面，作品容易拉伸变形。等它能整体拿起再翻。"),
                TuplesKt.to("用硬卡辅助翻面", "大作品可以用硬卡或夹板托住，翻面时保持整片平整。"),
                TuplesKt.to("反面短时间补熨", "反面只需要补强连接，时间比正面短一些，仍然要保持移动。"),
                TuplesKt.to("再次压平冷却", "双面熨后更要压平冷却，让作品最终保持平整。")
            ),
            CollectionsKt.listOf(
                "挂件和钥匙扣可以适当更牢，展示摆件不要过度压扁。",
                "透明豆过熨后质感变化更明显，要更谨慎。",
                "翻面前确认没有散豆。"
            ),
            CollectionsKt.listOf(
                "正面已经轻微融合",
                "翻面时作品没有拉伸",
                "反面没有过熨",
                "最终冷却压平"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开熨烫计时", "timer"))
        ),
        new PixelGuide(
            "warp_fix",
            "翘边与变形修复",
            "作品冷却后翘起或局部变形时，用更温和的方法补救。",
            "急救",
            4,
            "作品熨后不够平整",
            2,
            CollectionsKt.listOf(
                "熨烫纸",
                "低温熨斗",
                "平整重物",
                "干净桌面",
                "耐心冷却"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先判断变形程度", "轻微翘边可以补救，严重糊化或拉伸的区域很难完全恢复。"),
                TuplesKt.to("只处理翘边区域", "覆纸后低温短时间加热边缘，不要把已经正常的区域反复加热。"),
                TuplesKt.to("用重物压平", "补热后立刻压平冷却，压的时间比加热时间更重要。"),
                TuplesKt.to("多次短处理", "一次处理不够平可以重复，但每次都要短时间低温，避免越修越糊。"),
                TuplesKt.to("记录原因", "如果同类作品反复翘边，通常是冷却时没有压平或边缘加热不均。")
            ),
            CollectionsKt.listOf(
                "不要直接用手掰热作品，容易产生新的弯曲。",
                "边缘比中心更容易翘，第一次熨烫时就要均匀照顾。",
                "已经糊化的豆面不适合继续高温补救。"
            ),
            CollectionsKt.listOf(
                "只加热问题区域",
                "补热后已压平",
                "没有扩大变形范围",
                "原因已记录"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开熨烫计时", "timer"))
        ),
        new PixelGuide(
            "color_archive",
            "色号归档与复刻",
            "把常用色卡、导出清单和作品版本整理好，下次复做更省力。",
            "管理",
            4,
            "经常复刻作品或送朋友",
            0,
            CollectionsKt.listOf(
                "作品记录",
                "色卡方案",
                "导出清单",
                "收藏图纸",
                "版本备注"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("保留原始版本", "换色或修改前先复制一份，原版可以作为复刻基准。"),
                TuplesKt.to("记录色卡名称", "同一图案换不同色卡会有不同效果，记录色卡能减少下次重配色的时间。"),
                TuplesKt.to("保存备豆清单", "清单图片适合购物、补豆和给朋友分工，比口头描述更稳定。"),
                TuplesKt.to("收藏常用模板", "经常做的图纸放进收藏，避免被大量作品记录冲掉。"),
                TuplesKt.to("定期清理重复版本", "确认不再需要的草稿可以清掉，保留最终版、换色版和送礼版即可。")
            ),
            CollectionsKt.listOf(
                "给朋友复刻时，最好同时发图纸和清单。",
                "作品名里加主题或用途，后面更好找。",
                "同一模板不同配色可以用相同前缀命名。"
            ),
            CollectionsKt.listOf(
                "原版已保留",
                "色卡和清单已记录",
                "常用图纸已收藏",
                "重复草稿已整理"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "gift_packaging",
            "成品收纳与送礼",
            "让完成后的拼豆作品更好保存、展示和交给朋友。",
            "管理",
            3,
            "准备保存或送出成品",
            3,
            CollectionsKt.listOf(
                "密封袋",
                "背板或卡纸",
                "挂件配件",
                "标签",
                "作品记录"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("完全冷却后收纳", "作品还有余温时不要立刻装袋，容易受压变形或粘到包装材料。"),
                TuplesKt.to("加背板保护", "薄作品可以贴在卡纸或透明板上，送礼时不容易弯折。"),
                TuplesKt.to("分类装袋", "小挂件、摆件和备用豆分开装，避免运输时互相摩擦。"),
                TuplesKt.to("写上作品信息", "可以在标签上写作品名、日期和色卡，复刻时更有依据。"),
                TuplesKt.to("保留电子图纸", "实体送出后，电子记录还能用于补做、分享或再次调整。")
            ),
            CollectionsKt.listOf(
                "长时间存放要避开高温和重压。",
                "钥匙扣类作品建议熨得更牢一些。",
                "送礼前先检查边缘有没有松动。"
            ),
            CollectionsKt.listOf(
                "作品完全冷却",
                "包装不会压弯作品",
                "挂件边缘牢固",
                "电子记录已保留"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "workspace_setup",
            "制作桌面布置",
            "把光线、豆盘、手机图纸和工具位置安排好，减少制作中断。",
            "入门",
            3,
            "准备长时间制作",
            0,
            CollectionsKt.listOf(
                "稳定桌面",
                "充足光线",
                "手机支架",
                "分色豆盘",
                "防滑垫"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("清空桌面中心", "豆板放在最稳定的位置，周围只保留当前要用的豆和工具。"),
                TuplesKt.to("让图纸固定可见", "手机或平板最好放在支架上，避免每次拿起都会改变视角。"),
                TuplesKt.to("把镊子放顺手侧", "惯用手一侧放镊子和当前颜色，另一侧放备用豆，动作会更自然。")
            ),
            CollectionsKt.listOf(
                "桌面太滑时可以垫一张防滑垫。",
                "强反光会让浅色豆看不清。",
                "宠物和小朋友靠近时先暂停制作。"
            ),
            CollectionsKt.listOf(
                "豆板不晃动",
                "图纸不用手扶也能看",
                "当前颜色拿取顺手"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "color_match_prepare",
            "实体豆色预匹配",
            "电子色和实体豆会有差异，开始前先确认主色、轮廓色和高光色。",
            "入门",
            4,
            "担心颜色不准",
            3,
            CollectionsKt.listOf(
                "电子预览",
                "实体豆",
                "自然光",
                "备选颜色",
                "色卡方案"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先比主色", "主体面积最大的颜色最影响观感，先确认它和预览风格是否接近。"),
                TuplesKt.to("再比轮廓色", "轮廓色要足够压住画面，如果太浅，成品边缘会不清楚。"),
                TuplesKt.to("最后看高光色", "高光不一定要完全白，浅黄、浅粉或浅蓝也能让作品更柔和。")
            ),
            CollectionsKt.listOf(
                "尽量在自然光下比色。",
                "屏幕亮度太高会让预览颜色偏亮。",
                "不确定时优先保证明暗关系。"
            ),
            CollectionsKt.listOf(
                "主色风格正确",
                "轮廓色够清晰",
                "高光色不突兀"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "template_reading",
            "读懂电子图纸",
            "先看尺寸、颜色、坐标和预览，再决定从哪里开始摆。",
            "入门",
            4,
            "第一次看电子图纸",
            0,
            CollectionsKt.listOf(
                "尺寸",
                "颜色数",
                "总豆数",
                "预览图",
                "坐标方向"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先看整体预览", "确认图案方向和主体位置，避免从一开始就上下颠倒。"),
                TuplesKt.to("再看颜色清单", "颜色数量决定备豆复杂度，颜色越多越需要分组。"),
                TuplesKt.to("最后决定起点", "优先从轮廓明显、颜色稳定的区域开始，不要从零散高光开始。")
            ),
            CollectionsKt.listOf(
                "图纸小但颜色多，也不一定适合新手。",
                "预览越清楚，实际摆豆越安心。",
                "边看边摆时不要频繁旋转屏幕。"
            ),
            CollectionsKt.listOf(
                "方向已确认",
                "颜色数量已了解",
                "起点已确定"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "material_safety",
            "材料与工具安全",
            "提前处理小零件、热源和尖头工具，制作过程更安心。",
            "入门",
            3,
            "亲子或多人制作",
            3,
            CollectionsKt.listOf(
                "小颗粒豆",
                "镊子",
                "熨斗",
                "熨烫纸",
                "收纳盒"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("小豆远离低龄儿童", "拼豆颗粒很小，制作时不要让低龄儿童单独接触。"),
                TuplesKt.to("镊子用完放回固定处", "尖头工具不要随手放在边缘，避免掉落或扎到手。"),
                TuplesKt.to("热源由成人操作", "熨斗和热压工具必须由成人控制，儿童只负责远离热源等待冷却。")
            ),
            CollectionsKt.listOf(
                "制作时不要把豆子放入口中。",
                "熨烫区域和摆豆区域分开更安全。",
                "结束后立刻清点散落豆。"
            ),
            CollectionsKt.listOf(
                "小豆已收好",
                "热源有人看管",
                "工具没有放在桌边"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "beginner_mistakes",
            "新手常见误区",
            "提前避开太大、太复杂、颜色太多和过度熨烫这些坑。",
            "入门",
            4,
            "刚开始做拼豆",
            3,
            CollectionsKt.listOf(
                "合适尺寸",
                "颜色数量",
                "轮廓清晰",
                "熨烫节奏",
                "冷却时间"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("不要第一张就选大图", "大图看起来更酷，但错一行的成本也更高，新手先用小图建立手感。"),
                TuplesKt.to("不要忽略轮廓", "没有清楚轮廓的图案，熨完后会很难看出主体。"),
                TuplesKt.to("不要急着拿起作品", "熨完立刻取下容易弯曲，压平冷却比多熨一会更重要。")
            ),
            CollectionsKt.listOf(
                "第一张作品成功，比第一张作品复杂更重要。",
                "颜色少不代表无聊，反而更容易做干净。",
                "每次只解决一个问题，不要边摆边大改设计。"
            ),
            CollectionsKt.listOf(
                "图案尺寸不超负荷",
                "轮廓清楚",
                "冷却时间足够"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "bead_purchase",
            "补豆与购买清单",
            "根据清单补充高频色和轮廓色，减少制作中临时缺豆。",
            "入门",
            3,
            "准备补充材料",
            0,
            CollectionsKt.listOf(
                "备豆清单",
                "常用色",
                "轮廓色",
                "高光色",
                "收纳袋"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先看最近作品", "统计最近常用颜色，优先补充消耗最快的色号。"),
                TuplesKt.to("轮廓色多备一点", "黑、深棕、深蓝这类轮廓色经常跨作品使用。"),
                TuplesKt.to("按项目打包", "如果要做指定作品，可以把该作品所需颜色单独装成一包。")
            ),
            CollectionsKt.listOf(
                "白色和透明色容易低估消耗。",
                "只买漂亮色不如补齐基础色。",
                "补豆后顺手更新收纳标签。"
            ),
            CollectionsKt.listOf(
                "高频色已补充",
                "项目豆包已分好",
                "收纳标签已更新"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "coordinate_reading",
            "坐标读图法",
            "用行列坐标定位关键点，复杂图也能一步步对齐。",
            "进阶",
            4,
            "容易找错位置",
            1,
            CollectionsKt.listOf(
                "电子图纸",
                "起始角",
                "行列参考",
                "定位豆",
                "检查节奏"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("固定起始角", "每次都从同一个角落数行列，避免不同区域使用不同参考点。"),
                TuplesKt.to("先摆定位豆", "把眼睛、角点、中心点等关键位置先摆出来，后续填色更不容易跑偏。"),
                TuplesKt.to("每几行复核一次", "不要等一大片摆完再查错，小范围复核更容易修。")
            ),
            CollectionsKt.listOf(
                "数行列时用手指或笔辅助定位。",
                "复杂区域可以临时放大电子图纸。",
                "坐标错位通常从某一行开始，要倒回去找。"
            ),
            CollectionsKt.listOf(
                "起始角固定",
                "定位豆准确",
                "复核节奏稳定"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "row_check",
            "按行核对技巧",
            "每完成一行就做短检查，把错误控制在最小范围。",
            "进阶",
            3,
            "经常漏豆或错豆",
            1,
            CollectionsKt.listOf(
                "当前行",
                "上一行",
                "图纸放大",
                "镊子",
                "颜色清单"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先核对数量", "一行里豆子数量对了，后面再看颜色会更快。"),
                TuplesKt.to("再核对颜色顺序", "从左到右扫一遍颜色变化，相近色要停下来确认。"),
                TuplesKt.to("最后核对和上一行关系", "看这一行和上一行的边缘是否连续，能快速发现错位。")
            ),
            CollectionsKt.listOf(
                "不要一边聊天一边核对复杂行。",
                "颜色顺序比单颗颜色更容易发现错误。",
                "错行越早发现越省事。"
            ),
            CollectionsKt.listOf(
                "当前行数量正确",
                "颜色顺序正确",
                "上下行连续"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "symmetry_mirror",
            "对称图案摆法",
            "爱心、星星和字母常有对称结构，利用对称能更快发现错误。",
            "进阶",
            4,
            "制作对称小图",
            3,
            CollectionsKt.listOf(
                "中心线",
                "左右参考",
                "重复区域",
                "轮廓线",
                "检查点"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先找中心线", "确认图案中心在哪一列或两列之间，左右摆放才有依据。"),
                TuplesKt.to("左右交替推进", "左边摆一小段，右边跟着对称补上，错误会更快暴露。"),
                TuplesKt.to("特殊细节单独处理", "表情、字母阴影等可能不完全对称，不能机械复制。")
            ),
            CollectionsKt.listOf(
                "中心线错了，整个图会歪。",
                "对称图案适合先摆外轮廓。",
                "不要把高光也强行对称。"
            ),
            CollectionsKt.listOf(
                "中心线正确",
                "左右轮廓平衡",
                "非对称细节已确认"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "tiny_details",
            "小细节保真",
            "眼睛、嘴巴、文字和高光这些小区域决定图案是否有神。",
            "进阶",
            4,
            "制作头像或表情",
            3,
            CollectionsKt.listOf(
                "关键细节",
                "深色豆",
                "高光豆",
                "预览图",
                "放大检查"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先摆眼睛和表情", "头像和表情图最重要的是神态，先确认这些位置再填背景。"),
                TuplesKt.to("高光不要太多", "一两颗高光就够，多了会显得杂乱。"),
                TuplesKt.to("文字保留主笔画", "尺寸不够时优先保留横竖主笔画，装饰笔画可以简化。")
            ),
            CollectionsKt.listOf(
                "小细节宁可简化，不要堆太多颜色。",
                "眼睛错一颗会明显变表情。",
                "高光色必须和底色有对比。"
            ),
            CollectionsKt.listOf(
                "神态清楚",
                "高光不杂乱",
                "文字可读"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "calm_correction",
            "错豆冷静修正",
            "发现错位或错色时，按范围判断是单颗修还是整行退。",
            "急救",
            4,
            "摆错后容易慌",
            1,
            CollectionsKt.listOf(
                "错误位置",
                "上一行",
                "镊子",
                "图纸",
                "备用豆"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先暂停手上动作", "继续往下摆会让错误范围扩大，先停下来定位问题起点。"),
                TuplesKt.to("判断影响范围", "如果只有颜色拿错，换单颗即可；如果位置错了，通常要退回整行。"),
                TuplesKt.to("修完再复核周边", "只改错误点不够，周围一圈也要看，确认没有连锁错位。")
            ),
            CollectionsKt.listOf(
                "不要用手指大面积拨动豆子。",
                "错位不一定在当前行，可能从上一行开始。",
                "修正后拍一张照片更安心。"
            ),
            CollectionsKt.listOf(
                "错误起点已找到",
                "修正范围合理",
                "周边已复核"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "multi_board_join",
            "多豆板拼接",
            "大作品跨豆板时，先做边界定位，避免拼接线错位。",
            "进阶",
            5,
            "使用多块豆板",
            1,
            CollectionsKt.listOf(
                "多块豆板",
                "边界坐标",
                "定位豆",
                "平整桌面",
                "夹具"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先确认豆板连接平整", "豆板之间不能有明显高低差，否则边界豆会不好对齐。"),
                TuplesKt.to("优先摆拼接线", "边界线附近先摆几颗定位豆，确认左右或上下连续。"),
                TuplesKt.to("分板检查", "每块板完成后先单独检查，再合起来看整体线条。")
            ),
            CollectionsKt.listOf(
                "拼接处不要安排最复杂的五官。",
                "移动豆板前先拍照。",
                "熨烫大图时更需要均匀移动。"
            ),
            CollectionsKt.listOf(
                "豆板连接平整",
                "拼接线连续",
                "整体没有错位"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "iron_temperature",
            "温度与时间判断",
            "用低风险方式找到合适温度，避免欠熨或过熨。",
            "进阶",
            4,
            "不知道熨多久",
            2,
            CollectionsKt.listOf(
                "计时器",
                "熨烫纸",
                "试熨小片",
                "稳定温度",
                "观察窗口"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先用小片试熨", "不同工具温度表现不同，先用小样试比直接熨成品更安全。"),
                TuplesKt.to("观察豆面变化", "豆子边缘开始融合就可以停下检查，不要追求一次完全压平。"),
                TuplesKt.to("用计时器记录", "记录适合你工具的时间，下次同尺寸作品会更稳。")
            ),
            CollectionsKt.listOf(
                "温度高不等于更牢。",
                "大图要均匀移动，不是延长某一点时间。",
                "透明豆和深色豆受热观感不同。"
            ),
            CollectionsKt.listOf(
                "已试熨",
                "豆面融合适中",
                "时间已记录"
            ),
            CollectionsKt.listOf(new PixelGuideAction("打开熨烫计时", "timer"))
        ),
        new PixelGuide(
            "ironing_paper",
            "熨烫纸使用",
            "正确放置和移动熨烫纸，保护豆面和熨斗底板。",
            "入门",
            3,
            "第一次熨烫",
            2,
            CollectionsKt.listOf(
                "熨烫纸",
                "覆盖边缘",
                "干净表面",
                "防移位",
                "冷却区"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("完整覆盖作品", "熨烫纸要比作品大一圈，避免熨斗直接碰到豆子。"),
                TuplesKt.to("保持纸面干净", "纸上有残留塑料痕迹时不要继续压在新作品上。"),
                TuplesKt.to("移动时不要带动豆子", "熨烫前先轻轻压平纸面，防止纸移动时碰散豆子。")
            ),
            CollectionsKt.listOf(
                "不要用普通薄纸替代专用熨烫纸。",
                "纸皱得厉害时换一张更稳。",
                "熨完后等稍冷再揭开。"
            ),
            CollectionsKt.listOf(
                "覆盖足够",
                "纸面干净",
                "揭纸时作品稳定"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "pegboard_protect",
            "豆板保护",
            "降低豆板受热变形的风险，让工具可以重复使用更久。",
            "进阶",
            3,
            "经常熨烫作品",
            2,
            CollectionsKt.listOf(
                "豆板",
                "熨烫纸",
                "低温策略",
                "冷却时间",
                "平整检查"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("避免长时间高温压豆板", "豆板本身也怕热，过度加热会让板面变形。"),
                TuplesKt.to("先轻熨固定作品", "正面轻微融合后，可以取下或翻面补熨，减少豆板受热。"),
                TuplesKt.to("让豆板自然冷却", "不要趁热弯折或堆放豆板，冷却后再收纳。")
            ),
            CollectionsKt.listOf(
                "豆板弯了会影响下一次摆豆。",
                "大作品更容易让豆板受热不均。",
                "发现豆板变形应停止继续高温压。"
            ),
            CollectionsKt.listOf(
                "没有长时间压板",
                "豆板冷却后平整",
                "收纳前已检查"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "hole_style",
            "保孔与压平风格",
            "选择保留豆孔还是熨得更平，按用途决定成品质感。",
            "进阶",
            4,
            "想控制成品风格",
            2,
            CollectionsKt.listOf(
                "作品用途",
                "熨烫时间",
                "观察豆孔",
                "正反面",
                "冷却压平"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先决定用途", "挂件需要更牢，展示片可以保留更多豆孔质感。"),
                TuplesKt.to("短熨保留豆孔", "想保留颗粒感，就在豆子刚连接时停下。"),
                TuplesKt.to("补熨增强牢固", "想更结实，可以反面短时间补熨，但不要把细节压糊。")
            ),
            CollectionsKt.listOf(
                "保孔作品更有拼豆感。",
                "压太平会让小细节变糊。",
                "同一作品最好风格统一。"
            ),
            CollectionsKt.listOf(
                "用途明确",
                "豆孔状态符合预期",
                "细节没有过熨"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "children_ironing_safety",
            "亲子熨烫安全",
            "儿童参与制作时，把热源、等待区和分工提前说清楚。",
            "安全",
            3,
            "亲子制作",
            2,
            CollectionsKt.listOf(
                "成人操作",
                "隔热区域",
                "等待线",
                "冷却时间",
                "工具收纳"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("明确成人负责热源", "熨斗、热压工具和刚熨完的作品都由成人处理。"),
                TuplesKt.to("设置等待区域", "孩子可以在安全距离观察，但不要伸手碰纸面或作品。"),
                TuplesKt.to("冷却后再交给孩子", "确认作品不烫、不软、不易变形后再让孩子取下。")
            ),
            CollectionsKt.listOf(
                "先讲规则再开始熨。",
                "热源不要离开成人视线。",
                "熨完后立刻收好电源线。"
            ),
            CollectionsKt.listOf(
                "成人全程操作",
                "儿童远离热源",
                "作品冷却后再触碰"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "final_flat_check",
            "熨后平整检查",
            "成品取下前做最后检查，确保融合、边缘和平整度都达标。",
            "收尾",
            3,
            "熨烫刚完成",
            2,
            CollectionsKt.listOf(
                "融合状态",
                "边缘",
                "平整度",
                "冷却压板",
                "补熨判断"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先看边缘连接", "边缘松散会影响后续拿取和挂件使用，必要时短时间补熨。"),
                TuplesKt.to("再看整体平整", "如果刚熨完有轻微弯曲，优先压平冷却，不要立刻继续加热。"),
                TuplesKt.to("最后确认细节", "眼睛、文字等细节如果已经开始糊，就不要再补熨这些位置。")
            ),
            CollectionsKt.listOf(
                "冷却压平通常比继续加热更有效。",
                "补熨只补问题区域。",
                "完全冷却后再装袋。"
            ),
            CollectionsKt.listOf(
                "边缘牢固",
                "整体平整",
                "细节没有糊化"
            ),
            CollectionsKt.emptyList()
        ),
        new PixelGuide(
            "photo_record",
            "作品拍照记录",
            "用简单布光和角度保存成品效果，方便复盘和分享。",
            "管理",
            3,
            "想记录作品",
            3,
            CollectionsKt.listOf(
                "自然光",
                "干净背景",
                "正面角度",
                "细节图",
                "作品名称"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("用干净背景", "纯色纸、桌垫或浅色布都可以，让作品主体更突出。"),
                TuplesKt.to("拍正面和细节", "正面记录整体，细节图记录熨烫状态和颜色效果。"),
                TuplesKt.to("同步保存电子记录", "照片和电子图纸一起保存，后续复刻更容易。")
            ),
            CollectionsKt.listOf(
                "避免强反光直射。",
                "拍照前擦掉桌面散豆。",
                "同一系列作品用相同背景更整齐。"
            ),
            CollectionsKt.listOf(
                "整体图已拍",
                "细节图已拍",
                "电子记录已保留"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "display_mount",
            "展示与挂件安装",
            "根据摆件、冰箱贴、钥匙扣等用途选择更合适的安装方式。",
            "管理",
            4,
            "想把作品用起来",
            3,
            CollectionsKt.listOf(
                "作品用途",
                "背胶或磁贴",
                "挂环",
                "边缘牢固度",
                "尺寸重量"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先判断用途", "摆件、挂件和磁贴对牢固度要求不同，安装前先确定最终使用场景。"),
                TuplesKt.to("检查受力点", "挂件孔或挂环附近要更牢，边缘松动时先补熨。"),
                TuplesKt.to("安装后轻拉测试", "轻轻测试配件是否牢固，确认不会一碰就掉。")
            ),
            CollectionsKt.listOf(
                "太薄的作品不适合承受重挂件。",
                "磁贴适合平整背面。",
                "安装配件前确保作品完全冷却。"
            ),
            CollectionsKt.listOf(
                "用途明确",
                "受力点牢固",
                "安装后已测试"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "series_collection",
            "系列作品整理",
            "把同主题作品按尺寸、色卡和用途归类，后续查找更轻松。",
            "管理",
            4,
            "作品越来越多",
            0,
            CollectionsKt.listOf(
                "主题名称",
                "尺寸",
                "色卡",
                "完成状态",
                "收藏标记"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("统一命名前缀", "同系列作品使用相同前缀，比如水果、节日、头像，列表里会更好找。"),
                TuplesKt.to("记录尺寸和色卡", "同主题不同尺寸或配色要区分清楚，避免复做时拿错版本。"),
                TuplesKt.to("只收藏常用版本", "收藏夹用于快速找到常做图纸，不要把所有作品都放进去。")
            ),
            CollectionsKt.listOf(
                "系列作品适合统一背景拍照。",
                "送礼版和自留版可以分开命名。",
                "旧草稿定期清理。"
            ),
            CollectionsKt.listOf(
                "命名统一",
                "版本区别清楚",
                "收藏夹干净"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "share_checklist",
            "分享前检查",
            "发给朋友前确认图纸、清单、尺寸和注意事项都完整。",
            "管理",
            3,
            "准备协作或分享",
            0,
            CollectionsKt.listOf(
                "图纸截图",
                "备豆清单",
                "尺寸",
                "色卡",
                "熨烫建议"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先发图纸和尺寸", "朋友需要知道作品大小，才能判断豆板和耗时。"),
                TuplesKt.to("再发备豆清单", "清单比口头说颜色更准确，尤其适合多人分工。"),
                TuplesKt.to("补充制作提醒", "如果作品有相近色或复杂边缘，提前告诉对方能减少返工。")
            ),
            CollectionsKt.listOf(
                "不要只发成品图。",
                "色卡名称也要一起发。",
                "多人协作时明确谁负责哪一块。"
            ),
            CollectionsKt.listOf(
                "图纸已分享",
                "清单已分享",
                "注意事项已写明"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "repair_storage",
            "旧作品维护",
            "作品松动、掉豆或长期收纳后变形时，按程度进行维护。",
            "管理",
            4,
            "作品存放一段时间后",
            3,
            CollectionsKt.listOf(
                "松动位置",
                "熨烫纸",
                "备用豆",
                "低温补熨",
                "平整收纳"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("先找松动区域", "轻轻检查边缘和挂件受力点，确认是不是只有局部问题。"),
                TuplesKt.to("缺豆先补豆", "掉豆区域要先补回对应颜色，再覆纸短时间补熨。"),
                TuplesKt.to("维护后重新收纳", "补救后的作品要完全冷却，再放进平整袋或盒子。")
            ),
            CollectionsKt.listOf(
                "不要大面积重复熨旧作品。",
                "挂件受力点要重点检查。",
                "高温环境会影响长期保存。"
            ),
            CollectionsKt.listOf(
                "松动区域已修",
                "缺豆已补",
                "重新平整收纳"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        ),
        new PixelGuide(
            "care_label",
            "标签与保养卡",
            "给成品附上尺寸、日期、色卡和保养提醒，送礼和复刻都更完整。",
            "管理",
            3,
            "准备长期保存或送礼",
            3,
            CollectionsKt.listOf(
                "作品名",
                "制作日期",
                "尺寸",
                "色卡",
                "保养提醒"
            ),
            CollectionsKt.listOf(
                TuplesKt.to("写清作品信息", "标签上记录作品名、尺寸和日期，之后整理系列作品会更方便。"),
                TuplesKt.to("补充色卡和清单", "如果作品可能复刻，写上色卡名称和清单来源，后续不用重新配色。"),
                TuplesKt.to("写一句保养提醒", "提醒避免高温、重压和潮湿，收礼的人也更知道怎么保存。")
            ),
            CollectionsKt.listOf(
                "标签不需要很复杂，信息清楚最重要。",
                "送礼作品可以加一句制作备注。",
                "系列作品使用统一标签风格更精致。"
            ),
            CollectionsKt.listOf(
                "标签信息完整",
                "保养提醒清楚",
                "复刻线索已保留"
            ),
            CollectionsKt.listOf(new PixelGuideAction("查看我的作品", "works"))
        )
    );

    /**
     * Private so that `INSTANCE` stays the only instance; all data lives in static state, so the
     * constructor has nothing to set up.
     */
    private TutorialCatalog() {
    }

    /**
     * Returns the guide whose id or title equals the key, or the first guide when none matches.
     */
    public final PixelGuide findGuide(String key) {
        // Linear scan in list order, so the cost grows with the number of guides. If two guides
        // ever shared an id or a title, the earlier one in the list would always win. The later
        // one could then never be found by that key.
        for (PixelGuide guide : guides) {
            // A guide matches when the key equals either its id or its title, so both "ironing"
            // and "熨烫定型" select the same guide. The comparison is exact and case-sensitive, with
            // no trimming, so "Ironing" or "ironing " will not match. `Intrinsics.areEqual`
            // compares without throwing when the key is null; null only equals null, so a null key
            // falls through to the fallback. Ids and titles share one key space, so a title that
            // spelled out another guide's id would let the earlier of the two win.
            if (Intrinsics.areEqual(guide.getId(), key) || Intrinsics.areEqual(guide.getTitle(), key)) {
                // Returns on the first hit, so later guides are never examined once a match is
                // found.
                return guide;
            }
        }
        // Fallback when no guide matched. `findGuide("unknown")` returns the `beginner_flow`
        // guide, exactly as `findGuide("beginner_flow")` does. A caller therefore cannot tell a
        // miss from a real hit on the first guide just by looking at the result. To detect a miss,
        // compare the returned id with the key. `first` throws on an empty list, so this line
        // depends on `guides` never being empty; if every entry above were removed, unknown keys
        // would throw instead of falling back.
        return CollectionsKt.first(guides);
    }

    /**
     * Exposes the catalog in declaration order, for example so a caller can list every guide.
     * `findGuide` uses the same order for its matching and its fallback.
     */
    public final List<PixelGuide> getGuides() {
        // Hands out the single static list itself rather than a copy. Every caller shares it, so
        // callers should treat it as read-only and never change it. Any change to it would also
        // change what `findGuide` matches and which guide it returns as the fallback.
        return guides;
    }
}
