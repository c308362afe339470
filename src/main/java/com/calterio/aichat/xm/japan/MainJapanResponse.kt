/*
 * Holds the home screen payload for the selected destination and reshapes it in place for display.
 * After a successful load, the view model calls setCommonColor, filterToolList, addMoreSmallTool,
 * setBusinessItem and corverToCardModel in that order. These methods share mutable state. The
 * header colours are copied onto the route, tools and modules. The top tools are split into two
 * lists. Content items are numbered and then regrouped into pairs. Finally, cardList gets one
 * wrapper per module.
 */
package com.calterio.aichat.xm.japan

import com.calterio.aichat.eventsdk.core.model.BusinessItem

class MainJapanResponse(
    val headerInfo: HeaderInfo = HeaderInfo(),
    val myTravelRoute: MyTravelRoute? = null,
    val weather: WeatherCardModel = WeatherCardModel(),
    val exchangeRate: ExchangeRateModel = ExchangeRateModel(),
    val topToolList: List<ToolModel> = ArrayList(),
    val smallToolList: ArrayList<ToolModel> = ArrayList(),
    val allToolList: List<CategoryToolModel> = ArrayList(),
    val contentModuleList: List<ContentModule> = ArrayList(),
    val cardList: ArrayList<JapanCardStyleModel> = ArrayList(),
    val openAI: Boolean = false,
    val openAIMddId: String = "10183",
    val openAIMddName: String = "日本",
    val selectedMddId: String = "10183",
    val mddList: List<MddItem> = ArrayList()
) {

    /**
     * Filled by filterToolList with the topToolList entries whose isFirst is true; starts empty.
     */
    val topBigToolList = ArrayList<ToolModel>()

    /**
     * Receives the remaining topToolList entries, those with isFirst false, so together with
     * topBigToolList it splits topToolList while keeping its original order.
     */
    val topSmallToolList = ArrayList<ToolModel>()


    /**
     * Appends one extra "more" entry to the end of smallToolList, flagged with isMoreTool. Its
     * tracking item uses selectedMddId as the item id. Each call adds another such entry.
     */
    fun addMoreSmallTool() {
        smallToolList.add(ToolModel(false, "更多", "https://cdn.example/icons/more.png").apply {
            businessItem = BusinessItem().apply {
                posId = "aita.aita_index.tool_btn.more"
                moduleName = "工具卡片"
                itemName = "更多"
                itemType = "mdd_id"
                itemId = selectedMddId
            }
            isMoreTool = true
        })
    }

    /**
     * 处理双列模式
     */
    fun corverToCardModel() {

        // 过滤双列模式
        val doubleRowList = contentModuleList.filter { item ->
            item.style == "doubleRow"
        }

        // Each doubleRow module gets its contentList rebuilt from pairs; for example, five items
        // become three pair cards: (0,1), (2,3) and 4 on its own.
        for (moduleModel in doubleRowList) {
            // chunked(2) yields lists of two, plus a final list of one when the count is odd, so
            // the second element may be absent.
            val normalDoubleCardStyleModelList = moduleModel.contentList.chunked(2) { subList ->

                val data = subList.getOrNull(0)
                val bottom = subList.getOrNull(1)
                ContentCardStyleModel().apply {
                    style = "normalDoubleCard"
                    // The first item decides the pair type, and a second item of the other type is
                    // dropped, leaving bottomModel unset. If the first item is neither small nor
                    // big, the pair card gets no data.
                    if (data?.data is SmallCardStyleModel) {
                        val topModel = data.data as SmallCardStyleModel
                        val smallDoubleCardStyleModel = SmallDoubleCardStyleModel().apply {
                            this.topModel = topModel
                            bottom?.data?.let {
                                if (it is SmallCardStyleModel) {
                                    bottomModel = it
                                }
                            }
                        }
                        this.data = smallDoubleCardStyleModel
                    } else if (data?.data is BigCardStyleModel) {
                        val topModel = data.data as BigCardStyleModel
                        val bigDoubleCardStyleModel = BigDoubleCardStyleModel().apply {
                            this.topModel = topModel
                            bottom?.data?.let {
                                if (it is BigCardStyleModel) {
                                    bottomModel = it
                                }
                            }
                        }
                        this.data = bigDoubleCardStyleModel
                    }
                }
            }
            // A module whose contentList is empty yields no pairs and is left unchanged; otherwise
            // its items are replaced by the pair cards.
            if (normalDoubleCardStyleModelList.isNotEmpty()) {
                with(moduleModel) {
                    contentList.clear()
                    contentList.addAll(normalDoubleCardStyleModelList)
                }

            }
        }
        // 填充cardList
        for (module in contentModuleList) {
            // Every module, whether doubleRow or not, becomes one contentModuleCard entry appended
            // after anything already in cardList.
            cardList.add(JapanCardStyleModel().apply {
                this.data = module
                this.style = "contentModuleCard"
            })
        }
    }

    fun filterToolList() {
        topToolList.filterTo(topBigToolList) {
            it.isFirst
        }
        topToolList.filterTo(topSmallToolList) {
            !it.isFirst
        }
    }

    /**
     * Sets each module's id to its position and each content item's id to its position within its
     * module. For example, the third item of any module gets id 2 and itemIndex "2". Only items
     * whose data is a BaseCardModel with a non-null businessItem get the index.
     */
    fun setBusinessItem() {
        for ((index, item) in contentModuleList.withIndex()) {
            item.id = index.toLong()
            for ((index1, data) in item.contentList.withIndex()) {
                data.id = index1.toLong()
                if (data.data is BaseCardModel) {
                    (data.data as BaseCardModel).businessItem?.itemIndex = index1.toString()
                }
            }
        }
    }

    /**
     * Copies the header's background and highlight colours onto the route card, every top tool and
     * every module, using an empty string when the header has none. A null route is skipped.
     */
    fun setCommonColor() {
        myTravelRoute?.apply {
            backgroundColor = headerInfo.backgroundColor ?: ""
            highlightColor = headerInfo.highlightColor ?: ""
        }
        for (data in topToolList) {
            data.highlightColor = headerInfo.highlightColor ?: ""
            data.backgroundColor = headerInfo.backgroundColor ?: ""
        }
        for (data in contentModuleList) {
            data.highlightColor = headerInfo.highlightColor ?: ""
            data.backgroundColor = headerInfo.backgroundColor ?: ""
        }
    }
}
