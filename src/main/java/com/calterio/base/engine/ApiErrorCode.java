/*
 * Three error levels, each carrying a fixed numeric code from 0 to 2.
 */
package com.calterio.base.engine;

enum ApiErrorCode {
	TIMEOUT(2), FAILED(1), WARNING(0);

	int code;

	private ApiErrorCode(int code) {
		this.code = code;
	}
}
