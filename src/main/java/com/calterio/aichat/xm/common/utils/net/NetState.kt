/*
 * Three states of a network call: in progress, succeeded, failed.
 */
package com.calterio.aichat.xm.common.utils.net

enum class NetState {
  Loading,
  Success,
  Fail
}
