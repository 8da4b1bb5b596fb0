/*
 * Declares the app-specific C2D_MESSAGE permission name as a string constant.
 */
package news.compare.punjabi_news_live;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "news.compare.punjabi_news_live.permission.C2D_MESSAGE";
    }
}
