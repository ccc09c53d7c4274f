/*
 * Immutable holder for a single text string.
 */
package com.pelvonor.chat.modules.homepage

data class VoiceText(val text: String)
