/*
 * Declares permission and menu click callbacks on top of a permission requester.
 */
package com.talletra.app

import f.e.a.h.e.b.PermissionHelper

interface ClickListener : PermissionHelper.Requester {
    fun permissionClick()

    fun menuClick()
    /**
     * Redeclared without a body, so every implementer must define it.
     */
    override fun onPermissionGet(callback: () -> Unit)
}
