// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: the top-level shorthands
// `post(path)` and `post(tag, path)`.
package com.jiandanlangman.requester

fun post(path: String): Request = Requester.post(path, null)

fun post(tag: Any, path: String): Request = Requester.post(path, tag)
