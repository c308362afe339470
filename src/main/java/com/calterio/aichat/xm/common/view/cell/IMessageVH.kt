/*
 * Contract shared by row holders and inner message views: set up views once, then bind each
 * message.
 */
package com.calterio.aichat.xm.common.view.cell

import android.view.View
import com.calterio.aichat.xm.common.base.model.IMessage

interface IMessageVH<Model : IMessage> {
    // 填充数据
    fun bindData(data: Model, configModel: IMessage?)

    //初始化UI
    fun initView(view: View)
}
