package app.callback

/**
 * Implemented by callers that react to clicks on link text.
 */
fun interface UrlClickListener {
	/**
	 * 链接字符串点击时触发
	 * @param index 链接的索引
	 * @param content 链接文本
	 * @param url 链接指向URL
	 */
	fun urlClicked(index: Int, content: String, url: String): Boolean
}
