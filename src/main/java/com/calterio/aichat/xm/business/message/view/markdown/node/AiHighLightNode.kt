/*
 * Marker interface; the parser skips any Text that has an ancestor implementing it.
 */
package com.calterio.aichat.xm.business.message.view.markdown.node

interface AiHighLightNode
