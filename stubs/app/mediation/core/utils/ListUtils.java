package app.mediation.core.utils;

import java.util.List;

/**
 * Stand-in for the mediation SDK's list helper.
 */
public class ListUtils {

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
