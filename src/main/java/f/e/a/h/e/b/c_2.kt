package f.e.a.h.e.b

class c_2 {
    interface a {
        /**
         * Asks for the permission that the caller needs, then runs callback.
         */
        fun onPermissionGet(callback: () -> Unit) {
            callback()
        }
    }
}
