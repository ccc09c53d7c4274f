/*
 * Rx function that returns the given Observable with its emissions shifted three seconds later,
 * kept as a single shared instance.
 */
package com.pelvonor.chat.modules.index

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

object NewsDelayFunction : Function<Observable<Any>, ObservableSource<*>> {
  override fun apply(t: Observable<Any>): ObservableSource<*> {
    return t.delay(3, TimeUnit.SECONDS)
  }
}
