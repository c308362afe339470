/*
 * Carries an assistant's profile, welcome message and guiding questions; only guidingQuestionType
 * has no default and must be supplied.
 */
package com.calterio.aichat.xm.business.login.model

data class GlobalAssistantGetModel(
    val id: String = "",
    val name: String? = null,
    val shortName: String? = null,
    val facePath: String? = null,
    val introduction: String? = null,
    val welcomeMsg: String? = null,
    val guidingQuestionList: List<Question>? = null,
    val guidingQuestions: List<String>? = null,
    val guidingQuestionType: Int,
)
