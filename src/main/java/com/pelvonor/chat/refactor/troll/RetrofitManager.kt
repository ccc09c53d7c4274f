/*
 * Runs Rx request observables on the IO scheduler, can deliver results on the Android main thread,
 * and can tie the subscription to a lifecycle. Every observer is wrapped in SubscriberWrapper,
 * which reports ApiException and BlockedServerException to ServiceErrorController before the
 * observer sees the error. Services are created from the Retrofit instance that RetrofitSingleton
 * returns for the service class.
 */
package com.pelvonor.chat.refactor.troll

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider

import com.pelvonor.chat.refactor.troll.exception.ApiException
import com.pelvonor.chat.refactor.troll.exception.BlockedServerException
import com.pelvonor.chat.refactor.troll.singleton.RetrofitSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RetrofitManager {
    companion object {

        fun <T> getService(serviceClass: Class<T>): T? {
            val retrofit = RetrofitSingleton.getInstance(serviceClass)
            // Returns null when RetrofitSingleton gives no instance for this class.
            return retrofit?.create(serviceClass)
        }

        fun <T> performRequest(observable: Observable<T>, observer: Observer<T>, callBackOnUiThread: Boolean, lifecycleOwner: LifecycleOwner? = null, lifeCycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) {
            val subscriber = if (callBackOnUiThread) {
                observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            } else {
                // Without observeOn, callbacks run on the thread the source emits on.
                observable
                    .subscribeOn(Schedulers.io())
            }
            
            val subscriberWrapper = SubscriberWrapper(observer)
            if( lifecycleOwner != null ) {
                val endEvent = AndroidLifecycleScopeProvider.from(lifecycleOwner, lifeCycleEvent)
                // AutoDispose disposes the subscription when the owner reaches lifeCycleEvent,
                // ON_DESTROY by default, so no callbacks arrive after that point.
                subscriber.to(AutoDispose.autoDisposable(endEvent))
                    .subscribe(subscriberWrapper)
            } else {
                subscriber.subscribe(subscriberWrapper)
            }

        }

        /** The same request, called on the observable. */
        @JvmName("performRequestOn")
        fun <T> Observable<T>.performRequest(observer: Observer<T>, callBackOnUiThread: Boolean, lifecycleOwner: LifecycleOwner? = null, lifeCycleEvent: Lifecycle.Event = Lifecycle.Event.ON_DESTROY) =
            performRequest(this, observer, callBackOnUiThread, lifecycleOwner, lifeCycleEvent)
    }

    class SubscriberWrapper<T>(subscriber: Observer<T>): Observer<T> {
        private var mSubscriber = subscriber;

        override fun onSubscribe(d: Disposable) {
            mSubscriber.onSubscribe(d);
        }

        override fun onNext(t: T) {
            mSubscriber.onNext(t);
        }

        /**
         * The controller is notified first, and the wrapped observer still gets every error,
         * including those of other types.
         */
        override fun onError(e: Throwable) {
            if(e is ApiException){
                ServiceErrorController.getInstance()
                    .handleError(
                        -1,
                        e.errorMsg,
                        e.errorCode,
                        e.jsonString
                )
            } else if(e is BlockedServerException) {
                // A fixed message with empty code and JSON is reported for blocked-server errors.
                ServiceErrorController.getInstance()
                    .handleError(
                        -1,
                        "服务器开小差了",
                        "",
                        "",
                )
            }

            mSubscriber.onError(e);
        }

        override fun onComplete() {
            mSubscriber.onComplete();
        }
    }

}
