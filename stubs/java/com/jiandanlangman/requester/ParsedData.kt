// Stand-in for the unserved HTTP client library com.jiandanlangman.requester: the marker interface
// of the models a request's answer is parsed into.
package com.jiandanlangman.requester

interface ParsedData
