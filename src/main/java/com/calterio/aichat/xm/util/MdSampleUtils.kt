/*
 * Supplies Markdown sample text chosen by keywords found in a query string. Sample bodies sit in
 * an insertion-ordered map in the companion, filled once by its init block. A single instance,
 * created after that, is handed out by getInstance. getSample joins the bodies of every key
 * contained in the query and falls back to a short default heading.
 */
package com.calterio.aichat.xm.util

/**
 * The private constructor leaves getInstance as the only source of objects; all data lives in the
 * companion.
 */
class MdSampleUtils private constructor() {

    fun getSample(findKey: String): String {
        // Matching is substring containment of each key in findKey, so one query can hit several
        // keys: "图片列表" contains both "图片列表" and "图片", giving the image list followed by the single
        // image.
        var currentMap = sampleMap.filter {
            findKey.contains(it.key)
        }
        val mdArcSb = StringBuilder()
        // Bodies are joined in the map's insertion order, not in the order keys appear in findKey,
        // and no separator is added.
        currentMap.values.forEach {
            mdArcSb.append(it)
        }
        val mdArc = mdArcSb.toString()
        // An empty result means no key matched; this includes an empty findKey, since every key is
        // non-empty.
        return if (mdArc.isEmpty()) mdDefault else mdArc
    }

    companion object {
        fun getInstance(): MdSampleUtils {
            return instance
        }

        /**
         * A LinkedHashMap keeps insertion order, which fixes the output order. It is declared
         * above the init block because companion initializers run top to bottom.
         */
        private val sampleMap = linkedMapOf<String, String>()

        //region 简单的Demo
        const val mdTable = "| HEADER | HEADER | HEADER |\n|:----:|:----:|:----:|\n|   测试  |   测试   |   测试   |\n|  测试  |   测试   |  测测测12345试测试测试   |\n|   测试  |   测试   |   123445   |\n|   测试  |   测试   |   (650) 555-1212   |\n|   测试  |   测试   |   [link](#)   |\n"

        const val mdToList = "- [ ] Task **1**\n" +
                "- [ ] _Task_ 2\n" +
                "- [ ] Task 3\n" +
                "  - Sub Task 3.1\n" +
                "  - Sub Task 3.2\n" +
                "    * [X] Sub Task 4.1\n" +
                "    * [X] Sub Task 4.2\n" +
                "- [ ] Task 4\n" +
                "  - [ ] Sub Task 3.1\n" +
                "  - [ ] Sub Task 3.2"

        const val mdOrderList = "# Ordered lists\n" +
                "\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n" +
                "1. hello there\n" +
                "1. hello there and much much more, this text just goes and goes, and should it stop, we' know it\n" +
                "1. okay, np\n"

        const val mdImages = "# H5图片列表\n<br>" +
                "<img src=\"https://images.example/img/54/bf/d511eeda289c6e2bdde5b4f93dd63d42.jpeg?imageMogr2%2Fthumbnail%2F%21440x300r%2Fstrip%2Fgravity%2FCenter%2Fcrop%2F%21440x300%2Fquality%2F90\" width=\"50%\"><br>" +
                "<img src=\"https://images.example/img/77/fd/e08744daff07cac79301cfac691ed2b8.jpeg?imageMogr2%2Fthumbnail%2F%21440x300r%2Fstrip%2Fgravity%2FCenter%2Fcrop%2F%21440x300%2Fquality%2F90\" width=\"50%\"><br>" +
                "<img src=\"https://images.example/img/2e/72/4becb78b3486fbea6c2492a914088e2c.jpeg?imageMogr2%2Fthumbnail%2F%21440x300r%2Fstrip%2Fgravity%2FCenter%2Fcrop%2F%21440x300%2Fquality%2F90\" width=\"50%\"> "

        const val mdImage = "# markdown 图片\n![故都的秋](https://images.example/img/79/0c/431a30bdcb93a2a59306d16530f3bfde.jpeg?imageMogr2%2Fthumbnail%2F1360x%2Fstrip%2Fquality%2F90)"

        const val mdNoOrderList = "# 无序列表 \n" +
                "\n" +
                "+ 11.2 佛山 - 唐山 - 北京 ，住 北京 \n" +
                "+ 老舍纪念馆 - 故宫，住 北京 \n" +
                "+ 地坛公园 - 西黄寺 - 北京 古代建筑博物馆（先农坛）- 天坛公园，住 北京\n "

        const val mdDefault = "# 小蚂迷路了\n\n\n"
        //endregion

        init {
            // Registration order here becomes getSample's output order: a query containing "任务列表"
            // and "表格" yields the table first.
            sampleMap["表格"] = mdTable
            sampleMap["代码"] = "# Hello code blocks!\n" +
                    "```java\n" +
                    "final int i = 0;\n" +
                    "final Type t = Type.init()\n" +
                    "  .filter(i -> i.even)\n" +
                    "  .first(null);\n" +
                    "```\n" +
                    "bye bye!"
            sampleMap["任务列表"] = mdToList
            sampleMap["有序列表"] = mdOrderList
            sampleMap["图片列表"] = mdImages
            sampleMap["图片"] = mdImage
            sampleMap["无序列表"] = mdNoOrderList
        }

        /**
         * Declared after the init block, so the map is already filled when the instance is
         * created.
         */
        private val instance: MdSampleUtils = MdSampleUtils()
    }
}
