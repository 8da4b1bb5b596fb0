package news.compare.punjabi_news_live.Network;

/**
 * Builds the service of the demo backend, used while the stored More3 setting equals the flag.
 */
public class DemoApiBuilder {
    /** The demo backend's address, a setting; it points at this machine. */
    public static String BASE_URL = "http://127.0.0.1:8080/demo/api/";

    public static RestApi buildRetrofitService() {
        return RestApiBuilder.build(BASE_URL);
    }
}
