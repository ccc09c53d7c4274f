package com.pelvonor.chat.refactor.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Inflates the binding class that `owner`'s class gives as the type argument of `base` (its
 * static inflate(LayoutInflater, ViewGroup, boolean), as every generated binding has).
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBindingOf(
    owner: Any, base: Class<*>, inflater: LayoutInflater, parent: ViewGroup?
): VB {
    var type = owner.javaClass.genericSuperclass
    var cls: Class<*> = owner.javaClass
    while (!(type is ParameterizedType && type.rawType == base)) {
        cls = cls.superclass ?: throw IllegalStateException("${owner.javaClass} gives no binding type to ${base.simpleName}")
        type = cls.genericSuperclass
    }
    val bindingClass = (type as ParameterizedType).actualTypeArguments[0] as Class<VB>
    val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    return inflate.invoke(null, inflater, parent, false) as VB
}
