/*
 * Abstract BaseVHListener whose subclasses react to a card confirmation and receive the
 * AiCardMessage involved.
 */
package com.calterio.aichat.xm.business.message.manager.listener;

import com.calterio.aichat.xm.business.message.model.message.AiCardMessage;
import com.calterio.aichat.xm.common.base.listener.BaseVHListener;

public abstract class AiCardVHListener extends BaseVHListener {
    public abstract void onConfirm(AiCardMessage cardMessage);
}
