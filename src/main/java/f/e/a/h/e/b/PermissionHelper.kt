package f.e.a.h.e.b

class PermissionHelper {
    interface Requester {
        /**
         * Asks for the permission that the caller needs, then runs callback.
         */
        fun onPermissionGet(callback: () -> Unit) {
            callback()
        }
    }
}
