package com.talletra.app

import f.e.a.h.e.b.c_2

interface ClickListener : c_2.a {
    fun permissionClick()

    fun menuClick()
    /**
     * Bodiless override makes this abstract again, so every implementer must define it.
     */
    override fun onPermissionGet(callback: () -> Unit)
}
